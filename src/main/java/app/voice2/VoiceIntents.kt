package app.voice2

/*
 * The spoken commands the voice parser (app/voice/VoiceEventCollector) recognises, written from
 * what it builds and from what CommandDispatcher and EventCollector read back.
 */

/** "reply to <name> saying <message>": the latest mail from [recipientQuery], answered with [baseMessage]. */
data class ReplyTo(val recipientQuery: String, val baseMessage: String) : VoiceIntent()

/** "send a message to <name> saying <message>". */
data class ComposeMessage(val recipientName: String, val messageBody: String) : VoiceIntent()

/** A new e-mail with no recipient ("new email", "open compose"). */
object OpenComposeIntent : VoiceIntent()

/** A setting turned on or off; for [SettingKind.AI_MODEL_GROK], enabled means Grok and off OpenAI. */
data class ToggleSettingIntent(val kind: SettingKind, val enabled: Boolean) : VoiceIntent() {
    val setting: SettingKind get() = kind
    val value: Boolean get() = enabled
}

/** The settings a voice command can toggle; [key] is what the settings route highlights. */
enum class SettingKind(val key: String) {
    LOCAL_AI("local_ai"),
    CLOUD_RAI("cloud_rai"),
    AI_MODEL_GROK("ai_model"),
    NOTIFICATIONS("notifications"),
    DARK_MODE("dark_mode"),
    PRIVATE_MEMORY("private_memory"),
    MAX_SECURE("max_secure"),
}

/** A summary of the last [days] days. */
data class SummarizeDaysIntent(@JvmField val days: Int) : VoiceIntent()

object SummarizeAllIntent : VoiceIntent()
object RefreshIntent : VoiceIntent()
object InboxIntent : VoiceIntent()
object SentIntent : VoiceIntent()
object DraftsIntent : VoiceIntent()
object SavedIntent : VoiceIntent()
object SettingsIntent : VoiceIntent()

/** Recognition was cancelled or the session released. */
object SpeechEnded : VoiceEvent()
