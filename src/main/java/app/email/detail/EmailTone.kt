package app.email.detail

/**
 * Tone of an AI-written reply. The label is the name shown to the user and used in prompts.
 */
enum class EmailTone(val label: String) {
    SUPER_POSITIVE("Very positive"),
    POSITIVE("Positive"),
    NEUTRAL("Neutral"),
    NEGATIVE("Negative"),
    SUPER_NASTY("Very negative")
}
