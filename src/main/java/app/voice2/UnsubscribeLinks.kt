/*
 * Finds an unsubscribe or preferences link in email HTML and classifies emails as promotional
 * using keyword heuristics. extractUnsubscribeLink parses the HTML with Jsoup and runs a fixed
 * series of passes, from the strongest kind of match to the weakest. It returns the first hit,
 * with a confidence that falls from 1.0 to 0.7 as the passes go on. Every pass requires isHttpUrl
 * to accept the href. isPromotional does not depend on the extractor: it looks at labels, body or
 * snippet, subject and sender.
 */
package app.voice2

import android.util.Log
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.models.UnsubscribeInfo
import org.jsoup.Jsoup
import java.util.Locale

object UnsubscribeLinks {

    /**
     * Passes 1 and 2 cover the first entry. Passes 3 and 4 drop it and use only the remaining two
     * entries.
     */
    val unsubscribeKeywords = listOf(
        "unsubscribe",
        "opt-out",
        "opt out"
    )

    val preferenceKeywords = listOf(
        "manage preferences",
        "email preferences",
        "subscription preferences",
        "stop receiving",
        "remove me",
        "email settings",
        "notification settings",
        "manage subscription",
        "update preferences"
    )

    /**
     * Extracts unsubscribe URL from HTML content with confidence scoring
     * Returns the most likely unsubscribe link with basic confidence
     */
    fun extractUnsubscribeLink(html: String?): UnsubscribeInfo? {
        // Null, empty or whitespace-only input returns null without parsing.
        if (html.isNullOrBlank()) return null

        try {
            val soup = Jsoup.parse(html)
            val links = soup.select("a[href]")

            // 1. Exact "unsubscribe" in URL or href (highest confidence)
            links.firstOrNull { link ->
                val href = link.attr("href").lowercase(Locale.ROOT)
                // The match runs on the lowercased href, but the href returned keeps its original
                // case.
                href.contains("unsubscribe") && isHttpUrl(href)
            }?.let { link ->
                return UnsubscribeInfo(link.attr("href"), link.text().take(100), 1.0f)
            }

            // 2. "unsubscribe" in link text
            links.firstOrNull { link ->
                link.text().lowercase(Locale.ROOT).contains("unsubscribe") && isHttpUrl(link.attr("href"))
            }?.let { link ->
                return UnsubscribeInfo(link.attr("href"), link.text().take(100), 0.9f)
            }

            // 3. Other unsubscribe keywords in URL
            unsubscribeKeywords.drop(1).forEach { keyword ->
                val normalized = keyword.replace(" ", "").replace("-", "")
                // Spaces and hyphens are stripped from the keyword, and hyphens and underscores
                // from the href. This makes "opt out" and "opt-out" both "optout", which matches
                // hrefs such as "/opt_out" or "/Opt-Out".
                links.firstOrNull { link ->
                    link.attr("href").lowercase(Locale.ROOT).replace("-", "").replace("_", "")
                        .contains(normalized) && isHttpUrl(link.attr("href"))
                }?.let { link ->
                    return UnsubscribeInfo(link.attr("href"), link.text().take(100), 0.85f)
                }
            }

            // 4. Other unsubscribe keywords in link text
            unsubscribeKeywords.drop(1).forEach { keyword ->
                links.firstOrNull { link ->
                    link.text().lowercase(Locale.ROOT).contains(keyword) && isHttpUrl(link.attr("href"))
                }?.let { link ->
                    return UnsubscribeInfo(link.attr("href"), link.text().take(100), 0.8f)
                }
            }

            // 5. Preference-related links (fallback)
            preferenceKeywords.forEach { keyword ->
                links.firstOrNull { link ->
                    (link.text().lowercase(Locale.ROOT).contains(keyword) ||
                            link.attr("href").lowercase(Locale.ROOT).contains(keyword.replace(" ", ""))) &&
                            isHttpUrl(link.attr("href"))
                }?.let { link ->
                    return UnsubscribeInfo(link.attr("href"), link.text().take(100), 0.7f)
                }
            }

            // Reached only when no pass matched, including when the page has no anchors with an
            // href.
            return null

        } catch (e: Exception) {
            // Any exception from parsing or selection is logged and returns null, so callers
            // cannot tell it apart from finding no link.
            Log.e("UnsubscribeLinkExtractor", "Failed to extract unsubscribe link", e)
            return null
        }
    }

    /**
     * Detects if an email is promotional based on labels and content
     */
    fun isPromotional(email: EmailEntity): Boolean {
        // Uses the snippet when body is null.
        val content = (email.body ?: email.snippet).lowercase(Locale.ROOT)
        val subject = email.subject.lowercase(Locale.ROOT)
        val from = email.fromAddress.lowercase(Locale.ROOT)

        // CATEGORY_PROMOTIONS label
        if ((email.labels ?: "").contains("CATEGORY_PROMOTIONS")) {
            // A CATEGORY_PROMOTIONS substring in labels settles the result before any keyword
            // check; null labels count as empty.
            return true
        }

        // Strong indicators in content
        val promoKeywords = listOf(
            "unsubscribe",
            "opt-out",
            "opt out",
            "you received this",
            "email preferences",
            "marketing",
            "newsletter",
            "promotional",
            "you are receiving this",
            "no longer wish to receive",
            "manage your subscription"
        )

        // A promotional phrase in the content is enough by itself to return true.
        val hasPromoContent = promoKeywords.any { content.contains(it) }

        // Check subject line indicators
        val promoSubjectIndicators = listOf(
            "newsletter", "weekly digest", "monthly update",
            "your weekly", "your daily", "promo", "sale",
            "% off", "limited time"
        )

        // Indicators are plain substrings, so "promo" also matches "promotion".
        val hasPromoSubject = promoSubjectIndicators.any { subject.contains(it) }

        // Check sender indicators
        val promoSenderIndicators = listOf(
            "newsletter", "marketing", "promo", "noreply",
            "no-reply", "notifications", "updates", "info@", "news@"
        )

        val hasPromoogSender = promoSenderIndicators.any { from.contains(it) }

        // Subject and sender signals count only together. For example, the subject "Your weekly
        // recap" from a sender containing "noreply" returns true even with no promotional content.
        return hasPromoContent || (hasPromoSubject && hasPromoogSender)
    }

    fun isHttpUrl(url: String): Boolean {
        val clean = url.trim()
        return (clean.startsWith("http://") || clean.startsWith("https://")) &&
                clean.length > 10 &&
                !clean.contains("javascript:") &&
                !clean.contains("mailto:")
    }
}
