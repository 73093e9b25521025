package app.voice2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Compresses e-mails into short prompt text for the local model (see ai.tools.EmailSummaryTool),
 * and builds the PendingIntents that open an e-mail.
 */
class EmailUtils {

    /**
     * The e-mail as sender, date, subject and the first key sentences of [body]; no attachment
     * names.
     */
    fun parseEmail(from: String, subject: String, body: String, dateEpoch: Long): CompressedEmail =
        CompressedEmail(
            from = from,
            date = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date(dateEpoch)),
            subject = subject,
            keyPoints = extractKeySentences(DEFAULT_KEY_SENTENCES, body),
            attachmentNames = emptyList()
        )

    /**
     * Up to [maxSentences] sentences of [text], in order; a sentence ends at ., ! or ? before
     * whitespace, or at a line break. Fragments of three characters or fewer are skipped.
     */
    fun extractKeySentences(maxSentences: Int, text: String): List<String> =
        text.split(SENTENCE_BREAK)
            .map { it.trim() }
            .filter { it.length > 3 }
            .take(maxSentences)

    /** The e-mails as prompt text, one block each (see [formatEmail]), separated by a rule. */
    fun joinSegments(emails: List<CompressedEmail>): String =
        emails.joinToString("\n\n---\n\n") { formatEmail(it) }

    /** One e-mail as prompt text: From, Date and Subject lines, then its content and attachments. */
    fun formatEmail(ce: CompressedEmail): String {
        val short = ce.attachmentNames
        val sb = StringBuilder()
        sb.appendLine("From: ${ce.from}")
        sb.appendLine("Date: ${ce.date}")
        sb.appendLine("Subject: ${ce.subject}")

        val keyPoints = ce.keyPoints
        // The Content section is left out entirely when there are no key points.
        if (keyPoints.isNotEmpty()) {
            sb.appendLine("\nContent:")
            keyPoints.forEach { sb.appendLine("• $it") }
        }

        if (short.isNotEmpty()) {
            sb.appendLine("\nAttachments: ${short.joinToString(", ")}")
        }

        val result = sb.toString()
        // Trimming drops the trailing newline left by the last appendLine.
        return result.trim()
    }

    /**
     * [prompt] cut to [MAX_CONTEXT_CHARS]: a longer prompt keeps its start and its last
     * [PROMPT_TAIL_CHARS] characters (the instructions), with "[...]" between them.
     */
    fun truncateForContext(prompt: String): String {
        if (prompt.length <= MAX_CONTEXT_CHARS) return prompt
        val marker = "\n[...]\n"
        return prompt.take(MAX_CONTEXT_CHARS - PROMPT_TAIL_CHARS - marker.length) +
            marker + prompt.takeLast(PROMPT_TAIL_CHARS)
    }

    companion object {
        /** Sentences kept per e-mail by [parseEmail]. */
        private const val DEFAULT_KEY_SENTENCES = 5

        /** Longest prompt [truncateForContext] lets through, about 1,500 tokens. */
        private const val MAX_CONTEXT_CHARS = 6000

        /** Characters kept from the end of a cut prompt, where the instructions stand. */
        private const val PROMPT_TAIL_CHARS = 800

        private val SENTENCE_BREAK = Regex("(?<=[.!?])\\s+|\\n+")

        /**
         * Opens the app on e-mail [emailId], read by MainActivity.handleEmailIntent: with
         * [openReply] the reply screen opens, with [requestAiDraft] an AI draft is asked for too.
         * Each combination for one e-mail gets its own request code, so the extras of one
         * notification action do not overwrite another's.
         */
        fun createEmailPendingIntent(
            context: Context,
            emailId: String,
            openReply: Boolean = false,
            requestAiDraft: Boolean = false,
        ): PendingIntent {
            val intent = Intent()
                .setClassName(context, "com.ixrovio.raiemail.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("email_id", emailId)
                .putExtra("open_reply", openReply)
                .putExtra("request_ai_draft", requestAiDraft)
            val requestCode = "$emailId:$openReply:$requestAiDraft".hashCode() and 0x7fffffff
            return PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
