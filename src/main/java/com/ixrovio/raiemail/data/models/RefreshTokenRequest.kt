package com.ixrovio.raiemail.data.models

/**
 * Body of the token refresh call.
 */
data class RefreshTokenRequest(
    val refreshToken: String
)
