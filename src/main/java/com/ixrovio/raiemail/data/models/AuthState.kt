/*
 * Models authentication as one of four states; only Authenticated carries a token and user, with
 * profile optional.
 */
package com.ixrovio.raiemail.data.models

sealed class AuthState {
    object Loading : AuthState()
    object Unauthenticated : AuthState()
    data class Authenticated(
        val token: String,
        val user: UserInfo,
        /** User profile; may be null. */
        val profile: UserProfileResponse? = null,
    ) : AuthState()
    data class Error(val message: String) : AuthState()
}
