package auth.lock

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * BiometricAvailabilityChecker lets you check if biometric authentication can be used,
 * and returns the state as a single, unambiguous value.
 */
class BiometricAvailabilityChecker(private val context: Context) {
    fun getAvailability(): BiometricAvailability {
        val biometricManager = BiometricManager.from(context)
        // Either a strong biometric or the device credential is enough for BIOMETRIC_SUCCESS.
        val canAuthenticate = biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        )
        // Statuses without their own branch fall through to UNAVAILABLE.
        return when (canAuthenticate) {
            BiometricManager.BIOMETRIC_SUCCESS -> BiometricAvailability.AVAILABLE
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAvailability.NOT_ENROLLED
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> BiometricAvailability.NO_HARDWARE
            else -> BiometricAvailability.UNAVAILABLE
        }
    }
}
