/*
 * Turns the speech session's events into updates of the voice e-mail view model: partial and final
 * text go to its transcript, and recognizer start, errors and command outcomes go to its
 * recognition state. A final, non-blank utterance is lowercased and run through an ordered chain
 * of pattern groups (reply, compose with a recipient, bare compose, setting toggles, summaries,
 * searches, refresh and navigation), and the first group to match decides the VoiceIntent. A
 * recognised intent sets a CommandExecuted feedback message and is then passed to the view model's
 * regenerationEvents. An unrecognised utterance launches the view model's AI search on the spoken
 * text. The collector keeps no state of its own: it writes to the owner's _transcript and
 * _recognitionState, and it expects owner to be a VoiceEmailViewModel and each value an app.voice2
 * VoiceEvent.
 */
package app.voice

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.util.text.containsAny
import app.util.text.matchesAny
import app.voice2.ErrorResult
import app.voice2.FinalResult
import app.voice2.OpenComposeIntent
import app.voice2.PartialResult
import app.voice2.RecognitionStarted
import app.voice2.RefreshIntent
import app.voice2.ReplyTo
import app.voice2.SavedIntent
import app.voice2.SearchAbout
import app.voice2.SearchFrom
import app.voice2.SearchSentTo
import app.voice2.SentIntent
import app.voice2.SettingKind
import app.voice2.SettingsIntent
import app.voice2.SpeechEnded
import app.voice2.SummarizeAllIntent
import app.voice2.SummarizeDaysIntent
import app.voice2.SummarizeFrom
import app.voice2.ToggleSettingIntent
import app.voice2.VoiceEvent
import app.voice2.VoiceIntent
import app.voice2.InboxIntent
import app.voice2.DraftsIntent
import app.voice2.ComposeMessage
import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ui.voice.compose.VoiceEmailUiHelpers
import java.util.regex.Pattern

/**
 * The voice command parser: what the speech session publishes, turned into the view model's
 * transcript and state, and a recognised command into a [VoiceIntent] on its regeneration events.
 * Moved unchanged out of ViewModelCollector (its kind 0), whose other kinds stay out of the build.
 */
class VoiceEventCollector(
    private val owner: Any,
) : FlowCollector<Any?> {

    /**
     * Called once per value the collected flow publishes. Each call reads the owner's state
     * holders afresh, so nothing is kept between values. Every branch finishes before returning
     * except the AI search, which is launched and not awaited.
     */
    override suspend fun emit(value: Any?) {
                // Both casts are unchecked preconditions: a null value, a value of another type,
                // or an owner that is not a VoiceEmailViewModel fails with an exception before
                // anything is written. VoiceEvent here is the app.voice2 type named by the import,
                // not app.voice.VoiceEvent of this package.
                val u = value as VoiceEvent
                val owner1 = owner as VoiceEmailViewModel
                val _transcript = owner1._transcript
                val _recognitionState = owner1._recognitionState
                // Partial results only replace the transcript, so the screen shows words as they
                // arrive. The recognition state changes only on a final result, an error or the
                // recognizer starting. SpeechEnded and Idle are accepted and ignored.
                when (u) {
                    is PartialResult -> _transcript.value = u.text
                    is FinalResult -> {
                        val spoken = u.text
                        val spokenTrimmed = spoken.trim()
                        // The transcript keeps the text exactly as recognised, while matching
                        // below uses the trimmed, lowercased copy. The AI search fallback also
                        // gets this untrimmed text.
                        _transcript.value = spoken
                        // A final result that is empty or only whitespace skips detection entirely
                        // and sets an error state reading "No speech detected".
                        if (spokenTrimmed.isNotBlank()) {
                            // Every pattern and trigger below is written in lower case, so
                            // matching runs on this copy. Captured names and messages therefore
                            // come out lowercase and are re-capitalised before use.
                            val lowerCmd = spokenTrimmed.lowercase()
                            // Each stage below either returns its intent from this labelled block
                            // with return@detect or falls through to the next stage, so stage
                            // order is priority order: a command that fits several stages gets the
                            // earliest stage's intent. The last stage's run block is this block's
                            // final expression, so its value, possibly null, becomes intent.
                            val intent: VoiceIntent? = run detect@{
                                
                        // ── 1. AI-regeneration patterns: run BEFORE everything ────
                        val regenPatterns = listOf(
                            Regex("(?:reply|respond|write back)\\s+to\\s+(.+?)\\s+saying\\s+(.+)"),
                            Regex("(?:reply|respond|write back)\\s+to\\s+(.+?)\\s+and\\s+say\\s+(.+)"),
                            Regex("(?:reply|respond|write back)\\s+to\\s+(.+?)\\s+and\\s+tell\\s+(?:them|him|her)\\s+(.+)"),
                            Regex("(?:reply|respond|write back)\\s+to\\s+(.+?)\\s+say\\s+(.+)"),
                            Regex("(?:reply|respond|write back)\\s+to\\s+(.+?)\\s+that\\s+(.+)"),
                            Regex("(?:reply|respond|write back)\\s+to\\s+(.+?)\\s+with\\s+(.+)"),
                            Regex("(?:reply|respond|write back)\\s+to\\s+(.+?)\\s+tell\\s+(?:them|him|her)\\s+(.+)")
                        )
                        // Reply patterns are tried in list order, and the first match wins. The
                        // name group is lazy, so the name ends at the earliest connector its
                        // pattern names. For "reply to bob and say hi" the "and say" pattern gives
                        // the name "bob", whereas the bare "say" pattern, listed later, would have
                        // given "bob and". Because find is not anchored, leading words such as
                        // "please" are allowed.
                        run {
                            for (p in regenPatterns) {
                                val m = p.find(lowerCmd) ?: continue
                                // A missing or blank group moves on to the next pattern instead of
                                // returning, so a later pattern can still match the same command.
                                val rawName = m.groups[1]?.value?.trim() ?: continue
                                val rawBase = m.groups[2]?.value?.trim() ?: continue
                                if (rawName.isBlank() || rawBase.isBlank()) continue
                                // Title-cases each space-separated word of the name, so "john
                                // smith" becomes "John Smith". Splitting on single spaces leaves
                                // empty pieces for repeated spaces, and these pass through
                                // unchanged.
                                val recipientName = rawName.split(" ").joinToString(" ") {
                                    it.replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase() else c.toString() }
                                }
                                val baseMessage = rawBase.replaceFirstChar { c -> c.uppercase() }
                                return@detect ReplyTo(recipientName, baseMessage)
                            }
                        }

                        // ── 2. Compose patterns with a recipient and a message ────
                        val writeVerbs = "(?:compose|send|write)"
                        // Tried only when no reply pattern matched, in list order and with the
                        // same lazy name capture. The last pattern is anchored to the start, so
                        // "to … saying" inside a longer sentence does not make it a compose
                        // command.
                        val composePatterns = listOf(
                            // "compose a message to John saying …" / "send message to …" / "write an email to …"
                            Regex("$writeVerbs\\s+(?:a\\s+)?(?:message|email)\\s+to\\s+(.+?)\\s+saying\\s+(.+)"),
                            Regex("$writeVerbs\\s+(?:a\\s+)?(?:message|email)\\s+to\\s+(.+?)\\s+that\\s+says\\s+(.+)"),
                            Regex("$writeVerbs\\s+(?:a\\s+)?(?:message|email)\\s+to\\s+(.+?)\\s+and\\s+say\\s+(.+)"),
                            // "email John saying …" / "email John and say …" / "message John saying …" / "to John saying …"
                            Regex("email\\s+(.+?)\\s+saying\\s+(.+)"),
                            Regex("email\\s+(.+?)\\s+and\\s+say\\s+(.+)"),
                            Regex("message\\s+(.+?)\\s+saying\\s+(.+)"),
                            Regex("^to\\s+(.+?)\\s+saying\\s+(.+)")
                        )
                        // Same extraction as the reply loop, but the result is a ComposeMessage
                        // carrying the recipient name and the opening message.
                        run {
                            for (p in composePatterns) {
                                val m = p.find(lowerCmd) ?: continue
                                val rawName = m.groups[1]?.value?.trim() ?: continue
                                val rawBase = m.groups[2]?.value?.trim() ?: continue
                                if (rawName.isBlank() || rawBase.isBlank()) continue
                                val recipientName = rawName.split(" ").joinToString(" ") {
                                    it.replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase() else c.toString() }
                                }
                                val baseMessage = rawBase.replaceFirstChar { c -> c.uppercase() }
                                return@detect ComposeMessage(recipientName, baseMessage)
                            }
                        }

                        // ── 3. Generic compose triggers (opens compose page, no recipient) ──
                        run {
                            val composeTriggers = listOf(
                                "compose a message", "compose message", "compose a new message",
                                "compose an email", "compose email", "compose a new email",
                                "new message", "new email",
                                "write a message", "write an email", "write a new email", "write a new message",
                                "send a message", "send an email", "send a new message", "send a new email",
                                "start a message", "start an email",
                                "open compose"
                            )
                            // A command counts as a bare compose request when it contains a
                            // trigger, or when VoiceEmailUiHelpers.isSimilarText rates it at 0.80
                            // or more against one. The similarity check lets slightly misheard
                            // phrasing through.
                            val isGenericCompose = composeTriggers.any { trigger ->
                                lowerCmd.contains(trigger) ||
                                VoiceEmailUiHelpers.isSimilarText(lowerCmd, trigger, threshold = 0.80)
                            }
                            // Some refresh phrases contain a compose trigger: "check for new
                            // messages" contains "new message", so without this exclusion it would
                            // open compose. An excluded command falls through to the later stages,
                            // where refresh phrases are handled.
                            val isRefreshPhrase = Regex("\\b(?:check|get|fetch)\\s+(?:for\\s+)?new\\s+(?:messages?|emails?|mail)\\b").containsMatchIn(lowerCmd)
                            if (isGenericCompose && !isRefreshPhrase) return@detect OpenComposeIntent
                        }

                        // ── 4. Setting toggles, summaries, searches and navigation ──
                        run {
                            val isGrok = lowerCmd.contains("grok")
                            // The second model keyword pattern accepts its two-word form with or
                            // without a space between the words.
                            val isOpenAI = Pattern.compile("open\\s?ai|chatgpt").matcher(lowerCmd).find()
                            val triggerPattern = Pattern.compile("\\b(use|switch|change|set|select|prefer|enable|turn on)\\b")

                            // A model switch needs a model keyword plus one of these verbs. "turn
                            // on" is among the verbs, so "turn on" with a model name selects that
                            // model and never reaches the generic enable and disable toggles
                            // below.
                            if ((isGrok || isOpenAI) && triggerPattern.matcher(lowerCmd).find()) {
                                // return@run leaves this stage's run block, whose value is the
                                // detection result. The kind is always the model one. Here enabled
                                // is true when the first keyword was heard and false for the
                                // second, and the feedback text turns it back into a model name.
                                // If both keywords are heard, the first wins.
                                return@run ToggleSettingIntent(SettingKind.AI_MODEL_GROK, isGrok)
                            }

                            // The bare word "off", and "on" at the end of the command, count as
                            // triggers, so "notifications off" is accepted. A setting keyword
                            // below is still required before anything is toggled.
                            val triggerEnable = Pattern.compile("\\b(enable|turn on|switch on|activate)\\b|\\bon\\W*$")
                            val triggerDisable = Pattern.compile("\\b(disable|turn off|switch off|deactivate|off)\\b")

                            // The two flags are computed independently, and when a command matches
                            // both, enable takes precedence: "switch off alerts on" counts as
                            // enabling.
                            val enable = triggerEnable.matcher(lowerCmd).find()
                            val disable = triggerDisable.matcher(lowerCmd).find()

                            if (enable || disable) {
                                val enabled = enable
                                // Keyword groups are checked from top to bottom, and the first hit
                                // decides the setting. The local-model phrases are therefore
                                // tested before the broad "cloud" word, and the broad "dark" word
                                // catches any command that names it without the longer phrases.
                                val kind = when {
                                    lowerCmd.containsAny(listOf("local ai", "local model", "local llm", "on device", "on-device", "offline ai", "offline model")) -> SettingKind.LOCAL_AI
                                    lowerCmd.containsAny(listOf("cloud ai", "cloud rai", "cloud model", "online ai", "cloud")) -> SettingKind.CLOUD_RAI
                                    lowerCmd.containsAny(listOf("notification", "notifications", "alert", "alerts")) -> SettingKind.NOTIFICATIONS
                                    lowerCmd.containsAny(listOf("dark mode", "dark theme", "night mode", "dark")) -> SettingKind.DARK_MODE
                                    lowerCmd.containsAny(listOf("private memory", "private mode", "privacy")) -> SettingKind.PRIVATE_MEMORY
                                    lowerCmd.containsAny(listOf("max secure", "maximum secure", "max security", "maximum security", "secure mode")) -> SettingKind.MAX_SECURE
                                    else -> null
                                }
                                // With no setting keyword nothing is toggled, and the command
                                // falls through even though an on or off word was heard. For
                                // example, "show emails i sent to bob about the day off" matches
                                // the disable pattern, finds no kind, and ends as a sent-to
                                // search.
                                if (kind != null) return@run ToggleSettingIntent(kind, enabled)
                            }

                            // ── Summarize from a specific source ─────────────────────
                            val summarizeFromPatterns = listOf(
                                Regex("(?:summarize|summarise|summary of)\\s+(?:the\\s+)?(?:emails?|messages?|mail)\\s+from\\s+(.+)"),
                                Regex("(?:summarize|summarise)\\s+(?:all\\s+)?(?:emails?|messages?|mail)?\\s*from\\s+(.+)"),
                                Regex("(?:give me a |give me |get a |get )?summary\\s+(?:of\\s+)?(?:emails?\\s+)?from\\s+(.+)")
                            )
                            // Source-based summary patterns are tried before the date-range ones
                            // below. The trailing "?" and then "." are each stripped at most once,
                            // and a blank source or a time phrase falls through to the next pattern.
                            for (p in summarizeFromPatterns) {
                                val m = p.find(lowerCmd) ?: continue
                                // For "summary from last week" the source is "last week", which is
                                // a time phrase, so every source pattern is skipped and the
                                // last-week rule below yields SummarizeDaysIntent(7). "summarize
                                // emails from bob?" gives SummarizeFrom("bob").
                                val source = m.groups[1]?.value?.trim()
                                    ?.removeSuffix("?")?.removeSuffix(".")?.trim() ?: continue
                                val isTimePhrase = Regex("^(?:the\\s+)?(?:last|past|previous|this|today)\\b").containsMatchIn(source)
                                if (source.isNotBlank() && !isTimePhrase) return@run SummarizeFrom(source)
                            }

                            // ── "summary from last N days / weeks / month" ────────────
                            val summaryLastNPatterns = listOf(
                                Regex("(?:summary|summarize|summarise)\\s+(?:from\\s+)?(?:the\\s+)?last\\s+(\\d+)\\s+(day|days|week|weeks|month|months)"),
                                Regex("(?:summary|summarize|summarise)\\s+(?:the\\s+)?(?:past|previous)\\s+(\\d+)\\s+(day|days|week|weeks|month|months)")
                            )
                            for (p in summaryLastNPatterns) {
                                val m = p.find(lowerCmd) ?: continue
                                // Units become days with fixed factors, 7 for a week and 30 for a
                                // month: "summary from the last 3 weeks" gives 21, and "summarize
                                // past 2 months" gives 60. A number too long for an Int falls back
                                // to 1.
                                var n = m.groups[1]?.value?.toIntOrNull() ?: 1
                                val unit = m.groups[2]?.value?.lowercase() ?: "day"
                                if (unit.startsWith("week"))  n *= 7
                                if (unit.startsWith("month")) n *= 30
                                return@run SummarizeDaysIntent(n)
                            }

                            // "summary from last week" / "summary of this week"
                            if (listOf(
                                    Regex("(?:summary|summarize|summarise)\\s+(?:from\\s+)?(?:the\\s+)?last\\s+week"),
                                    Regex("(?:summary|summarize|summarise)\\s+(?:from\\s+)?this\\s+week")
                                ).any { it.containsMatchIn(lowerCmd) }) {
                                // These fixed spans (7 days for last or this week, 30 for last or
                                // this month) are the values the feedback message gives named
                                // wording.
                                return@run SummarizeDaysIntent(7)
                            }
                            // "summary from last month" / "summary of this month"
                            if (listOf(
                                    Regex("(?:summary|summarize|summarise)\\s+(?:from\\s+)?(?:the\\s+)?last\\s+month"),
                                    Regex("(?:summary|summarize|summarise)\\s+(?:from\\s+)?this\\s+month")
                                ).any { it.containsMatchIn(lowerCmd) }) {
                                return@run SummarizeDaysIntent(30)
                            }

                            // ── Daily summary / "show summary from today" ─────────────
                            val dailyTriggers = listOf(
                                "daily summary", "show daily summary", "show the daily summary",
                                "today's summary", "show today's summary",
                                "summary from today", "show summary from today",
                                "show summary", "show the summary", "show me the summary",
                                "show me a summary", "give me a summary", "get summary",
                                "email summary", "show email summary", "inbox summary"
                            )
                            // Reached only when no source or day-range pattern matched. Whether a
                            // command counts as a trigger is decided by matchesAny from
                            // app.util.text. A day count of 1 is what the feedback calls the daily
                            // summary.
                            if (lowerCmd.matchesAny(dailyTriggers)) return@run SummarizeDaysIntent(1)

                            // ── "summarize" / "summarise" alone (no source context) ───
                            val summarizePlainTriggers = listOf(
                                "summarize", "summarise",
                                "summarize the emails", "summarise the emails",
                                "summarize emails", "summarise emails",
                                "summarize my emails", "summarise my emails",
                                "summarize the inbox", "summarise the inbox",
                                "summarize these emails", "summarise these emails",
                                "summarize what i have", "summarise what i have"
                            )
                            // A plain request to summarise, with no source or time span, becomes
                            // SummarizeAllIntent rather than a day count.
                            if (lowerCmd.matchesAny(summarizePlainTriggers)) return@run SummarizeAllIntent

                            // ── Search patterns ───────────────────────────────────────

                            // "show me emails i sent to John" / "find sent emails to Sarah"
                            val sentToPatterns = listOf(
                                Regex("(?:show|find|search|get|pull up|look for|look up)\\s+(?:me\\s+)?(?:the\\s+)?(?:emails?|messages?|mail)\\s+(?:i\\s+)?sent\\s+to\\s+(.+)"),
                                Regex("(?:show|find|search|get)\\s+(?:me\\s+)?(?:what\\s+)?(?:i\\s+)?sent\\s+to\\s+(.+)"),
                                Regex("(?:emails?|messages?|mail)\\s+(?:i\\s+)?sent\\s+to\\s+(.+)"),
                                Regex("what\\s+did\\s+i\\s+send\\s+to\\s+(.+)"),
                                Regex("(?:show|find|search)\\s+sent\\s+(?:emails?\\s+)?to\\s+(.+)"),
                                Regex("sent\\s+(?:emails?\\s+)?to\\s+(.+)")
                            )
                            // Sent-to searches are tried before sender searches because some of
                            // their phrasings also fit a sender pattern. "what did i send to
                            // sarah" would give SearchFrom("i") through the "what did … send"
                            // pattern, while here it gives SearchSentTo("sarah").
                            for (p in sentToPatterns) {
                                val m = p.find(lowerCmd) ?: continue
                                val query = m.groups[1]?.value?.trim()
                                    ?.removeSuffix("?")?.removeSuffix(".")?.trim() ?: continue
                                if (query.isNotBlank()) return@run SearchSentTo(query)
                            }

                            // "show me emails from John" / "find messages from GitHub"
                            val fromPatterns = listOf(
                                Regex("(?:show|find|search|get|pull up|look for|look up)\\s+(?:me\\s+)?(?:the\\s+)?(?:emails?|messages?|mail)\\s+from\\s+(.+)"),
                                Regex("what\\s+(?:emails?|messages?|mail)\\s+do\\s+i\\s+have\\s+from\\s+(.+)"),
                                Regex("(?:do\\s+i\\s+have\\s+)?(?:any\\s+)?(?:emails?|messages?|mail)\\s+from\\s+(.+)"),
                                Regex("(?:show|find|search|get)\\s+(?:me\\s+)?(?:everything|all)\\s+from\\s+(.+)"),
                                Regex("what(?:'s|s)?\\s+(?:from|did)\\s+(.+?)(?:\\s+send|\\s+say|\\s+write|$)"),
                                Regex("(?:show|find|search)\\s+from\\s+(.+)")
                            )
                            // Sender searches come next, with trailing "?" and "." stripped once
                            // each as in the other loops: "do i have any emails from bob?" gives
                            // SearchFrom("bob").
                            for (p in fromPatterns) {
                                val m = p.find(lowerCmd) ?: continue
                                val query = m.groups[1]?.value?.trim()
                                    ?.removeSuffix("?")?.removeSuffix(".")?.trim() ?: continue
                                if (query.isNotBlank()) return@run SearchFrom(query)
                            }

                            // "show me emails about invoices" / "find messages regarding my order"
                            val aboutPatterns = listOf(
                                Regex("(?:show|find|search|get|pull up|look for|look up)\\s+(?:me\\s+)?(?:the\\s+)?(?:emails?|messages?|mail)\\s+about\\s+(.+)"),
                                Regex("(?:show|find|search|get|pull up|look for|look up)\\s+(?:me\\s+)?(?:the\\s+)?(?:emails?|messages?|mail)\\s+(?:regarding|related to|concerning|mentioning)\\s+(.+)"),
                                Regex("(?:emails?|messages?|mail)\\s+about\\s+(.+)"),
                                Regex("(?:search|find|look)\\s+(?:for\\s+)?(.+?)(?:\\s+in\\s+(?:my\\s+)?(?:email|inbox|mail))"),
                                Regex("(?:show|find|search)\\s+about\\s+(.+)")
                            )
                            // Topic searches come last among the searches. The fourth pattern
                            // needs an ending of "in email", "in inbox" or "in mail" (optionally
                            // "in my …") and captures lazily up to it, so "search for invoices in
                            // my inbox" gives SearchAbout("invoices").
                            for (p in aboutPatterns) {
                                val m = p.find(lowerCmd) ?: continue
                                val query = m.groups[1]?.value?.trim()
                                    ?.removeSuffix("?")?.removeSuffix(".")?.trim() ?: continue
                                if (query.isNotBlank()) return@run SearchAbout(query)
                            }

                            // ── Refresh inbox / check for new emails ──────────────────
                            if (lowerCmd.matchesAny(listOf(
                                "refresh", "refresh emails", "refresh my emails",
                                "refresh inbox", "refresh my inbox", "refresh mail",
                                "check for new emails", "check for new mail",
                                "check for new messages", "check email",
                                "check my email", "check emails", "check my emails", "check mail",
                                "sync emails", "sync my emails", "sync inbox",
                                "get new emails", "get new mail", "get new messages",
                                "update inbox", "update emails", "update my inbox",
                                "fetch emails", "fetch new emails", "fetch mail"
                            ))) return@run RefreshIntent

                            // ── Fixed navigation commands ─────────────────────────────
                            val inboxTriggers = listOf(
                                "show inbox", "show my inbox", "show the inbox",
                                "go to inbox", "go to my inbox", "open inbox",
                                "open my inbox", "open the inbox", "take me to inbox",
                                "take me to my inbox", "show me my inbox", "show me the inbox",
                                "inbox", "back to inbox", "go back to inbox"
                            )
                            val sentTriggers = listOf(
                                "show sent", "show my sent", "show sent emails",
                                "show sent messages", "go to sent", "go to my sent",
                                "open sent", "open my sent", "open sent emails",
                                "show me my sent", "show me sent emails", "show me the sent",
                                "take me to sent", "sent emails", "sent messages",
                                "show sent mail", "sent"
                            )
                            val draftsTriggers = listOf(
                                "show drafts", "show my drafts", "show the drafts",
                                "go to drafts", "go to my drafts", "open drafts",
                                "open my drafts", "show me my drafts", "show me the drafts",
                                "take me to drafts", "drafts"
                            )
                            val savedTriggers = listOf(
                                "saved", "show saved", "show my saved",
                                "show saved emails", "show saved messages",
                                "open saved", "open my saved", "go to saved",
                                "go to my saved", "show me my saved", "show me saved emails",
                                "show me the saved", "take me to saved"
                            )
                            val settingsTriggers = listOf(
                                "settings", "show settings", "open settings",
                                "go to settings", "go to my settings",
                                "show me settings", "show me the settings",
                                "take me to settings", "open the settings"
                            )

                            // The navigation lists are checked in the order inbox, sent, drafts,
                            // saved, settings, and the first list matchesAny accepts wins. When
                            // none does, the value is null, which sends the utterance to the AI
                            // search.
                            when {
                                lowerCmd.matchesAny(inboxTriggers)   -> InboxIntent
                                lowerCmd.matchesAny(sentTriggers)    -> SentIntent
                                lowerCmd.matchesAny(draftsTriggers)  -> DraftsIntent
                                lowerCmd.matchesAny(savedTriggers)   -> SavedIntent
                                lowerCmd.matchesAny(settingsTriggers)-> SettingsIntent
                                else -> null
                            }
                        }
                            }

                            if (intent != null) {
                                // This when has no else branch, so it has to stay exhaustive over
                                // the VoiceIntent kinds: a new intent kind needs its own feedback
                                // message here before the code compiles.
                                val feedbackMsg = when (intent) {
                                    is InboxIntent        -> "Opening inbox..."
                                    is SentIntent         -> "Opening sent..."
                                    is DraftsIntent       -> "Opening drafts..."
                                    is SavedIntent        -> "Showing saved emails..."
                                    is SettingsIntent        -> "Opening settings..."
                                    is OpenComposeIntent      -> "Opening compose..."
                                    is ComposeMessage     -> "Composing message to ${intent.recipientName}..."
                                    is ReplyTo            -> "Replying to ${intent.recipientQuery}..."
                                    is SearchFrom         -> "Searching emails from ${intent.senderQuery}..."
                                    is SearchAbout        -> "Searching emails about ${intent.topicQuery}..."
                                    is SearchSentTo       -> "Searching sent emails to ${intent.recipientQuery}..."
                                    is SummarizeAllIntent  -> "Summarizing your emails..."
                                    is SummarizeFrom      -> "Summarizing emails from ${intent.source}..."
                                    is SummarizeDaysIntent -> when (intent.days) {
                                        // Day counts of 1, 7 and 30 get named spans, matching what
                                        // the daily, week and month summary rules produce. Any
                                        // other count, such as 21 from "last 3 weeks", is spelled
                                        // out in days.
                                        1    -> "Generating daily summary..."
                                        7    -> "Summarizing last week..."
                                        30   -> "Summarizing last month..."
                                        else -> "Summarizing last ${intent.days} days..."
                                    }
                                    is RefreshIntent      -> "Refreshing emails..."
                                    is ToggleSettingIntent -> {
                                        // This is exhaustive over SettingKind, so a new kind needs
                                        // a display name here. For the model kind the name depends
                                        // on enabled, which there means which model was chosen
                                        // rather than on or off.
                                        val name = when(intent.kind) {
                                            SettingKind.LOCAL_AI        -> "local AI"
                                            SettingKind.CLOUD_RAI       -> "cloud AI"
                                            SettingKind.AI_MODEL_GROK   -> if (intent.enabled) "Grok" else "OpenAI"
                                            SettingKind.NOTIFICATIONS   -> "notifications"
                                            SettingKind.DARK_MODE       -> "dark mode"
                                            SettingKind.PRIVATE_MEMORY  -> "private memory"
                                            SettingKind.MAX_SECURE      -> "max secure mode"
                                        }
                                        // A model switch reads "Switching AI model to …". Every
                                        // other kind reads as enabling or disabling its name, so
                                        // ToggleSettingIntent(DARK_MODE, false) shows "Disabling
                                        // dark mode...".
                                        if (intent.kind == SettingKind.AI_MODEL_GROK) "Switching AI model to $name..."
                                        else "${if (intent.enabled) "Enabling" else "Disabling"} $name..."
                                    }
                                }
                                // The feedback state is set before the intent is emitted, so the
                                // screen shows the message whether or not anything collecting
                                // regenerationEvents acts on it.
                                _recognitionState.value = CommandExecuted(feedbackMsg)
                                owner1.regenerationEvents.tryEmit(intent)
                            } else {
                                // Nothing was recognised, so the whole utterance goes to the view
                                // model's AI search in viewModelScope. emit returns without
                                // waiting, and this branch leaves the recognition state unchanged.
                                owner1.viewModelScope.launch {
                                    owner1.performAISearch(spoken)
                                }
                            }
                        } else _recognitionState.value = ErrorEvent("No speech detected")
                    }
                    is ErrorResult -> {
                        // A recognizer error is both logged under the view model's tag and shown
                        // as an error state carrying the recognizer's own message.
                        Log.e("VoiceEmailViewModel", "Speech recognition error: ${u.message}")
                        _recognitionState.value = ErrorEvent(u.message)
                    }
                    is RecognitionStarted -> _recognitionState.value = RecognitionState.Listening
                    is SpeechEnded -> {}
                    is app.voice2.Idle -> {}
                }
    }
}
