/*
 * Holds a parsed voice request: recipient, body, reply subject and an auto-send flag.
 */
package app.voice2

data class VoiceComposeResult(
    val recipientName: String?,
    val messageBody: String?,
    val autoSend: Boolean,
    val replyToSubject: String?
)
