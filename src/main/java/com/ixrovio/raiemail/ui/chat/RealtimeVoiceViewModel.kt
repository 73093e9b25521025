/*
 * Runs a realtime voice session. Three collectors copy the voice client's connection,
 * remote-speaking and transcript flows into one UI state. startSession fetches a token and a
 * server URL from the relay and connects, reporting any failure through the state's error field.
 * onCleared disconnects the client.
 */
package com.ixrovio.raiemail.ui.chat

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.RealtimeVoiceUiState
import app.voice2.VoiceLiveKitManager
import com.ixrovio.raiemail.data.models.VoiceProvider
import com.ixrovio.raiemail.data.remote.RelayApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RealtimeVoiceViewModel @Inject constructor(
    @ApplicationContext context: Context,
    internal val apiService: RelayApiService
) : ViewModel() {

    internal val _state = MutableStateFlow(
        RealtimeVoiceUiState(false, false, false, false, null, null, null, "", provider = VoiceProvider.DEFAULT)
    )
    val state = _state.asStateFlow()

    internal val voiceClient: VoiceLiveKitManager? = VoiceLiveKitManager(context)

    internal val TAG = "RealtimeVoiceViewModel"

    init {
        viewModelScope.launch {
            voiceClient?.isConnected?.collect { connected ->
                _state.update { it.copy(isConnected = connected) }
            }
        }

        viewModelScope.launch {
            voiceClient?.isRemoteSpeaking?.collect { remoteSpeaking ->
                _state.update { it.copy(isRemoteSpeaking = remoteSpeaking) }
            }
        }

        viewModelScope.launch {
            voiceClient?.transcript?.collect { text ->
                _state.update { it.copy(transcript = text) }
            }
        }
    }

    fun startSession() {
        viewModelScope.launch {
            // The previous error is cleared before the network calls, and every exit path below
            // sets isConnecting back to false.
            _state.update { it.copy(isConnecting = true, error = null) }

            try {
                val tokenResponse = apiService.getTokens()
                if (tokenResponse.error != null) {
                    _state.update { it.copy(isConnecting = false, error = tokenResponse.error) }
                    return@launch
                }

                // The URL from the token response is used first. A separate lookup is tried only
                // when that URL is null, and an error is shown if both are missing.
                val wsUrl = tokenResponse.url ?: apiService.getLiveKitWsUrl()?.url
                if (wsUrl == null) {
                    _state.update { it.copy(isConnecting = false, error = "No voice server URL") }
                    return@launch
                }

                // If connect throws, the catch below records the message.
                voiceClient?.connect(wsUrl, tokenResponse.token)

                // isConnected is not set here; it comes from the client's isConnected collector in
                // init.
                _state.update { it.copy(isConnecting = false) }

            } catch (e: Exception) {
                // e.message can be null, in which case error is cleared instead of set.
                _state.update { it.copy(isConnecting = false, error = e.message) }
            }
        }
    }

    /**
     * Blank text is ignored. Otherwise the text only replaces transcript in the local state, and a
     * later value from the client's transcript flow overwrites it.
     */
    fun sendText(text: String) {
        viewModelScope.launch {
            if (text.isBlank()) return@launch
            _state.update { it.copy(transcript = text) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disconnecting here ends the session together with the screen's ViewModel.
        voiceClient?.disconnect()
    }
}
