/*
 * Merges synced sent messages and app-sent records into one list, newest first. Each EmailEntity
 * becomes a row as is, while a SentEmailEntity becomes a row only if no synced message already
 * covers it. Both constructor lists are read again on every map() call, and nothing is kept
 * between calls.
 */
package app.sent

import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity

/** "Re:", "Fwd:" and "Fw:" prefixes, which the duplicate check ignores. */
private val subjectPrefixRegex = Regex("^((re|fwd?):\\s*)+", RegexOption.IGNORE_CASE)

class SentItemsMapper(
    private val emailEntities: List<EmailEntity>,
    private val sentEntities: List<SentEmailEntity>
) {
    fun map(): List<SentDisplayItem> {
        val syncedSentItems = emailEntities.map {
            // Synced rows are never filtered, and a null recipient list becomes an empty string.
            SentDisplayItem(it.id, it.toAddresses ?: "", it.subject, it.snippet, it.dateEpoch, false, false, null, null, true, null)
        }
        val syncedResponses = emailEntities.map { email ->
            SyncedSent(email.id, email.threadId, email.subject, email.dateEpoch)
        }
        // App-sent items already covered by a synced message are dropped: either a synced id equals
        // the item's thread id, or the normalized subjects match within five minutes.
        val pendingSentItems = sentEntities
            .filter {
                val subject = it.subject
                val dateEpoch = it.sentAt
                val threadId = it.threadId
                // A null threadId skips the id match and goes straight to the subject check.
                if (!(threadId != null && syncedResponses.isNotEmpty() && syncedResponses.any { syncedResponse -> syncedResponse.id == threadId })) {
                    // Example: "Re: FWD: Hello " and "fw: hello" both normalize to "hello".
                    val normalizedSubject = subjectPrefixRegex.replace(subject, "").lowercase().trim()
                    val isDuplicate = if (syncedResponses.isNotEmpty()) {
                        syncedResponses.any { syncedResponse ->
                            val syncedSubject = subjectPrefixRegex.replace(syncedResponse.subject, "").lowercase().trim()
                            // The 300000 limit is five minutes in milliseconds. A record sent at
                            // 1,000,000 and a synced message at 1,250,000 differ by 250,000, so
                            // they count as a duplicate.
                            syncedSubject == normalizedSubject && Math.abs(syncedResponse.dateEpoch - dateEpoch) <= 300000L
                        }
                    } else false
                    !isDuplicate
                } else false
            }
            .map { sentEmail ->
                SentDisplayItem(
                    id = "app_sent_" + sentEmail.id,
                    toAddress = sentEmail.toAddress,
                    subject = sentEmail.subject,
                    snippet = sentEmail.body.take(100).replace("\n", " "),
                    timestamp = sentEmail.sentAt,
                    wasAiGenerated = sentEmail.wasAiGenerated,
                    isReply = sentEmail.inReplyTo != null,
                    inReplyTo = sentEmail.inReplyTo,
                    threadId = sentEmail.threadId,
                    fromGmailSync = false,
                    appSentId = sentEmail.id
                )
            }
        val combinedItems = pendingSentItems + syncedSentItems
        // sortedWith is stable, so on equal timestamps the pending app-sent rows stay ahead of
        // synced ones, as concatenated above.
        return combinedItems.sortedWith(compareByDescending { it.timestamp })
    }
}
