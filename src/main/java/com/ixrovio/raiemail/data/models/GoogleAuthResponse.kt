/*
 * Every field is nullable, so one shape can hold tokens and user, an error with code and message,
 * or a totpRequired flag.
 */
package com.ixrovio.raiemail.data.models

data class GoogleAuthResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val user: UserInfo? = null,
    val isNewUser: Boolean? = null,
    val newDevice: Boolean? = null,
    val error: String? = null,
    val code: String? = null,
    val message: String? = null,
    val email: String? = null,
    val name: String? = null,
    val totpRequired: Boolean? = null,
    val ticket: String? = null
)
