package com.ixrovio.raiemail.data.models

/**
 * The code mailed by the delete-account request.
 */
data class ConfirmDeleteAccountRequest(
    val code: String
)
