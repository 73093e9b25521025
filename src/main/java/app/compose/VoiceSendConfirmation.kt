/*
 * Pairs a spoken name with the recipient it is matched to.
 */
package app.compose

data class VoiceSendConfirmation(
    val spokenName: String,
    val recipient: String
)
