package app.settings.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.ixrovio.raiemail.R

fun startActivitySafely(context: Context, intent: Intent) {
    // Any Throwable from startActivity, not only a missing handler, ends in the same short toast,
    // and nothing is rethrown.
    try {
        context.startActivity(intent)
    } catch (_: Throwable) {
        Toast.makeText(
            context,
            context.getString(R.string.composefix_no_app_for_link),
            Toast.LENGTH_SHORT
        ).show()
    }
}
