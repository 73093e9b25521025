/*
 * Turns a listed Gmail message and its full form into a stored EmailEntity. Headers are matched
 * case-insensitively, and blocked senders are dropped early. The body and attachments come from
 * the repository, and urgency and tags come from label IDs plus keywords in the lowercased subject
 * and snippet. Read, reply and archive flags come from any local status row before Gmail's labels.
 */
package app.mail

import app.ui.compose2.attachmentsToJson
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.model.Message
import java.util.Locale

/** Maps a listed Gmail message and its full form to an [EmailEntity]; blocked senders give null. */
class GmailMessageMapper(private val repository: GmailRepository, private val gmailClient: Gmail, private val accountId: String) {

    /**
     * The listed message supplies only the id and thread id. Everything else is read from the full
     * message, whose payload is dereferenced without a null check.
     */
    suspend fun invoke(listedMessage: Message, fullMessage: Message): EmailEntity? {
        val messageId = listedMessage.id
        val headers = fullMessage.payload.headers

        // Extract headers
        val fromStr = headers.find { it.name.equals("From", ignoreCase = true) }?.value ?: "Unknown"
        
        // Block Check
        if (repository.messageLabelStore?.isSenderBlocked(fromStr) == true) {
            return null
        }

        val to = headers.find { it.name.equals("To", ignoreCase = true) }?.value
        val cc = headers.find { it.name.equals("Cc", ignoreCase = true) }?.value
        val subject = headers.find { it.name.equals("Subject", ignoreCase = true) }?.value ?: "(No subject)"
        val snippet = fullMessage.snippet ?: ""
        
        // Extract body
        val body = repository.extractBody(fullMessage.payload, gmailClient, messageId)
        val bodyHash = GmailRepository.sha256Hex(body)

        // Generate tags & compute urgency
        val labelIds = fullMessage.labelIds ?: emptyList()
        // The raw nullable label list is passed on, and both helpers default it to empty
        // themselves.
        val urgency = computeUrgencyFromLabels(fullMessage.labelIds, subject, snippet)
        val tags = generateTagsFromLabels(fullMessage.labelIds, subject, snippet)
        val labelsStr = fullMessage.labelIds?.joinToString(",")
        
        // Dynamic Unread Status
        val emailStatus = repository.emailDao.getEmailStatus(messageId)
        // A local status row overrides the UNREAD label. A message marked read locally stays read
        // even while Gmail still labels it UNREAD. Without a row, the label decides.
        val isUnread = emailStatus?.isUnread ?: labelIds.contains("UNREAD")

        // Extract Message-ID header
        val messageIdHeader = headers.find { it.name.equals("Message-ID", ignoreCase = true) }?.value

        // The summary always starts null. hasReply and isArchived default to false when there is
        // no local row, and a missing internalDate falls back to the current time.
        return EmailEntity(
            id = messageId,
            threadId = listedMessage.threadId,
            fromAddress = fromStr,
            toAddresses = to,
            ccAddresses = cc,
            subject = subject,
            dateEpoch = fullMessage.internalDate ?: System.currentTimeMillis(),
            snippet = snippet,
            body = body,
            bodyHash = bodyHash,
            summary = null,
            urgency = urgency,
            tags = tags,
            labels = labelsStr,
            messageIdHeader = messageIdHeader,
            isUnread = isUnread,
            isStarred = labelIds.contains("STARRED"),
            hasReply = emailStatus?.hasReply ?: false,
            isArchived = emailStatus?.isArchived ?: false,
            attachmentsJson = attachmentsToJson(repository.collectAttachments(fullMessage.payload)),
            accountSource = "GMAIL",
            accountEmail = accountId
        )
    }

    /** Scores urgency from labels and keywords, clamped to 0.0..1.0. */
    private fun computeUrgencyFromLabels(labels: List<String>?, subject: String, snippet: String): Double {
        val labelIds = labels ?: emptyList()
        val text = "$subject $snippet".lowercase(Locale.ROOT)
        // Only the first matching tier applies. A starred mail whose subject says "urgent" gets
        // 0.8, not 0.7.
        var urgency = if (labelIds.contains("IMPORTANT") || labelIds.contains("STARRED")) {
            0.8
        } else if (text.contains("urgent") || text.contains("asap") || text.contains("immediate") ||
            text.contains("action required") || text.contains("deadline")
        ) {
            0.7
        } else if (text.contains("important") || text.contains("critical") || labelIds.contains("UNREAD")) {
            0.6
        } else {
            0.5
        }

        // Bulk and automated mail is less urgent
        if (text.contains("newsletter") || text.contains("unsubscribe")) {
            // At most one deduction applies, and text keywords are checked before category labels.
            // An unread newsletter in Promotions scores 0.6 - 0.2, about 0.4, not 0.2.
            urgency -= 0.2
        } else if (text.contains("notification") || text.contains("automated")) {
            urgency -= 0.1
        } else if (labelIds.contains("CATEGORY_PROMOTIONS")) {
            urgency -= 0.2
        } else if (labelIds.contains("CATEGORY_SOCIAL")) {
            urgency -= 0.1
        }
        // With these constants the score stays between 0.3 and 0.8, so the clamp only guards later
        // changes.
        return urgency.coerceIn(0.0, 1.0)
    }

    /** Builds a comma-separated tag list from Gmail categories, keywords and flags. */
    private fun generateTagsFromLabels(labels: List<String>?, subject: String, snippet: String): String {
        val labelIds = labels ?: emptyList()
        // The LinkedHashSet keeps insertion order: category, then topic, then important, then
        // unread.
        val tags = LinkedHashSet<String>()
        val text = (subject + " " + snippet).lowercase(Locale.ROOT)

        if (labelIds.contains("CATEGORY_PROMOTIONS")) {
            tags.add("promotion")
        } else if (labelIds.contains("CATEGORY_SOCIAL")) {
            tags.add("social")
        } else if (labelIds.contains("CATEGORY_UPDATES")) {
            tags.add("update")
        } else if (labelIds.contains("CATEGORY_FORUMS")) {
            tags.add("forum")
        }

        // Matching is by substring and only the first topic wins. "billing" counts as finance, and
        // "border" counts as order. A subject with both "security" and "invoice" is tagged
        // security only.
        if (text.contains("password") || text.contains("security")) {
            tags.add("security")
        } else if (text.contains("invoice") || text.contains("payment") || text.contains("bill")) {
            tags.add("finance")
        } else if (text.contains("meeting") || text.contains("calendar")) {
            tags.add("meeting")
        } else if (text.contains("github") || text.contains("pull request") || text.contains("commit")) {
            tags.add("code")
        } else if (text.contains("order") || text.contains("shipping") || text.contains("delivery")) {
            tags.add("order")
        } else if (text.contains("newsletter")) {
            tags.add("newsletter")
        } else if (text.contains("verify") || text.contains("confirm")) {
            tags.add("verification")
        }

        if (labelIds.contains("IMPORTANT") || labelIds.contains("STARRED")) {
            tags.add("important")
        }
        if (labelIds.contains("UNREAD")) {
            tags.add("unread")
        }
        // For example, a Promotions mail labelled UNREAD with subject "Your order shipped" gives
        // "promotion,order,unread". A message matching nothing gives an empty string.
        return tags.joinToString(",")
    }

}
