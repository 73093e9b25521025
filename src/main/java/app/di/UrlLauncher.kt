/*
 * Turns a URL string into an ACTION_VIEW intent and starts it from the activity.
 */
package app.di

import android.content.Intent
import android.net.Uri
import com.ixrovio.raiemail.MainActivity

/** Opens the given URL with an external app; [variant] tells the call sites apart. */
class UrlLauncher(
    @JvmField val activity: MainActivity,
    @JvmField val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // value must be a String; null or any other type throws ClassCastException here.
        val url = value as String
        when (variant) {
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // FLAG_ACTIVITY_NEW_TASK starts the handling app in its own task instead of on
                // this activity's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // URI; nothing here catches it.
                activity.startActivity(intent)
            }
            else -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
        return Unit
    }
}
