/*
 * Answers email questions from the local email table: it reads loosely typed arguments, runs
 * exactly one EmailDao query chosen by a fixed flag order, narrows the rows in memory, and turns
 * each row into a plain map. execute wraps those maps with the result count, the table-wide unread
 * count and, when nothing matched, a message naming the filter that chose the query. Coroutine
 * cancellation is passed on, while any other exception is logged and returned as an ErrorResult.
 */
package ai.tools

import android.content.Context
import android.util.Log
import app.data.dao.EmailDao
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

/**
 * Gmail Summary Tool for searching emails and getting summaries
 */
class GmailSummaryTool(
    private val context: Context,
    private val emailDao: EmailDao
) : Tool {
    override val name = "gmail_summaries"
    override fun isEnabled() = true // Local database-based, always available
    
    /**
     * Arguments are read with as? casts, so a missing key or a value of the wrong type becomes
     * null or the default: 7 days, 20 results, both flags false. Numbers may arrive as any Number
     * type, and days 2.9 becomes 2 through toInt.
     */
    override suspend fun execute(args: Map<String, Any?>): ToolResult {
        return try {
            val query = args["query"] as? String
            val senderFilter = args["sender"] as? String
            val minUrgency = (args["min_urgency"] as? Number)?.toDouble()
            val daysBack = (args["days"] as? Number)?.toInt() ?: 7
            val limit = (args["limit"] as? Number)?.toInt() ?: 20
            val unreadOnly = args["unread_only"] as? Boolean ?: false
            val starredOnly = args["starred_only"] as? Boolean ?: false
            
            // The window ends now and starts daysBack whole days earlier, so days 7 gives a cutoff
            // 604,800,000 ms before the current time.
            val sinceEpoch = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysBack.toLong())
            
            val emails = fetchEmails(query, senderFilter, minUrgency, sinceEpoch, limit, unreadOnly, starredOnly)
            
            // countUnread takes none of the filters, so unread_count covers the whole table and
            // can be larger than total_emails.
            val unreadCount = emailDao.countUnread()
            val result = mutableMapOf<String, Any>(
                "total_emails" to emails.size,
                "unread_count" to unreadCount,
                "emails" to emails,
                "gmail_connected" to true,
                "search_query" to (query ?: "")
            )
            
            if (emails.isEmpty()) {
                // The branch order matches the query choice in fetchEmails, so the message names
                // the filter that actually picked the DAO query; with unread_only and query both
                // set, the unread message is shown.
                val noEmailsMessage = when {
                    unreadOnly -> "No unread emails found in the last $daysBack days"
                    starredOnly -> "No starred emails found in the last $daysBack days"
                    minUrgency != null -> "No emails with urgency >= $minUrgency found in the last $daysBack days"
                    query != null -> "No emails matching '$query' found in the last $daysBack days"
                    senderFilter != null -> "No emails from '$senderFilter' found in the last $daysBack days"
                    else -> "No emails found in the last $daysBack days. Gmail sync may not be configured."
                }
                result["message"] = noEmailsMessage
            }
            
            SuccessResult(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("GmailTool", "Failed to search emails", e)
            ErrorResult("Failed to search emails: ${e.message}")
        }
    }
    
    /**
     * Returns at most limit maps, possibly fewer after the in-memory filters, since each DAO query
     * gets limit before those filters run. In each map a missing summary falls back to the
     * snippet, a missing urgency to 0.0 and missing tags to "[]", and formatted_date uses the
     * device's default locale and time zone.
     */
    private suspend fun fetchEmails(
        query: String?,
        senderFilter: String?,
        minUrgency: Double?,
        sinceEpoch: Long,
        limit: Int,
        unreadOnly: Boolean,
        starredOnly: Boolean
    ): List<Map<String, Any>> {
        // Only one DAO query runs, and the first matching flag wins. The unread and starred
        // queries take no sinceEpoch, so days is applied to them in memory.
        var emails = when {
            unreadOnly -> emailDao.getUnreadEmails(limit)
            starredOnly -> emailDao.getStarredEmails(limit)
            minUrgency != null -> emailDao.getUrgentEmails(minUrgency, sinceEpoch, limit)
            query != null -> emailDao.searchEmails(query, sinceEpoch, limit)
            senderFilter != null -> emailDao.getEmailsFromSender(senderFilter, sinceEpoch, limit)
            else -> emailDao.getRecentEmails(sinceEpoch, limit)
        }
        if (unreadOnly || starredOnly) {
            emails = emails.filter { it.dateEpoch >= sinceEpoch }
        }

        // Apply additional filters in memory
        if (senderFilter != null) {
            // With another flag this runs after that query's limit, so fewer than limit results
            // can come back even when more matching mail exists.
            emails = emails.filter { it.fromAddress.contains(senderFilter, ignoreCase = true) }
        }

        // Apply search query filtering if the query comes with an urgency, unread or starred filter
        if (query != null && query.isNotBlank() && !query.contains("*")) {
            // When query itself chose searchEmails the DAO has already matched it, so the text
            // match is repeated only when an earlier branch chose the query; a blank query or one
            // containing "*" is never matched here. Example: query "invoice" with unread_only
            // keeps unread rows whose subject, sender, summary or snippet contains "invoice" in
            // any case.
            if (minUrgency != null || unreadOnly || starredOnly) {
                // Filter fetched emails by search query
                emails = emails.filter { email ->
                    email.subject.contains(query, ignoreCase = true) ||
                    email.fromAddress.contains(query, ignoreCase = true) ||
                    (email.summary?.contains(query, ignoreCase = true) == true) ||
                    email.snippet.contains(query, ignoreCase = true)
                }
            }
        }
        
        // Convert to simplified format
        return emails.map { email ->
            mapOf(
                "id" to email.id,
                "thread_id" to email.threadId,
                "from" to email.fromAddress,
                "subject" to email.subject,
                "summary" to (email.summary ?: email.snippet),
                "urgency" to (email.urgency ?: 0.0),
                "tags" to (email.tags ?: "[]"),
                "date" to email.dateEpoch,
                "formatted_date" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date(email.dateEpoch)),
                "unread" to email.isUnread,
                "starred" to email.isStarred
            )
        }
    }
}
