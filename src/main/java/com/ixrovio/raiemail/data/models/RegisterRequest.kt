package com.ixrovio.raiemail.data.models

/**
 * Password sign-up; deviceId stays null when the caller has none.
 */
data class RegisterRequest(
    val email: String,
    val password: String,
    val deviceId: String? = null,
    val emailVerified: Boolean = false
)
