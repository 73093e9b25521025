/*
 * Keeps a stopped chat reply: after the reply job ends, the trimmed messageId text is saved as an
 * assistant response for the model's user. stopReply logs a failed save and then clears the
 * streaming marker; persistStoppedReply ignores failures and leaves the marker.
 */
package app.chat

import android.util.Log
import app.mail.saveAssistantResponse
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import kotlinx.coroutines.Job

private suspend fun saveStoppedReply(
    model: ChatViewModel,
    chatId: String,
    messageId: String,
) {
    val repository = model.repository
    val content = messageId.trim()
    if (content.isNotBlank()) {
        repository.userSession.withUser(model.userId) { repository.saveAssistantResponse(chatId, content) }
    }
}

private suspend fun persistStoppedReply(
    replyJob: Job?,
    model: ChatViewModel,
    chatId: String,
    messageId: String,
) {
    // Waiting for the job first means the save runs after the reply has ended; a null job skips
    // the wait.
    replyJob?.join()
    runCatching { saveStoppedReply(model, chatId, messageId) }
}

private suspend fun stopReply(
    replyJob: Job?,
    model: ChatViewModel,
    chatId: String,
    messageId: String,
) {
    replyJob?.join()
    runCatching { saveStoppedReply(model, chatId, messageId) }
        .onFailure { Log.e("ChatViewModel", "Could not keep the stopped reply", it) }
    clearStreamingReply(model, messageId)
}

private fun clearStreamingReply(model: ChatViewModel, messageId: String) {
    val flow = model.stateFlow
    // Compare-and-set loop: if the state changes between read and write, it rereads and retries,
    // so no concurrent update is lost.
    while (true) {
        val value = flow.value
        // Only clear the marker while it still points at this finished reply.
        val next =
            if (value.streamingMessage == messageId && !value.isStreaming) {
                value.copy(streamingMessage = null)
            } else {
                value
            }
        if (flow.compareAndSet(value, next)) return
    }
}
