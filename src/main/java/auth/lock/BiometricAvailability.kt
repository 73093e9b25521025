package auth.lock

/**
 * Whether the device can authenticate with a strong biometric or its screen-lock credential, as
 * reported by [BiometricAvailabilityChecker.getAvailability].
 */
enum class BiometricAvailability {
    AVAILABLE,
    NOT_ENROLLED,
    NO_HARDWARE,
    UNAVAILABLE
}

typealias BiometricStatus = BiometricAvailability
