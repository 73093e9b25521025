/*
 * Sorts an email into personal (true) or automated/bulk (false), with a confidence weight and a
 * text reason. The checks run in a fixed order and the first match returns. Sender-address
 * keywords come first, then unsubscribe wording in the snippet, marketing and notification words
 * in the subject, and last the personal-domain and conversational-phrase tests with a catch-all.
 * All matching is on lowercased substrings, so where a text matches several list entries, list
 * order decides which weight is used. classifyAsync runs the rules on the Default dispatcher and
 * turns any exception into a failed Result.
 */
package app.drafting

import com.ixrovio.raiemail.data.local.entity.EmailEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmailClassifier2 @Inject constructor() {
    
    /**
     * The classify call is wrapped in runCatching, so callers get a Result instead of a thrown
     * exception.
     */
    suspend fun classifyAsync(email: EmailEntity): Result<EmailClassification> = withContext(Dispatchers.Default) {
        runCatching { classify(email) }
    }

    private fun classify(email: EmailEntity): EmailClassification {
        // Every pattern below is lowercase, so lowering the three fields makes all checks
        // case-insensitive.
        val from = email.fromAddress.lowercase()
        val subject = email.subject.lowercase()
        val snippet = email.snippet.lowercase()
        
        // PRIORITY 1: Strong newsletter/automated indicators (return false)
        
        // Common company email prefixes (very strong indicator)
        val companyPrefixes = listOf(
            "noreply" to 0.9f,
            "no-reply" to 0.9f,
            "donotreply" to 0.9f,
            "notification" to 0.8f,
            "automated" to 0.9f,
            "newsletter" to 0.85f,
            "marketing" to 0.8f,
            "updates" to 0.7f,
            "digest" to 0.75f,
            "unsubscribe" to 0.85f,
            "promotional" to 0.8f
        )
        
        for ((prefix, weight) in companyPrefixes) {
            if (from.contains(prefix)) {
                return EmailClassification(false, weight, 
                    "Sender address contains '$prefix', indicating automated/company email")
            }
        }
        
        // Newsletter indicators in content (strong)
        if (snippet.contains("unsubscribe") || snippet.contains("opt out") || 
            snippet.contains("manage preferences")) {
            // Only the snippet is searched, and the weight is fixed at 0.9 whichever phrase
            // matched.
            return EmailClassification(false, 0.9f,
                "Contains unsubscribe link, indicating newsletter or marketing email")
        }
        
        // Marketing/promotional subject lines (strong)
        val marketingSubjects = listOf(
            "weekly" to 0.7f,
            "newsletter" to 0.85f,
            "update" to 0.6f,
            "digest" to 0.75f,
            "sale" to 0.7f,
            "discount" to 0.75f,
            "offer" to 0.7f,
            "% off" to 0.8f,
            "limited time" to 0.75f,
            "exclusive" to 0.7f
        )
        
        for ((pattern, weight) in marketingSubjects) {
            // Substrings match inside longer words too, so "Re: the offered terms" matches "offer"
            // and returns false with 0.7.
            if (subject.contains(pattern)) {
                return EmailClassification(false, weight,
                    "Subject contains '$pattern', typical of marketing/newsletter emails")
            }
        }
        
        // Automated notification patterns (strong)
        if (subject.contains("notification") || subject.contains("alert") || 
            subject.contains("reminder")) {
            // Reached only when no sender keyword, unsubscribe wording or marketing subject word
            // matched.
            return EmailClassification(false, 0.75f,
                "Subject indicates automated notification or alert")
        }
        
        // PRIORITY 2: Personal email indicators (return true)
        
        // Common personal email domains (moderate)
        val personalDomains = listOf(
            "@gmail.com", "@yahoo.com", "@hotmail.com", "@outlook.com",
            "@icloud.com", "@protonmail.com"
        )
        
        // Uses contains rather than an ending check, so the domain may appear anywhere in the
        // address.
        val hasPersonalDomain = personalDomains.any { from.contains(it) }
        
        // Personal communication patterns (strong)
        val personalPhrases = listOf(
            "thanks" to 0.6f,
            "thank you" to 0.6f,
            "appreciate" to 0.6f,
            "hope you" to 0.65f,
            "how are you" to 0.7f,
            "hope this" to 0.5f,
            "wanted to reach out" to 0.7f
        )
        
        // The first phrase in list order wins, not the heaviest: a snippet "thanks, how are you"
        // gives "thanks" with 0.6, not 0.7.
        val hasPersonalPhrase = personalPhrases.firstOrNull { snippet.contains(it.first) }
        // With no phrase found, the pattern is empty and the weight is 0, which fails the > 0.5
        // test below.
        val phrasePattern = hasPersonalPhrase?.first ?: ""
        val phraseWeight = hasPersonalPhrase?.second ?: 0.0f
        
        // If strong personal indicators present
        if (hasPersonalDomain && phraseWeight > 0.5f) {
            // Of the phrases, only "hope this" (0.5) misses the strict threshold. Confidence is
            // 0.7 + w·0.2, so 0.6 gives 0.82 and 0.7 gives 0.84.
            return EmailClassification(true, 0.7f + (phraseWeight * 0.2f),
                "Personal email domain and conversational tone ('$phrasePattern')")
        }
        
        // If from a personal domain and unread
        if (hasPersonalDomain && email.isUnread) {
            // Covers a personal domain whose phrase weight was 0.5 or less, but only while the
            // email is unread.
            return EmailClassification(true, 0.65f,
                "Personal email domain with direct communication")
        }
        
        // Any other email address is treated as a real person at a company
        if (!hasPersonalDomain && from.contains("@")) {
            // Any non-personal address containing "@" returns true here. The default below is
            // therefore reached only for an address without "@", or for a read personal-domain
            // email with no phrase above 0.5.
            return EmailClassification(true, 0.6f,
                "Corporate email address but appears to be from a real person")
        }
        
        // Default: If unclear, lean towards automated
        return EmailClassification(false, 0.5f, "No clear personal indicators found")
    }
}
