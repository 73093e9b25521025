/*
 * Keeps two domain lists, blocked and spam, in storage through the DAOs, and keeps stored emails
 * in step with them. A sender address goes through extractDomain, which lowercases it and cuts it
 * to a registrable domain. That domain is both the key blockDomain stores and the key
 * isSenderBlocked looks up. blockDomain and markAsSpam refuse domains in the free-mail set and
 * return false; otherwise they insert or re-enable a row and then delete that domain's emails.
 * findBlockedSenderDomain records the domain on an email, so markAsNotSpam or clearSpamForSender
 * can later unblock it.
 */
package app.mail

import android.util.Log
import app.data.dao.EmailDao
import app.data.dao.SpamBlockedDomainDao
import app.data.dao.SpamDomainDao
import com.ixrovio.raiemail.data.local.entity.SpamBlockedDomainEntity
import com.ixrovio.raiemail.data.local.entity.SpamDomainEntity
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class SpamRepository @Inject constructor(
    private val blockedDomainDao: SpamBlockedDomainDao,
    private val spamDomainDao: SpamDomainDao,
    private val emailDao: EmailDao
) {

    companion object {
        /**
         * Lookups here are exact whole-string matches, so a subdomain of a listed host only
         * matches after it is cut to its registrable form.
         */
        private val freeEmailDomains = setOf(
            "gmail.com", "googlemail.com",
            "google.com",
            "outlook.com", "hotmail.com", "live.com", "msn.com", "microsoft.com",
            "yahoo.com", "yahoo.co.uk", "yahoo.co.jp", "ymail.com",
            "icloud.com", "me.com", "mac.com",
            "aol.com",
            "protonmail.com", "proton.me",
            "zoho.com",
            "mail.com",
            "gmx.com", "gmx.net",
            "fastmail.com",
            "tutanota.com",
            "hey.com"
        )

        // Common multi-part TLDs that need 3 parts to form registrable domain
        private val multiPartSuffixes = setOf(
            "co.uk", "org.uk", "me.uk", "ac.uk", "gov.uk",
            "com.au", "net.au", "org.au", "edu.au",
            "co.jp", "ne.jp", "or.jp", "ac.jp",
            "co.nz", "net.nz", "org.nz",
            "co.za", "org.za", "net.za",
            "com.br", "net.br", "org.br",
            "co.in", "net.in", "org.in",
            "co.kr", "or.kr", "ne.kr",
            "com.mx", "org.mx", "net.mx",
            "com.cn", "net.cn", "org.cn",
            "com.tw", "net.tw", "org.tw",
            "com.hk", "net.hk", "org.hk",
            "com.sg", "net.sg", "org.sg",
            "co.il", "org.il", "net.il",
            "com.ar", "net.ar", "org.ar"
        )

        fun extractDomain(emailAddress: String): String? {
            try {
                var email = emailAddress.lowercase(Locale.ROOT).trim()

                // Handle "Name <email@domain.com>" format
                if (email.contains("<") && email.contains(">")) {
                    // Runs only when both brackets are present; any display name outside them is
                    // dropped.
                    email = email.substringAfter("<").substringBefore(">").trim()
                }

                val atIndex = email.indexOf('@')
                // Splits at the first '@'; the upper bound rejects a trailing '@' such as "user@".
                if (atIndex >= 0 && atIndex < email.length - 1) {
                    return toRegistrableDomain(email.substring(atIndex + 1))
                }
                return null
            } catch (e: Exception) {
                Log.e("SpamRepository", "Error extracting domain from: $emailAddress", e)
                return null
            }
        }

        /**
         * Does not lowercase, so callers must do that first. With two or fewer labels the input
         * comes back unchanged. Examples: "a.b.example.com" gives "example.com", and
         * "x.shop.com.au" gives "shop.com.au" because "com.au" is in the suffix set.
         */
        fun toRegistrableDomain(domain: String): String {
            val parts = domain.split(".")
            if (parts.size <= 2) return domain

            // Check if last 2 parts form a known multi-part suffix
            val lastTwo = "${parts[parts.size - 2]}.${parts[parts.size - 1]}"
            return if (lastTwo in multiPartSuffixes && parts.size >= 3) {
                // Use last 3 parts: brand.co.uk
                "${parts[parts.size - 3]}.$lastTwo"
            } else {
                // Use last 2 parts: domain.com (default for .com, .net, .org, etc.)
                "${parts[parts.size - 2]}.${parts[parts.size - 1]}"
            }
        }

        /**
         * Lowercases before the exact lookup, so "GMAIL.COM" counts as protected.
         */
        fun isProtectedDomain(domain: String): Boolean {
            val lowerDomain = domain.lowercase(Locale.ROOT)
            return lowerDomain in freeEmailDomains
        }
    }

    // === Blocked Domains ===

    val blockedDomainsFlow: Flow<List<SpamBlockedDomainEntity>> = blockedDomainDao.observeEnabled()

    suspend fun blockDomain(domain: String): Boolean {
        // Stored as the registrable domain, the form isSenderBlocked looks up.
        val normalizedDomain = toRegistrableDomain(domain.lowercase(Locale.ROOT))

        // Safety: don't block free email providers
        if (isProtectedDomain(normalizedDomain)) {
            Log.w("SpamRepository", "Refusing to block protected domain: $normalizedDomain")
            return false
        }

        // An existing enabled row is left as is, so repeat calls add nothing, but the email
        // deletion below still runs each time.
        val existing = blockedDomainDao.getByDomain(normalizedDomain)
        if (existing == null) {
            blockedDomainDao.insert(
                SpamBlockedDomainEntity(
                    domain = normalizedDomain,
                    createdAt = System.currentTimeMillis()
                )
            )
        } else if (!existing.enabled) {
            blockedDomainDao.enable(normalizedDomain)
        }

        // Uses the same normalized key as the stored row, so the deleted emails match what
        // isSenderBlocked would block.
        removeBlockedEmails(normalizedDomain)
        return true
    }

    suspend fun unblockDomain(domain: String) {
        // Only lowercases the input, so the row is removed only if it was stored under exactly
        // that string.
        blockedDomainDao.delete(domain.lowercase(Locale.ROOT))
    }

    suspend fun getBlockedDomains(): Set<String> {
        return blockedDomainDao.getEnabledDomains().toSet()
    }

    suspend fun removeBlockedEmails(domain: String) {
        emailDao.deleteBlockedEmailsFrom(domain)
    }

    // === Spam Domains ===

    val spamDomainsFlow: Flow<List<SpamDomainEntity>> = spamDomainDao.observeEnabled()

    suspend fun markAsSpam(domain: String): Boolean {
        // Only lowercased, not cut to registrable form, so the protected check and the stored key
        // use the domain as given.
        val normalizedDomain = domain.lowercase(Locale.ROOT)

        // Safety: don't spam free email providers
        if (isProtectedDomain(normalizedDomain)) {
            Log.w("SpamRepository", "Refusing to spam protected domain: $normalizedDomain")
            return false
        }

        val existing = spamDomainDao.getByDomain(normalizedDomain)
        if (existing == null) {
            spamDomainDao.insert(
                SpamDomainEntity(
                    domain = normalizedDomain,
                    createdAt = System.currentTimeMillis()
                )
            )
            Log.d("SpamRepository", "Added spam domain: $normalizedDomain")
        } else if (!existing.enabled) {
            spamDomainDao.enable(normalizedDomain)
        }

        // Runs even when the domain was already enabled.
        removeSpamEmails(normalizedDomain)
        return true
    }

    suspend fun removeSpamDomain(domain: String) {
        val normalizedDomain = domain.lowercase(Locale.ROOT)
        spamDomainDao.delete(normalizedDomain)
        // Deletes the row first, then clears spam flags on stored emails for the same key.
        emailDao.clearSpamFlagsForDomain(normalizedDomain)
    }

    suspend fun getSpamDomains(): Set<String> {
        return spamDomainDao.getEnabledDomains().toSet()
    }

    suspend fun removeSpamEmails(domain: String) {
        emailDao.deleteSpamEmailsFrom(domain)
    }

    /**
     * Unblocks the domain that findBlockedSenderDomain recorded on the email. If none was
     * recorded, only the flag is cleared. If the email is missing, it logs and changes nothing.
     */
    suspend fun markAsNotSpam(emailId: String) {
        val emailEntity = emailDao.getEmailById(emailId)
        if (emailEntity == null) {
            Log.w("SpamRepository", "Email not found for not-spam action: $emailId")
            return
        }

        val senderDomain = emailEntity.spamDomain
        if (senderDomain != null) {
            unblockDomain(senderDomain)
        }

        emailDao.clearSpamFlag(emailId)
    }

    // Records the sender's domain on the email, then blocks that domain
    suspend fun findBlockedSenderDomain(emailId: String, senderEmail: String): String? {
        val domain = extractDomain(senderEmail)
        if (domain == null) {
            Log.w("SpamRepository", "Could not extract domain from: $senderEmail")
            // Overwrites any earlier recorded domain, so a later not-spam action will not unblock
            // a stale one.
            emailDao.setSpamDomain(null, emailId)
            return null
        }

        emailDao.setSpamDomain(domain, emailId)
        val blocked = blockDomain(domain)
        // A protected domain stays recorded on the email but gives null here, because blockDomain
        // refused it.
        return if (blocked) domain else null
    }

    /**
     * Takes the domain from the caller instead of reading it from the email; the flag is cleared
     * before any unblocking.
     */
    suspend fun clearSpamForSender(emailId: String, senderDomain: String?) {
        emailDao.clearSpamFlag(emailId)
        if (senderDomain != null) {
            unblockDomain(senderDomain)
        }
    }

    suspend fun isSenderBlocked(senderEmail: String): Boolean {
        val domain = extractDomain(senderEmail) ?: return false
        // An address with no usable domain counts as not blocked.
        return blockedDomainDao.isEnabled(domain.lowercase(Locale.ROOT))
    }
}
