/*
 * Immutable snapshot of a realtime voice screen, replaced through copy on each update; only
 * latencyMs has a default.
 */
package app.chat

import com.ixrovio.raiemail.data.models.VoiceProvider

data class RealtimeVoiceUiState(
    val isConnected: Boolean,
    val isConnecting: Boolean,
    val isSpeaking: Boolean,
    val isRemoteSpeaking: Boolean,
    val error: String?,
    val conversationId: String?,
    val roomName: String?,
    val transcript: String,
    val latencyMs: Int = 0,
    val provider: VoiceProvider,
)
