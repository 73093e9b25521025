package com.ixrovio.raiemail.data.models

/**
 * The server's note about the code it sent, if any.
 */
data class SendOtpResponse(
    val message: String? = null
)
