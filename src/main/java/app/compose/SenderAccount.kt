package app.compose

import app.attachment.ProtocolType

/**
 * An account that can be picked as the sender on the compose screen.
 */
data class SenderAccount(
    val senderId: String,
    val senderEmail: String,
    val senderName: String,
    val protocol: ProtocolType,
    val isGmail: Boolean,
    val accentGradient: String = "blue_turquoise"
)
