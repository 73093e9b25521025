package com.ixrovio.raiemail.data.models

/**
 * Asks for a one-time code to be mailed to this address.
 */
data class SendOtpRequest(
    val email: String
)
