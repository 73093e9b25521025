package auth.lock

/** The outcome of a biometric or device-credential prompt (BiometricAuthCallback); failures are [AuthError]. */
sealed class AuthResult {
    object Success : AuthResult()
    object Cancelled : AuthResult()
    object NegativeButton : AuthResult()
}
