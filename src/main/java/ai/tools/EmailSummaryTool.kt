/*
 * Serves three tool modes, picked by the mode constructor argument, that turn stored emails into a
 * model prompt and return SuccessResult or ErrorResult maps. Mode 0 keyword-searches the DAO and
 * summarizes the thread of the first hit. Mode 1 summarizes a given thread, shrinking each message
 * to extracted sentences sized by a compression level. Mode 2 runs a similarity search through the
 * embedding indexer, date-filters the hits and can summarize them. Each path formats emails with
 * EmailUtils, joins them into one text block, wraps it in a prompt, and hands it to a gate method
 * that calls the local model only when the auto-generate setting is on and the model reports
 * ready.
 */
package ai.tools

import android.content.Context
import app.data.dao.EmailDao
import app.drafting.EmailEmbeddingIndexer
import app.voice2.EmailUtils
import app.mail.SettingsRepository
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import app.drafting.LocalLlmService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Multi-purpose email summary tool with three modes:
 * - search_and_summarize_email: Search by keywords and summarize thread (mode=0)
 * - summarize_email_thread: Summarize specific thread by ID (mode=1)
 * - search_emails: Semantic search with context-aware summary (mode=2)
 */
class EmailSummaryTool(
    context: Context,
    private val emailRepository: EmailDao,
    private val settingsRepository: SettingsRepository,
    private val localLLMService: LocalLlmService,
    private val mode: Int // 0=search_and_summarize, 1=summarize_thread, 2=search_emails
) : Tool {

    /**
     * Null unless the secondary constructor runs, the only place it is assigned; searchEmails
     * dereferences it with !!, so mode 2 instances must be built through that constructor.
     */
    private var emailEmbeddingService: EmailEmbeddingIndexer? = null

    /**
     * Builds a mode 2 instance by delegating with mode fixed to 2, then stores the indexer, since
     * the primary constructor has no parameter for it.
     */
    constructor(
        context: Context,
        emailRepository: EmailDao,
        emailEmbeddingService: EmailEmbeddingIndexer,
        settingsRepository: SettingsRepository,
        localLLMService: LocalLlmService
    ) : this(context, emailRepository, settingsRepository, localLLMService, 2) {
        this.emailEmbeddingService = emailEmbeddingService
    }

    private val formatter = EmailUtils()

    /**
     * Unknown mode values map to search_emails here, matching the fallback in execute, so the
     * reported name and the behavior agree.
     */
    override val name: String
        get() = when (mode) {
            0 -> "search_and_summarize_email"
            1 -> "summarize_email_thread"
            2 -> "search_emails"
            else -> "search_emails"
        }

    override fun isEnabled(): Boolean =
        true

    /**
     * Dispatches on mode only; each mode method reads its own params keys and returns ErrorResult
     * when a required key is missing or not a String.
     */
    override suspend fun execute(params: Map<String, Any?>): ToolResult {
        return when (mode) {
            0 -> searchAndSummarize(params)
            1 -> summarizeThread(params)
            2 -> searchEmails(params)
            else -> searchEmails(params)
        }
    }

    /**
     * Mode 0: finds emails by keywords within a day window, takes the thread of the first result,
     * and summarizes at most ten of its messages.
     */
    private suspend fun searchAndSummarize(params: Map<String, Any?>): ToolResult {
        val keywords = params["keywords"] as? String
            ?: return ErrorResult("Missing required parameter: keywords")
        // An absent or non-numeric days_back falls back to 30; a Number such as 7.9 is truncated
        // to 7 by toInt.
        val daysBack = (params["days_back"] as? Number)?.toInt() ?: 30

        try {
            // Cutoff in epoch millis: with daysBack 30 this is now minus 2,592,000,000 ms.
            val sinceDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysBack.toLong())
            // The search is capped at 50 rows, and only the first row is used after this.
            val searchResults = emailRepository.searchEmails(keywords, sinceDate, 50)

            if (searchResults.isEmpty()) {
                return SuccessResult(mapOf(
                    "summary" to "No emails found matching '$keywords' in the last $daysBack days.",
                    "thread_found" to false
                ))
            }

            // The first result chooses the thread; after the isEmpty check above, this fallback is
            // not reached.
            val newestEmail = searchResults.firstOrNull() ?: return ErrorResult("No emails found")

            val threadId = newestEmail.threadId

            // take(10) runs before sortedBy, so the ten rows kept are the first ten in DAO order,
            // then ordered oldest first; the date range below relies on that order. If the lookup
            // returns nothing, thread.first() throws and the catch reports an ErrorResult.
            val thread = emailRepository.getEmailsByThreadId(threadId).take(10).sortedBy { it.dateEpoch }

            // Each email is converted through parseEmail, and the list is joined into one text
            // block for the prompt.
            val compressed = thread.map { email ->
                formatter.parseEmail(email.fromAddress, email.subject, email.snippet, email.dateEpoch)
            }
            val segmentText = formatter.joinSegments(compressed)

            val prompt = formatter.truncateForContext("""
You are summarizing an email thread about "${newestEmail.subject}" (searched with: $keywords).

Email Thread:
$segmentText

Provide a concise summary in this format:

**Summary:**
[2-3 sentences covering the main topic and outcome]

**Key Points:**
• [Important point 1]
• [Important point 2]
• [Important point 3]

**Action Items:** (if any)
• [Action item 1]
• [Action item 2]

**Conclusion:**
[1 sentence about the current status or next steps]

Summary:
""".trim())

            // Runs the local model only when auto-generate is on and the model is ready; otherwise
            // a fixed sentence comes back and is still returned as a successful summary.
            val summary = summarizeWithCloud(prompt)

            return SuccessResult(mapOf(
                "summary" to summary,
                "thread_found" to true,
                "thread_subject" to newestEmail.subject,
                "num_emails" to thread.size,
                "date_range" to "${SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date(thread.first().dateEpoch))} - ${SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date(thread.last().dateEpoch))}",
                "participants" to thread.map { it.fromAddress }.distinct().joinToString(", ")
            ))
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into an
            // ErrorResult.
            if (e is CancellationException) throw e
            // Failures other than cancellation in the search, lookup or summary are reported as
            // an ErrorResult instead of propagating.
            android.util.Log.e("SearchAndSummarizeEmail", "Failed to search and summarize emails", e)
            return ErrorResult("Failed to summarize emails: ${e.message}")
        }
    }

    /**
     * Mode 1: summarizes one thread by id, replacing each message's key points with sentences
     * extracted at a count driven by compression_level.
     */
    private suspend fun summarizeThread(params: Map<String, Any?>): ToolResult {
        val threadId = params["thread_id"] as? String
            ?: return ErrorResult("Missing required parameter: thread_id")
        // Any unrecognized level behaves like medium.
        val level = (params["compression_level"] as? String) ?: "medium"

        try {
            // Keeps the same ten-then-sort order as mode 0; unlike mode 0, an empty thread is
            // reported explicitly below.
            val thread = emailRepository.getEmailsByThreadId(threadId).take(10).sortedBy { it.dateEpoch }

            if (thread.isEmpty()) {
                return ErrorResult("No emails found for thread ID: $threadId")
            }

            // A lower priority means more compression: high maps to 3, low to 7 and anything else
            // to 5, and the value is passed to extractKeySentences for each snippet.
            val priority = when (level) {
                "high" -> 3  // More aggressive compression
                "medium" -> 5  // Balanced
                "low" -> 7  // Less aggressive
                else -> 5
            }

            val compressedEmails = thread.map { email ->
                val segments = formatter.extractKeySentences(priority, email.snippet)
                // Replaces the parsed key points with the extracted key sentences and clears the
                // attachment names. Only the extracted sentences, sized by priority, reach the prompt.
                formatter.parseEmail(email.fromAddress, email.subject, email.snippet, email.dateEpoch)
                    .copy(keyPoints = segments, attachmentNames = emptyList())
            }

            val segmentText = formatter.joinSegments(compressedEmails)

            val prompt = formatter.truncateForContext("""
Summarize this email thread about "${thread.firstOrNull()?.subject}" (${thread.size} messages).

Email Thread:
$segmentText

Provide a concise summary in this format:

**Summary:**
[2-3 sentences covering the main topic and outcome]

**Key Points:**
• [Important point 1]
• [Important point 2]
• [Important point 3]

**Action Items:** (if any)
• [Action item 1]
• [Action item 2]

**Conclusion:**
[1 sentence about the current status or next steps]

Summary:
""".trim())

            // Gated like the other summary paths; when the gate is closed, a fixed sentence is
            // returned in the summary field.
            val summary = summarizeEmailThread(prompt)

            // thread is non-empty here, so first() and last() give the oldest and newest of the
            // kept messages.
            val dateRange = "${SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date(thread.first().dateEpoch))} - ${SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date(thread.last().dateEpoch))}"

            return SuccessResult(mapOf(
                "summary" to summary,
                "thread_id" to threadId,
                "thread_subject" to (thread.firstOrNull()?.subject ?: ""),
                "num_emails" to thread.size,
                "date_range" to dateRange,
                "participants" to thread.map { it.fromAddress }.distinct().joinToString(", ")
            ))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            android.util.Log.e("SummarizeEmailThread", "Failed to summarize thread", e)
            return ErrorResult("Failed to summarize thread: ${e.message}")
        }
    }

    /**
     * Mode 2: runs a similarity search over embeddings, then a date filter, then an optional
     * summary of the kept emails.
     */
    private suspend fun searchEmails(params: Map<String, Any?>): ToolResult {
        val query = params["query"] as? String
            ?: return ErrorResult("Missing required parameter: query")
        // Defaults are 5 results, 365 days and summarize true; a summarize value that is not a
        // Boolean counts as absent.
        val maxResults = (params["max_results"] as? Number)?.toInt() ?: 5
        val daysBack = (params["days_back"] as? Number)?.toInt() ?: 365
        val summarize = (params["summarize"] as? Boolean) ?: true

        try {
            val cutoffDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysBack.toLong())

            val totalEmails = emailRepository.countAll()
            val totalSenders = emailRepository.countDistinctSenders()

            // Asks the indexer for twice maxResults candidates on the IO dispatcher, leaving room
            // for hits removed by the date filter below.
            val candidates = withContext(Dispatchers.IO) {
                emailEmbeddingService!!.searchSimilar(query, maxResults * 2)
            }

            if (candidates.isEmpty()) {
                return SuccessResult(mapOf(
                    "emails_found" to false,
                    "message" to "No relevant emails found for '$query'"
                ))
            }

            // Resolves candidates to entities one by one in candidate order; ids with no stored
            // email are dropped.
            val relatedEmails = mutableListOf<EmailEntity>()
            candidates.forEach { result ->
                val email = emailRepository.getEmailById(result.emailId)
                email?.let { relatedEmails.add(it) }
            }

            // Filtering happens after the similarity search. With maxResults 5 the indexer returns
            // up to 10 candidates, and if 7 of them are older than the cutoff, only 3 emails come
            // back even when other recent matches exist.
            val recentEmails = relatedEmails.filter { it.dateEpoch >= cutoffDate }

            val topEmails = recentEmails.take(maxResults)

            if (topEmails.isEmpty()) {
                return SuccessResult(mapOf(
                    "emails_found" to false,
                    "message" to "No recent emails found matching '$query' in the last $daysBack days"
                ))
            }

            candidates.take(topEmails.size).forEachIndexed { index, result ->
                val score = result.distance
                val preview = result.snippet?.take(40)
            }

            // Each email becomes a plain map, with the snippet cut to 150 characters.
            val formattedEmails = topEmails.map { email ->
                mapOf(
                    "subject" to email.subject,
                    "date" to formatDate(email.dateEpoch),
                    "snippet" to email.snippet.take(150),
                    "unread" to email.isUnread,
                    "thread_id" to email.threadId
                )
            }

            // The query is passed as the sender argument; with summarize false, the summary is an
            // empty string.
            val contextSummary = if (summarize) {
                summarizeSender(query, topEmails)
            } else ""

            // topEmails is in ranking order, so the range is bounded by its oldest and newest dates.
            val dateRange = "${formatDate(topEmails.minOf { it.dateEpoch })} - ${formatDate(topEmails.maxOf { it.dateEpoch })}"

            return SuccessResult(mapOf(
                "emails_found" to true,
                "query" to query,
                "num_emails" to topEmails.size,
                "emails" to formattedEmails,
                "summary" to contextSummary,
                "date_range" to dateRange
            ))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            android.util.Log.e("SearchEmails", "Failed to search emails by sender", e)
            return ErrorResult("Failed to search emails: ${e.message}")
        }
    }

    /**
     * Builds a communication-pattern prompt from the trimmed fields of the given emails and runs
     * it through the multi-email gate. Any failure other than cancellation yields a fixed sentence
     * naming the sender instead of an error.
     */
    suspend fun summarizeSender(sender: String, emails: List<EmailEntity>): String {
        try {
            val compressedEmails = emails.map { email ->
                formatter.parseEmail(email.fromAddress.trim(), email.subject.trim(), email.snippet.trim(), email.dateEpoch)
            }

            val segmentText = formatter.joinSegments(compressedEmails)

            val prompt = formatter.truncateForContext("""
Summarize the communication pattern with ${sender.trim()} based on ${emails.size} recent emails.

Recent Emails:
$segmentText

Provide a brief summary (2-3 sentences) covering:
- Main topics of communication
- Any recurring themes or requests
- Overall tone or urgency

Summary:
""".trim())

            return summarizeMultipleEmails(prompt)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            android.util.Log.e("SearchEmails", "Failed to generate sender summary", e)
            return "Recent emails from $sender covering various topics. See email list for details."
        }
    }

    /**
     * Reads only the first value of the auto-generate setting flow on each call, then uses the
     * local model with a 300-token limit when the model is also ready.
     */
    suspend fun summarizeWithCloud(prompt: String): String {
        if (settingsRepository.autoGenerateSetting.first() && localLLMService.isReady) {
            return localSummarizeSearch(prompt)
        } else {
            return "Cloud API summarization - Implementation pending. Thread contains important discussion about the topic."
        }
    }

    /**
     * Uses the same gate as summarizeWithCloud, routed to the 200-token local call.
     */
    suspend fun summarizeMultipleEmails(prompt: String): String {
        if (!settingsRepository.autoGenerateSetting.first() || !localLLMService.isReady) {
            return "Multiple emails found covering various topics. Review the email list for details."
        }
        return localSummarizeSearchResults(prompt)
    }

    /**
     * Uses the same gate again, routed to the thread call.
     */
    suspend fun summarizeEmailThread(prompt: String): String {
        if (!settingsRepository.autoGenerateSetting.first() || !localLLMService.isReady) {
            return "Email thread summary generated. Review the thread for detailed information."
        }
        return localSummarizeThread(prompt)
    }

    /**
     * The three local calls share one system prompt and differ in token limit and fallback
     * wording. A failed Result and a thrown Exception both become text, so callers get a String
     * rather than an error.
     */
    suspend fun localSummarizeSearch(prompt: String): String {
        try {
            val result = localLLMService.complete(
                prompt,
                maxTokens = 300,
                systemPrompt = "You are a helpful AI assistant. Provide concise, accurate responses."
            )
            // A null success value is replaced with fallback text.
            return result.fold(
                onSuccess = { it ?: "Failed to generate summary" },
                onFailure = { "Error generating summary with Local LLM: ${it.message}" }
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            android.util.Log.e("SearchAndSummarizeEmail", "Local LLM summarization failed", e)
            return "Failed to generate summary: ${e.message}"
        }
    }

    /**
     * Uses 200 tokens, fewer than the 300 used for threads and keyword search.
     */
    suspend fun localSummarizeSearchResults(prompt: String): String {
        try {
            val result = localLLMService.complete(
                prompt,
                maxTokens = 200,
                systemPrompt = "You are a helpful AI assistant. Provide concise, accurate responses."
            )
            return result.fold(
                onSuccess = { it ?: "Summary generation failed" },
                onFailure = { "Error generating summary: ${it.message}" }
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            android.util.Log.e("SearchEmails", "Local LLM summary generation failed", e)
            return "Summary generation failed: ${e.message}"
        }
    }

    /**
     * Identical to localSummarizeSearch apart from the failure wording and log tag.
     */
    suspend fun localSummarizeThread(prompt: String): String {
        try {
            val result = localLLMService.complete(
                prompt,
                maxTokens = 300,
                systemPrompt = "You are a helpful AI assistant. Provide concise, accurate responses."
            )
            return result.fold(
                onSuccess = { it ?: "Failed to generate summary" },
                onFailure = { "Error generating summary: ${it.message}" }
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            android.util.Log.e("SummarizeEmailThread", "Local LLM summarization failed", e)
            return "Failed to generate summary: ${e.message}"
        }
    }

    companion object {
        /**
         * Builds a new SimpleDateFormat per call because that class is not thread-safe. The
         * pattern gives an abbreviated month, a two-digit day and a four-digit year in the default
         * locale.
         */
        private fun formatDate(dateEpoch: Long): String {
            return SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date(dateEpoch))
        }
    }
}
