/*
 * Turns stored email entities into inbox list rows. It first drops emails whose account source is
 * switched off by the two flags. For each remaining email it then derives a display sender name,
 * initials, a relative time label and a category from keyword rules. The view model is used only
 * to supply the date formats.
 */
package app.email.detail

import app.di.NavConfigurator
import app.inbox.EmailCategory
import app.inbox.EmailListItemData
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import java.util.Date
import java.util.Locale

class InboxItemsBuilder(
    internal val includeGmail: Boolean,
    internal val includeAllProviders: Boolean,
    private val entities: List<EmailEntity>,
    private val viewModel: InboxViewModel
) {
    private val noReplyNames = listOf("noreply", "no-reply", "donotreply", "do-not-reply", "info", "support", "mail", "email", "notify", "notifications")

    fun build(): List<EmailListItemData> {
        // GMAIL follows includeGmail, the listed providers follow includeAllProviders, and any
        // other or unknown source is always kept.
        val filteredEmails = entities.filter { email ->
            when (email.accountSource) {
                "GMAIL" -> includeGmail
                "PROTONMAIL", "OUTLOOK", "EWS", "YAHOO", "OFFICE365", "WORKMAIL", "GENERIC_IMAP" -> includeAllProviders
                else -> true
            }
        }
        return filteredEmails.map { email ->
            val senderName = if (!email.fromAddress.isBlank()) {
                // Decode MIME encoded-word headers before extracting the display name
                val raw = if (email.fromAddress.contains("=?", false)) {
                    // Each encoded-word match is replaced by the result of NavConfigurator(26);
                    // any exception leaves the raw address unchanged.
                    try { Regex("=\\?([^?]+)\\?([QqBb])\\?([^?]*)\\?=").replace(email.fromAddress) { NavConfigurator(26)(it) as CharSequence } } catch (_: Exception) { email.fromAddress }
                } else email.fromAddress
                var name = if (raw.contains("<", false)) raw.substringBefore("<").trim().removeSurrounding("\"") else ""
                if (name.isBlank()) {
                    // Uses the part inside angle brackets when present, otherwise the whole
                    // trimmed header.
                    val addr = if (raw.contains("<", false)) raw.substringAfter("<", raw).substringBefore(">").trim() else raw.trim()
                    // With no "@", substringBefore returns the whole address as the name.
                    name = addr.substringBefore("@")
                    // Generic mailbox names fall back to the capitalized domain
                    if (noReplyNames.any { name.lowercase(Locale.ROOT).contains(it, false) }) {
                        name = addr.substringAfter("@", addr).substringBefore(".")
                        // The length guard covers an empty label such as "info@.com", which would
                        // otherwise fail on name[0].
                        if (name.length > 0) name = name[0].toString().uppercase(Locale.ROOT) + name.substring(1)
                    }
                }
                name
            } else ""
            EmailListItemData(
                id = email.id,
                senderName = senderName,
                senderEmail = email.fromAddress,
                senderInitials = if (!senderName.isBlank()) {
                    // Splitting on single spaces and dropping empties means "Ann  Marie Lee" gives
                    // "AL" and "ann" gives "AN".
                    val parts = senderName.trim().split(" ").filter { it.length > 0 }
                    if (parts.size >= 2) (parts.first().first().toString() + parts.last().first().toString()).uppercase(Locale.ROOT)
                    else if (parts.size == 1 && parts.first().length > 0) parts.first().take(2).uppercase(Locale.ROOT)
                    else "?"
                } else "?",
                subject = email.subject,
                snippet = email.snippet,
                timestamp = email.dateEpoch,
                formattedTime = run {
                    // Integer division truncates, e.g. a diff of 5_400_000 ms shows "1h"; a future
                    // date gives a negative diff and shows "Just now".
                    val now = System.currentTimeMillis()
                    val diff = now - email.dateEpoch
                    when {
                        diff < 60_000 -> "Just now"
                        diff < 3_600_000 -> "${diff / 60_000}m"
                        diff < 86_400_000 -> "${diff / 3_600_000}h"
                        // Emails under seven days old show a weekday; older ones use the day
                        // format.
                        diff < 604_800_000 -> viewModel.dateFormats().weekdayFormat.format(Date(email.dateEpoch))
                        else -> viewModel.dateFormats().dayFormat.format(Date(email.dateEpoch))
                    }
                },
                category = when {
                    // Spam is checked before archive, so an archived spam email is SPAM.
                    email.isSpam -> EmailCategory.SPAM
                    email.isArchived -> EmailCategory.SAVED
                    else -> {
                        val subj = email.subject.lowercase(Locale.ROOT)
                        val from = email.fromAddress.lowercase(Locale.ROOT)
                        // The first matching rule wins, in the order finance, marketing,
                        // newsletters, social, using substring matches on the lowercased
                        // subject and sender; finance subject keywords must start at a word.
                        when {
                            // Example: the subject "Your billing update" is FINANCE because \bbill
                            // matches the start of "billing", while "rebill" does not match.
                            listOf("statement", "balance", "transaction", "payment received", "payment due", "invoice", "bill", "receipt", "wire transfer", "direct deposit", "account alert", "fraud alert", "credit card", "bank account", "tax", "irs").any { Regex("\\b" + Regex.escape(it)).containsMatchIn(subj) } || listOf("bank", "chase", "wells", "citi", "amex", "capital one", "paypal", "venmo", "zelle", "fidelity", "vanguard", "schwab", "robinhood", "coinbase", "crypto", "mint", "quickbooks", "turbotax").any { from.contains(it, false) } -> EmailCategory.FINANCE
                            // "save " keeps its trailing space, so "saved" does not match; "sale"
                            // still matches inside words such as "wholesale".
                            listOf("% off", "off sale", "sale", "discount", "offer", "promo", "deal", "save ", "limited time", "free shipping", "exclusive", "hurry", "last chance", "don't miss", "act now", "expires").any { subj.contains(it, false) } || listOf("marketing", "promo", "offers", "deals").any { from.contains(it, false) } -> EmailCategory.MARKETING
                            // Senders containing noreply land here unless finance or marketing
                            // matched first.
                            listOf("newsletter", "digest", "weekly", "daily update").any { subj.contains(it, false) } || listOf("noreply", "no-reply", "newsletter", "substack").any { from.contains(it, false) } -> EmailCategory.NEWSLETTERS
                            // Social is tested last, so a social sender whose subject says "sale"
                            // becomes MARKETING.
                            listOf("facebook", "twitter", "x.com", "linkedin", "instagram", "tiktok", "youtube", "reddit", "discord", "pinterest", "snapchat", "whatsapp").any { from.contains(it, false) } || listOf("commented", "liked your", "followed you", "mentioned you", "tagged you", "shared your").any { subj.contains(it, false) } -> EmailCategory.SOCIAL
                            else -> EmailCategory.PRIMARY
                        }
                    }
                },
                isUnread = email.isUnread,
                hasReply = email.hasReply,
                hasAttachments = !email.attachmentsJson.isNullOrBlank() && email.attachmentsJson != "[]",
                isArchived = email.isArchived,
                isSpam = email.isSpam,
                spamDomain = email.spamDomain,
                accountSource = email.accountSource,
                accountEmail = email.accountEmail
            )
        }
    }
}
