package com.ixrovio.raiemail.data.models

/**
 * The voice server's WebSocket url.
 */
data class LiveKitUrlResponse(
    val url: String? = null
)
