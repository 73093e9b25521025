/*
 * Result of OTP verification; all fields but isNewUser are nullable, so callers must null-check
 * the tokens and user.
 */
package com.ixrovio.raiemail.data.models

data class VerifyOtpResponse(
    val isNewUser: Boolean,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val user: UserInfo? = null,
    val message: String? = null,
    val totpRequired: Boolean? = null,
    val ticket: String? = null
)
