package app.compose

import app.attachment.ProtocolType

/**
 * An account that can be picked as the sender on the compose screen.
 */
data class SenderAccount(
    val id: String,
    val email: String,
    val displayName: String,
    val provider: ProtocolType,
    val isGmail: Boolean,
    val accentGradient: String = "blue_turquoise"
)
