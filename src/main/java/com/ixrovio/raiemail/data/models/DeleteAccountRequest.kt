package com.ixrovio.raiemail.data.models

/**
 * Starts account deletion; the server mails a code to confirm it.
 */
data class DeleteAccountRequest(
    val reason: String
)
