package com.ixrovio.raiemail.data.models

/**
 * A voice room token; url may be absent, and error is set instead when none could be issued.
 */
data class VoiceTokenResponse(
    val token: String,
    val url: String? = null,
    val error: String? = null
)
