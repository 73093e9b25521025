package app.voice

import androidx.lifecycle.viewModelScope

import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel

import kotlinx.coroutines.launch

// Forwards the voice client's flows to the view model for as long as it lives
internal fun RealtimeVoiceViewModel.observeVoiceClient() {
    // Each flow gets its own coroutine because collect suspends until its flow ends. If
    // voiceClient is null, nothing is collected and nothing retries.
    viewModelScope.launch {
        voiceClient?.connectionState?.collect { onConnectionStateChanged(it) }
    }
    viewModelScope.launch {
        voiceClient?.transcripts?.collect { onTranscriptReceived(it) }
    }
    viewModelScope.launch {
        voiceClient?.agentState?.collect { onAgentStateChanged(it) }
    }
}
