package com.ixrovio.raiemail.data.models

/**
 * The proof's token and the page where a recipient can verify it.
 */
data class LivenessRegisterResponse(
    val token: String,
    val verifyUrl: String
)
