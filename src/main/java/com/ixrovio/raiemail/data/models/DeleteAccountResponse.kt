package com.ixrovio.raiemail.data.models

/**
 * The server's note about the confirmation code it sent.
 */
data class DeleteAccountResponse(
    val message: String? = null
)
