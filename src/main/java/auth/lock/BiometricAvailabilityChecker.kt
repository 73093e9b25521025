package auth.lock

import android.content.Context
import androidx.biometric.BiometricManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * BiometricAvailabilityChecker lets you check if biometric authentication can be used,
 * and returns the state as a single, unambiguous value.
 */
@Singleton
class BiometricAvailabilityChecker @Inject constructor(@ApplicationContext private val context: Context) {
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

    /** True when the app can be locked and unlocked again: a biometric or device credential is set up. */
    fun isSessionActive(): Boolean = getAvailability() == BiometricAvailability.AVAILABLE
}
