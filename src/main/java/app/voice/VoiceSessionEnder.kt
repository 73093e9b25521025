/*
 * Extension helpers on RealtimeVoiceViewModel that run in its viewModelScope, so their work is
 * cancelled with the view model. One starts a session after a 200 ms pause; the other tells the
 * backend the session ended, disconnects the voice client and clears the connection fields in
 * _state.
 */
package app.voice

import android.util.Log

import androidx.lifecycle.viewModelScope

import com.ixrovio.raiemail.data.models.VoiceEndRequest
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun RealtimeVoiceViewModel.startSessionAfterDelay() {
    viewModelScope.launch {
        delay(200)
        startSession()
    }
}

internal fun RealtimeVoiceViewModel.endSession() {
    viewModelScope.launch {
        try {
            val convId = _state.value.conversationId
            val roomName = _state.value.roomName
            // The backend call is skipped unless both ids exist, but the disconnect and state
            // reset below still run.
            if (convId != null && roomName != null) {
                apiService.endVoiceSession(VoiceEndRequest(conversationId = convId, roomName = roomName))
            }
            voiceClient?.disconnect()
            _state.update {
                it.copy(isConnected = false, isConnecting = false, error = null, conversationId = null, roomName = null, transcript = "")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error ending voice session", e)
            voiceClient?.disconnect()
            _state.update {
                it.copy(isConnected = false, isConnecting = false, error = null, conversationId = null, roomName = null, transcript = "")
            }
        }
    }
}
