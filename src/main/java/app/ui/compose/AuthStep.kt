package app.ui.compose

/**
 * Where the sign-in flow stands. The auth screen picks its step area by ordinal: e-mail entry,
 * the e-mail code, the signup code, then steps whose input is not drawn in the step area.
 */
enum class AuthStep {
    EMAIL_ENTRY,
    OTP_ENTRY,
    SIGNUP_CODE,
    SECOND_FACTOR,
    AUTHENTICATED,
}
