/*
 * Runs one of three actions on a string, picked by kind when the object is invoked as a () ->
 * Unit: copy it to the clipboard and show a short toast, offer it through the system share
 * chooser, or open it as a URI.
 */
package app.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.settings.ui.startActivitySafely

/** Kind 0 copies [text] to the clipboard, kind 1 shares it, any other kind opens it as a URL. */
class ChatShareAction(val kind: Int, private val context: Context, private val text: String) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager; clipboard.setPrimaryClip(ClipData.newPlainText("RAI code", text)); Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()}
            // The chooser gets FLAG_ACTIVITY_NEW_TASK so it can start from a Context that is not
            // an Activity.
            1 -> {val shareIntent = Intent("android.intent.action.SEND"); shareIntent.setType("text/plain"); shareIntent.putExtra("android.intent.extra.TEXT", text); Intent.createChooser(shareIntent, "Share code").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).let(context::startActivity)}
            else -> {val urlIntent = Intent("android.intent.action.VIEW", Uri.parse(text)); startActivitySafely(context, urlIntent)}
        }
    }
}
