package app.drafting

import app.email.detail.EmailTone

/**
 * Intent extracted from voice input.
 */
data class VoiceIntent(
    val tone: EmailTone,
    val keyPoints: List<String>,
    val isConfirmation: Boolean,
    val isDenial: Boolean,
    val modificationRequest: String? = null
)
