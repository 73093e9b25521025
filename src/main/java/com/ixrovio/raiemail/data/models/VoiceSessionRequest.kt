package com.ixrovio.raiemail.data.models

/**
 * Opens a realtime voice session with the given provider ("openai" or "grok").
 */
data class VoiceSessionRequest(
    val sessionId: String,
    val provider: String
)
