package com.ixrovio.raiemail.data.models

/**
 * A refresh rotates both tokens; user is present only when the server sends it along.
 */
data class RefreshTokenResponse(
    val accessToken: String,
    val refreshToken: String,
    val user: UserInfo? = null
)
