package app.mail

/**
 * State for the legal acceptance gate.
 */
data class LegalGateState(
    val isLoading: Boolean = false,
    val error: String? = null
)
