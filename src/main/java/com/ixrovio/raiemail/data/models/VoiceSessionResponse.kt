package com.ixrovio.raiemail.data.models

/**
 * The room to join: its server url and access token, plus the ids that end the session later.
 */
data class VoiceSessionResponse(
    val conversationId: String,
    val roomName: String,
    val url: String,
    val token: String
)
