package com.ixrovio.raiemail.data.models

/**
 * Every field defaults to null, so a reply may omit any of them.
 */
data class AuthResponse(
    val token: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val user: UserInfo? = null,
    val isNewUser: Boolean? = null
) {
    /** Returns whichever token the server included — accessToken takes priority */
    fun primaryToken(): String? = accessToken ?: token
}
