/*
 * Puts a piece of text on the system clipboard as a plain-text clip and confirms it with a short
 * toast. The class is itself a one-argument function, so it can be passed wherever a lambda taking
 * one value is expected.
 */
package app.email.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.ixrovio.raiemail.R

// Copies the given summary text to the clipboard and shows a toast.
class ClipboardCopyAction(
    val context: Context,
    val arity: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any {
        // The argument must be a String; null or any other type fails this cast before the
        // clipboard is touched.
        val summary = o as String
        // Both branches run the same steps, so the value of arity does not change what happens.
        when (arity) {
            0 -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Setting the primary clip replaces whatever the clipboard held before.
                clipboard.setPrimaryClip(ClipData.newPlainText("AI Summary", summary))
                Toast.makeText(context, context.getString(R.string.summary_copied), Toast.LENGTH_SHORT).show()
                return Unit
            }
            else -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("AI Summary", summary))
                Toast.makeText(context, context.getString(R.string.summary_copied), Toast.LENGTH_SHORT).show()
                return Unit
            }
        }
    }

}
