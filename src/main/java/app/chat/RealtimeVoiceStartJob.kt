/*
 * Starts realtime voice sessions and sends text into them. startVoiceSession creates a session
 * through the API, stores its conversation and room, then connects the voice client; any exception
 * is logged and shown as the state's error. The two send helpers call startSession, pause for a
 * fixed time, then send text.
 */
package app.chat

import android.util.Log
import app.voice.RealtimeVoiceCallback
import com.ixrovio.raiemail.data.models.VoiceSessionRequest
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private suspend fun RealtimeVoiceViewModel.sendTextAfterDelay(text: String) {
    startSession()
    delay(400)
    sendText(text)
}

private suspend fun RealtimeVoiceViewModel.sendDraftAfterDelay() {
    // Read before the session is restarted so the current conversation is reused.
    val text = mutableState.value.conversationId
    startSession()
    delay(500)
    sendText(text)
}

private suspend fun RealtimeVoiceViewModel.startVoiceSession(sessionId: String) {
    val state = mutableState
    try {
        // Clearing the old error here means a failed attempt shows only its own message.
        state.update { it.copy(isConnecting = true, error = null) }
        val response =
            apiService.createVoiceSession(
                VoiceSessionRequest(
                    sessionId = sessionId,
                    provider = state.value.provider.wire,
                )
            )
        state.update { it.copy(conversationId = response.conversationId, roomName = response.roomName) }
        // With a null voiceClient the session is still created and stored, but nothing connects
        // and isConnecting stays true.
        voiceClient?.connect(response.url, response.token, RealtimeVoiceCallback(this, 2))
    } catch (error: Exception) {
        Log.e(tag, "Failed to start voice session", error)
        state.update {
            it.copy(
                isConnecting = false,
                error = "Failed to start voice session: ${error.message}",
            )
        }
    }
}
