package app.mail

import android.util.Log
import app.data.dao.EmailDao
import app.data.dao.NorviNoDao
import app.data.model.RuleType
import app.inbox.EmailListItemData
import com.ixrovio.raiemail.data.local.entity.EmailBoxTagEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for Smart Boxes.
 * Manages Smart Box definitions, rule evaluation, and email-to-box tagging.
 * Supports custom rule-based folders with AND/OR logic and inclusion/exclusion.
 */
@Singleton
class NorviNoRepository @Inject constructor(
    val norviNoDao: NorviNoDao,
    private val emailDao: EmailDao
) {
    companion object {
        private const val TAG = "NorviNoRepository"
    }

    /** The DAO under the name the smart-box screen's coroutines use. */
    val dao get() = norviNoDao

    /** All Smart Boxes ordered by display order, as a Flow */
    val boxesFlow = norviNoDao.getAllBoxesFlow()

    // =========================================================
    // BOX MANAGEMENT
    // =========================================================

    /**
     * Create a new folder with given name
     */
    suspend fun createFolder(name: String): Long {
        // With no boxes, max is null and the first box gets order 0. If the max is 4, the new box
        // gets 5.
        val maxOrder = norviNoDao.getMaxDisplayOrder() ?: -1
        val box = NorviNoEntity(
            name = name,
            matchLogic = "ANY",
            displayOrder = maxOrder + 1,
            iconName = "Folder",
            colorHex = "#2196F3",
            createdAt = System.currentTimeMillis()
        )
        return norviNoDao.insertBox(box)
    }

    /**
     * Add a tag for an email to a box
     */
    suspend fun addBoxTag(emailId: String, boxId: Long) {
        norviNoDao.insertBoxTag(
            EmailBoxTagEntity(
                emailId = emailId,
                boxId = boxId,
                addedAt = System.currentTimeMillis()
            )
        )
    }

    /**
     * Add multiple tags at once
     */
    suspend fun addBoxTags(emailIds: Set<String>, boxId: Long) {
        // All tags in one batch share the same timestamp
        val now = System.currentTimeMillis()
        // Each email in the set gets one tag in a single DAO call. The set has no duplicate email
        // ids.
        norviNoDao.insertBoxTags(emailIds.map { emailId ->
            EmailBoxTagEntity(
                emailId = emailId,
                boxId = boxId,
                addedAt = now
            )
        })
        Log.d(TAG, "addBoxTags: added ${emailIds.size} tags for box=$boxId")
    }

    /**
     * Add a rule to a box
     */
    suspend fun insertRule(boxId: Long, ruleType: RuleType, value: String, isExclude: Boolean): Long {
        val rule = NorviNoRuleEntity(
            boxId = boxId,
            ruleType = ruleType.name,
            value = value,
            isExclude = isExclude
        )
        val id = norviNoDao.insertRule(rule)
        Log.d(TAG, "insertRule: boxId=$boxId, type=${ruleType.name}, value=$value, exclude=$isExclude")
        return id
    }

    suspend fun updateBox(box: NorviNoEntity) {
        norviNoDao.updateBox(box)
        Log.d(TAG, "updateBox: ${box.name}")
    }

    suspend fun deleteRulesForBox(boxId: Long) {
        norviNoDao.deleteRulesForBox(boxId)
        Log.d(TAG, "deleteRulesForBox: $boxId")
    }

    suspend fun deleteBox(boxId: Long) {
        norviNoDao.deleteBox(boxId)
        Log.d(TAG, "deleteBox: $boxId")
    }

    // =========================================================
    // EMAIL MATCHING
    // =========================================================

    /**
     * Check if a single email matches all (or any) rules for a box,
     * and also checks if the email has been manually tagged to this box.
     *
     * Matching logic:
     * 1. Check if emailId is in email_box_tags for this boxId → always matches
     * 2. Exclusion rules are checked next: if ANY exclusion matches → exclude
     * 3. Inclusion rules: if box has them → ALL must match when matchLogic is "ALL", otherwise ANY
     * 4. If no inclusion rules exist → excluded by default (no auto-filtering)
     */
    suspend fun matchesBoxes(email: EmailListItemData, boxId: Long): Boolean {
        // An unknown box never matches, even when the email carries a manual tag for that id.
        val box = norviNoDao.getBoxById(boxId) ?: return false
        val rules = norviNoDao.getRulesForBox(boxId)

        // Manual tags always take precedence
        val taggedBoxIds = norviNoDao.getBoxIdsForEmail(email.id)
        // Manual tags are checked before exclusion rules, so a tagged email stays in the box even
        // if an exclusion rule matches it.
        if (taggedBoxIds.contains(boxId)) return true

        val inclusionRules = rules.filter { !it.isExclude }
        val exclusionRules = rules.filter { it.isExclude }

        // Check exclusion rules first — if ANY match, exclude this email
        if (exclusionRules.any { matchesRule(email, it) }) {
            return false
        }

        // If box has no inclusion rules, don't auto-match anything
        if (inclusionRules.isEmpty()) return false

        // Any matchLogic other than "ALL", including the "ANY" set by createFolder, falls back to
        // OR.
        return when (box.matchLogic) {
            "ALL" -> inclusionRules.all { matchesRule(email, it) }
            else -> inclusionRules.any { matchesRule(email, it) }
        }
    }

    /**
     * Check if a single email matches a specific smart box rule
     */
    private fun matchesRule(email: EmailListItemData, rule: NorviNoRuleEntity): Boolean {
        // Extract clean lowercase email for exact boundary matching
        val senderColumnLower = email.senderEmail.trim().lowercase()
        val cleanSenderEmail = if (senderColumnLower.contains("<") && senderColumnLower.contains(">")) {
            senderColumnLower.substringAfter("<").substringBefore(">").trim()
        } else {
            senderColumnLower
        }

        return when (rule.ruleType) {
            "FROM_EMAIL" ->
                cleanSenderEmail == rule.value.lowercase()
            "FROM_DOMAIN" -> {
                val targetDomain = rule.value.lowercase()
                val boundedDomain = if (targetDomain.startsWith("@")) targetDomain else "@$targetDomain"
                cleanSenderEmail.endsWith(boundedDomain)
            }
            "SUBJECT_CONTAINS" ->
                email.subject.contains(rule.value, ignoreCase = true)
            "TO_ADDRESS" ->
                false
            "HAS_UNSUBSCRIBE_HEADER" ->
                false
            else -> false
        }
    }

    // =========================================================
    // DOMAIN INTELLIGENCE
    // =========================================================

    /**
     * Get top sender domains from recent email threads for wizard suggestion
     */
    suspend fun getTopSenderDomains(limit: Int): List<DomainCount> {
        return try {
            // Fetch a large set of recent emails so we can extract many unique domains
            val emails = emailDao.getLatestEmails(500)

            val domains = emails.mapNotNull { email ->
                val senderLower = email.fromAddress.lowercase()
                val domainStart = senderLower.indexOf('@')
                // Skips senders with no '@' or whose last character is '@'.
                if (domainStart < 0 || domainStart >= senderLower.length - 1) return@mapNotNull null

                val senderString = if (senderLower.contains('<')) {
                    senderLower.substringAfter('<').substringBefore('>')
                } else senderLower

                val atIndex = senderString.indexOf('@')
                if (atIndex < 0) return@mapNotNull null

                val boundedDomain = senderString.substring(atIndex)
                boundedDomain
            }

            domains.groupingBy { it }
                .eachCount()
                .map { (domain, count) -> DomainCount(domain, count) }
                .sortedByDescending { it.count }
                .take(limit)
                .also { result ->
                    Log.d(TAG, "getTopSenderDomains: ${result.size} unique domains from ${emails.size} emails")
                }
        } catch (e: Exception) {
            // Any failure gives an empty suggestion list instead of an exception.
            Log.e(TAG, "Error getting top sender domains", e)
            emptyList()
        }
    }
}
