package voice

/**
 * A dictated e-mail handed to the next compose screen: static state that ComposeViewModel reads
 * and clears when it opens.
 */
object PendingVoiceEmail {
    @JvmStatic var recipient: String? = null
    @JvmStatic var body: String? = null
    @JvmStatic var subject: String? = null
    @JvmStatic var autoSend: Boolean = false
}
