package com.ixrovio.raiemail.data.models

/**
 * A fresh nonce for one liveness proof; requireRawData asks for the raw sensor samples too.
 */
data class LivenessChallengeResponse(
    val nonce: String,
    val requireRawData: Boolean = false
)
