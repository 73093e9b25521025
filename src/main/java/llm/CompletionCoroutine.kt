/*
 * Runs one of three suspend jobs picked by the integer variant. Variant 0 handles a notification
 * action and then releases the broadcast, variant 1 asks a local model service to complete text,
 * and any other value generates from a message list. The untyped constructor slots change meaning
 * with the variant, so callers must fill them to match or a cast fails.
 */
package llm

import android.content.BroadcastReceiver
import android.content.Context
import com.ixrovio.raiemail.receiver.NotificationActionReceiver
import app.drafting.LocalLlmService
import com.ixrovio.raiemail.data.models.Message

class CompletionCoroutine(
    private val variant: Int,
    private val text: String,
    private val limit: Int,
    private val extra: String? = null,
    private val scratch: Any? = null,
    private val context: Any? = null,
    private val payload: Any? = null
) {
    suspend fun run() = when (variant) {
        0 -> runMarkAsRead()
        // For this variant, payload holds the service and a null extra is passed on as an empty
        // string.
        1 -> (payload as LocalLlmService).complete(text, limit, extra ?: "")
        else -> (context as LocalLlmService).generate(payload as List<Message>, text, limit)
    }

    private suspend fun runMarkAsRead() {
        // The cast sits outside the try, so a wrong payload type throws before finish can be
        // reached.
        val pendingResult = payload as BroadcastReceiver.PendingResult
        try {
            when (text) {
                "com.ixrovio.raiemail.action.MARK_AS_READ" -> {
                    val emailId = extra
                    val receiver = scratch as NotificationActionReceiver
                    val context = context as Context?
                    receiver.markEmailAsRead(context!!, emailId!!, limit)
                }
                else -> {}
            }
        } finally {
            // Finishing in finally releases the broadcast even when marking throws or the action
            // is unknown.
            pendingResult.finish()
        }
    }
}
