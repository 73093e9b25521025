package app.mail

data class AppSignInResult(
    val idToken: String,
    val email: String?,
    val displayName: String?
)
