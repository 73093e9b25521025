package com.ixrovio.raiemail.data.models

/**
 * success is false when the server refused the code; message then says why.
 */
data class ConfirmDeleteAccountResponse(
    val success: Boolean,
    val message: String? = null
)
