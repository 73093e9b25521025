/*
 * Recommends one action for an email by running a fixed chain of keyword rules over its lowercased
 * sender address, subject and snippet. classify runs the static rule method on the IO dispatcher
 * and wraps its outcome in a Result. It passes no EmailClassification, so on that path every check
 * that needs a personal sender is false. Rules are tried in priority order, and the first match
 * returns a recommendation with a fixed confidence, so each rule only sees emails that every
 * earlier rule rejected.
 */
package app.drafting

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.pending.EmailAction

/**
 * Service for classifying emails and determining appropriate actions
 */
@Singleton
class EmailClassifier @Inject constructor(
    @ApplicationContext context: Context,
    val classificationService: EmailClassifier2
) {

    /**
     * Classifies the specified email entity and returns an email action recommendation.
     * @param entity The email entity to classify
     * @return The classification result with recommended action
     */
    suspend fun classify(entity: EmailEntity): Result<EmailActionRecommendation> {
        // Any exception thrown while the rules are evaluated is returned as a failed Result
        // instead of being thrown to the caller.
        return withContext(Dispatchers.IO) {
            // Passing null here makes isFromPersonalContact false, so the REPLY rule never fires
            // from classify, and the newsletter and notification rules apply to every sender.
            runCatching { ruleBasedClassify(this@EmailClassifier, entity, null) }
        }
    }

    companion object {
        /**
         * A non-null embeddingResult with isPersonal true exempts the email from the newsletter
         * and notification rules and enables the reply check. Every path returns a recommendation
         * and ends at a "To Review" fallback.
         */
        fun ruleBasedClassify(
            classifier: EmailClassifier,
            email: EmailEntity,
            embeddingResult: EmailClassification?
        ): EmailActionRecommendation {
            // Extract important information for classification
            val fromEmail = email.fromAddress.lowercase()
            val subject = email.subject.lowercase()
            // All matching below is plain substring search on these lowercased copies, so the
            // checks are case-insensitive against keyword literals that are already lowercase.
            val snippet = email.snippet.lowercase() // Use lowercase for better matching
            val isUnread = email.isUnread

            // PRIORITY 1: Detect spam first (most important)
            val suspiciousDomains = listOf(".ru", ".tk", ".ml", ".ga")
            val spamKeywords = listOf(
                "you've won",
                "congratulations!",
                "claim your prize",
                "act now",
                "limited time only",
                "click here now",
                "100% free",
                "make money fast",
                "lose weight",
                "viagra",
                "cialis"
            )

            // Either condition is enough. Each keyword found in the subject or the snippet is
            // counted once: subject "Act now" with snippet "claim your prize today" counts 2 and
            // is spam, while "act now" appearing in both fields counts only 1.
            val isSpam = suspiciousDomains.any { fromEmail.contains(it) } ||
                        spamKeywords.count { kw -> subject.contains(kw) || snippet.contains(kw) } >= 2

            if (isSpam) {
                return EmailActionRecommendation(
                    action = EmailAction.MARK_AS_SPAM,
                    confidence = 0.85f,
                    reasoning = "Email shows spam characteristics: suspicious sender or content patterns"
                )
            }

            // PRIORITY 2: Detect newsletters/marketing (but not if from personal contacts)
            val isFromPersonalContact = embeddingResult?.isPersonal == true

            // Only read mail qualifies. An unread message from a newsletter or noreply sender
            // skips this rule and can still be caught by later ones.
            if (!isFromPersonalContact && (
                fromEmail.contains("newsletter") ||
                 fromEmail.contains("marketing") ||
                 fromEmail.contains("noreply")) && !isUnread
            ) {
                return EmailActionRecommendation(
                    action = EmailAction.UNSUBSCRIBE,
                    confidence = 0.75f,
                    reasoning = "Newsletter or marketing email from sender you rarely read"
                )
            }

            // PRIORITY 3: Detect automated notifications FYI emails (not personal, already read)
            if (!isFromPersonalContact && !isUnread && (
                fromEmail.contains("notification") ||
                fromEmail.contains("automated") ||
                subject.contains("notification") ||
                subject.contains("alert") ||
                subject.contains("reminder")
            )) {
                // Uses the same read and non-personal conditions as the rule above. A read
                // newsletter whose subject mentions "reminder" has already returned UNSUBSCRIBE
                // before this point.
                return EmailActionRecommendation(
                    action = EmailAction.ARCHIVE,
                    confidence = 0.8f,
                    reasoning = "Automated notification or FYI email that doesn't require action"
                )
            }

            // PRIORITY 4: Detect calendar events/invitations (even if not from top contacts)
            val hasCalendarEvent = subject.contains("invitation") || subject.contains("meeting") ||
                snippet.contains("calendar") || snippet.contains("join us") ||
                snippet.contains("zoom link") || snippet.contains("google meet")

            // Applies whatever the read state or sender, but only after the spam, newsletter and
            // notification rules. A read email titled "Meeting reminder" is archived by the
            // earlier rule and never reaches this one.
            if (hasCalendarEvent) {
                return EmailActionRecommendation(
                    action = EmailAction.ADD_TO_CALENDAR,
                    confidence = 0.9f,
                    reasoning = "Email contains meeting invitation or calendar event"
                )
            }

            // PRIORITY 5: Detect action-required emails from personal contacts
            if (embeddingResult?.isPersonal == true && isUnread) {
                // Check for question patterns or action words
                val actionIndicators = listOf(
                    "?",
                    "could you",
                    "can you",
                    "would you",
                    "will you",
                    "please",
                    "need your",
                    "let me know",
                    "what do you think",
                    "thoughts?"
                )

                // Only the snippet is searched, not the subject, and a single "?" anywhere in it
                // is enough to recommend a reply.
                val hasActionRequired = actionIndicators.any { indicator ->
                    snippet.contains(indicator)
                }

                if (hasActionRequired) {
                    return EmailActionRecommendation(
                        action = EmailAction.REPLY,
                        confidence = 0.75f,
                        reasoning = "Email appears to require a response based on content and sender"
                    )
                }
            }

            // PRIORITY 6: Default categorization if email has no tags and needs organization
            if (email.tags.isNullOrEmpty()) {
                // Reached only when tags are null or empty. The first matching branch wins, so the
                // subject "Order confirmation newsletter" becomes "Receipts", and an email that
                // matches no branch gets "General".
                val category = when {
                    subject.contains("receipt") || subject.contains("invoice") || subject.contains("order") -> "Receipts"
                    subject.contains("newsletter") || fromEmail.contains("newsletter") -> "Newsletter"
                    subject.contains("notification") || subject.contains("alert") -> "Notifications"
                    subject.contains("meeting") || subject.contains("invitation") -> "Calendar"
                    else -> "General"
                }

                return EmailActionRecommendation(
                    action = EmailAction.CATEGORIZE,
                    confidence = 0.7f,
                    reasoning = "Email can be categorized as '$category' for better organization",
                    suggestedCategory = category
                )
            }

            // PRIORITY 7: Archive if already read and no specific requirements
            if (!isUnread) {
                // Here the email already has tags. Read ones are archived, while unread tagged
                // ones fall through to the 0.5 "To Review" fallback.
                return EmailActionRecommendation(
                    action = EmailAction.ARCHIVE,
                    confidence = 0.6f,
                    reasoning = "Email has been read and doesn't appear to need further action"
                )
            }

            // Default fallback - categorize for manual review
            return EmailActionRecommendation(
                action = EmailAction.CATEGORIZE,
                confidence = 0.5f,
                reasoning = "Email needs review to determine appropriate action",
                suggestedCategory = "To Review"
            )
        }
    }
}
