package com.ixrovio.raiemail.data.models

/**
 * One chat message as sent to the relay: role is "system", "user" or "assistant".
 */
data class Message(
    val role: String,
    val content: String
)
