/*
 * Turns BiometricPrompt callbacks into AuthResult values passed to onResult: success becomes
 * Success, and each error becomes Cancelled, NegativeButton or an AuthError with the code and
 * message.
 */
package auth.lock

import androidx.biometric.BiometricPrompt

/**
 * BiometricAuthCallback connects the biometric UI with the authentication result.
 * It translates callback events into clear, actionable results.
 */
class BiometricAuthCallback(val onResult: (AuthResult) -> Unit) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        // User and system cancellations both map to Cancelled; any other code, a lockout for
        // example, is reported as an AuthError.
        when (errorCode) {
            BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_CANCELED -> {
                onResult(AuthResult.Cancelled)
            }
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                onResult(AuthResult.NegativeButton)
            }
            else -> {
                onResult(AuthError(errorCode, errString.toString()))
            }
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        onResult(AuthResult.Success)
    }


}
