package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomWarnings
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes the `emails` table. The list queries that feed the inbox leave out body and
 * embedding, so the rows they return carry null there.
 */
@Dao
interface EmailDao {

    /** Every email without body, sorted by sender and then newest first within each sender. */
    @Suppress(RoomWarnings.QUERY_MISMATCH)
    @Query("SELECT id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch,\n        snippet, bodyHash, summary, urgency, tags, labels, messageIdHeader,\n        isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain,\n        attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt\n        FROM emails ORDER BY fromAddress ASC, dateEpoch DESC")
    suspend fun getAllEmails(): List<EmailEntity>

    /** Writes [email], replacing a stored row with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEmail(email: EmailEntity)

    /** Writes all [emails] in one transaction, replacing stored rows with the same ids. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEmails(emails: List<EmailEntity>)

    /** Writes [email] unless its id is already stored; returns the new row id, or -1 when skipped. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertEmailIfNotExists(email: EmailEntity): Long

    @Query("DELETE FROM emails WHERE id = :id")
    suspend fun deleteEmail(id: String)

    @Query("DELETE FROM emails WHERE threadId = :threadId")
    suspend fun deleteThread(threadId: String)

    @Query("DELETE FROM emails WHERE accountEmail = :accountEmail")
    suspend fun deleteByAccount(accountEmail: String)

    /** Clears the cached emails synced from one account source ("GMAIL", "IMAP", ...). */
    @Query("DELETE FROM emails WHERE accountSource = :accountSource")
    suspend fun clearForAccount(accountSource: String)

    @Query("DELETE FROM emails WHERE dateEpoch < :before")
    suspend fun deleteOlderThan(before: Long)

    @Query("DELETE FROM emails")
    suspend fun deleteAll()

    /** Keeps the [keepCount] newest emails and deletes the rest; returns how many were deleted. */
    @Query("DELETE FROM emails WHERE id NOT IN (SELECT id FROM emails ORDER BY dateEpoch DESC LIMIT :keepCount)")
    suspend fun deleteAllExceptNewest(keepCount: Int): Int

    @Query("SELECT * FROM emails WHERE id = :id")
    suspend fun getEmailById(id: String): EmailEntity?

    @Query("SELECT * FROM emails WHERE id IN (:ids)")
    suspend fun getEmailsByIds(ids: List<String>): List<EmailEntity>

    @Query("SELECT * FROM emails WHERE threadId = :threadId ORDER BY dateEpoch DESC")
    suspend fun getEmailsByThreadId(threadId: String): List<EmailEntity>

    /** The subset of [ids] that is already stored. */
    @Query("SELECT id FROM emails WHERE id IN (:ids)")
    suspend fun findExistingIds(ids: List<String>): List<String>

    /** The account an email was synced into, or null when the id is unknown. */
    @Query("SELECT accountEmail FROM emails WHERE id = :id")
    suspend fun getAccountEmailById(id: String): String?

    @Query("SELECT isArchived, hasReply, isUnread, isSpam, spamDomain FROM emails WHERE id = :id")
    suspend fun getEmailStatus(id: String): EmailStatus?

    /** [sinceEpochMillis] is inclusive; the newest rows are kept when [limit] cuts off. */
    @Query("\n        SELECT * FROM emails\n        WHERE dateEpoch >= :sinceEpochMillis\n        ORDER BY dateEpoch DESC\n        LIMIT :limit\n    ")
    suspend fun getRecentEmails(sinceEpochMillis: Long, limit: Int): List<EmailEntity>

    @Query("SELECT * FROM emails ORDER BY dateEpoch DESC LIMIT :limit")
    suspend fun getLatestEmails(limit: Int): List<EmailEntity>

    @Query("SELECT * FROM emails WHERE isUnread = 1 ORDER BY dateEpoch DESC LIMIT :limit")
    suspend fun getUnreadEmails(limit: Int): List<EmailEntity>

    @Query("SELECT * FROM emails WHERE isStarred = 1 ORDER BY dateEpoch DESC LIMIT :limit")
    suspend fun getStarredEmails(limit: Int): List<EmailEntity>

    /** Emails since [since] whose urgency is at least [minUrgency], most urgent first. */
    @Query("SELECT * FROM emails WHERE urgency >= :minUrgency AND dateEpoch >= :since ORDER BY urgency DESC, dateEpoch DESC LIMIT :limit")
    suspend fun getUrgentEmails(minUrgency: Double, since: Long, limit: Int): List<EmailEntity>

    /**
     * Unread emails dated after [since] whose urgency reaches [threshold], newest first; the
     * important-mail notifier passes the date of the last email it announced.
     */
    @Query("SELECT * FROM emails WHERE isUnread = 1 AND urgency >= :threshold AND dateEpoch > :since ORDER BY dateEpoch DESC LIMIT :limit")
    suspend fun getNewImportantUnread(threshold: Double, since: Long, limit: Int): List<EmailEntity>

    /** The same [query] text is matched anywhere in subject, sender, summary and snippet. */
    @Query("\n        SELECT * FROM emails\n        WHERE (subject LIKE '%' || :query || '%'\n            OR fromAddress LIKE '%' || :query || '%'\n            OR summary LIKE '%' || :query || '%'\n            OR snippet LIKE '%' || :query || '%')\n        AND dateEpoch >= :since\n        ORDER BY dateEpoch DESC\n        LIMIT :maxResults\n    ")
    suspend fun searchEmails(query: String, since: Long, maxResults: Int): List<EmailEntity>

    @Query("SELECT * FROM emails WHERE fromAddress LIKE '%' || :sender || '%' AND dateEpoch >= :since ORDER BY dateEpoch DESC LIMIT :limit")
    suspend fun getEmailsFromSender(sender: String, since: Long, limit: Int): List<EmailEntity>

    @Query("\n        SELECT * FROM emails\n        WHERE accountEmail = :accountEmail\n        AND dateEpoch >= :since\n        ORDER BY dateEpoch DESC\n        LIMIT :limit\n    ")
    suspend fun getAccountEmailsSince(accountEmail: String, since: Long, limit: Int = 1000): List<EmailEntity>

    /**
     * Id, date and unread flag of an account's inbox emails from [since] on, for unread
     * reconciling; sent rows (labelled SENT) are not in the inbox listing, so they are left out.
     */
    @Query("SELECT id, dateEpoch, isUnread FROM emails WHERE accountEmail = :accountEmail AND dateEpoch >= :since AND (labels IS NULL OR labels NOT LIKE '%SENT%')")
    suspend fun getInboxSyncInfo(accountEmail: String, since: Long): List<InboxReconcileRow>

    /** The newest emails without body, for the inbox list. */
    @Suppress(RoomWarnings.QUERY_MISMATCH)
    @Query("SELECT id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch,\n        snippet, bodyHash, summary, urgency, tags, labels, messageIdHeader,\n        isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain,\n        attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt\n        FROM emails WHERE isArchived = 0 AND isSpam = 0 ORDER BY dateEpoch DESC LIMIT :limit")
    fun getInboxEmailsFlow(limit: Int = 200): Flow<List<EmailEntity>>

    /** Archived emails without body; archived spam is left to the spam list. */
    @Suppress(RoomWarnings.QUERY_MISMATCH)
    @Query("SELECT id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch,\n        snippet, bodyHash, summary, urgency, tags, labels, messageIdHeader,\n        isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain,\n        attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt\n        FROM emails WHERE isArchived = 1 AND isSpam = 0 ORDER BY dateEpoch DESC")
    fun getArchivedEmailsFlow(): Flow<List<EmailEntity>>

    @Suppress(RoomWarnings.QUERY_MISMATCH)
    @Query("SELECT id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch,\n        snippet, bodyHash, summary, urgency, tags, labels, messageIdHeader,\n        isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain,\n        attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt\n        FROM emails WHERE isSpam = 1 ORDER BY dateEpoch DESC")
    fun getSpamEmailsFlow(): Flow<List<EmailEntity>>

    /** Synced emails labelled SENT (matched anywhere in labels), without body, newest first. */
    @Suppress(RoomWarnings.QUERY_MISMATCH)
    @Query("SELECT id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch,\n        snippet, bodyHash, summary, urgency, tags, labels, messageIdHeader,\n        isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain,\n        attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt\n        FROM emails WHERE labels LIKE '%SENT%' ORDER BY dateEpoch DESC LIMIT :limit")
    fun getSentEmails(limit: Int = 50): Flow<List<EmailEntity>>

    /** Sender headers of stored mail that contain [query], at most 50. */
    @Query("SELECT DISTINCT fromAddress FROM emails WHERE fromAddress LIKE '%' || :query || '%' LIMIT 50")
    suspend fun searchContacts(query: String): List<String>

    @Query("SELECT DISTINCT accountEmail FROM emails WHERE accountEmail != ''")
    suspend fun getDistinctAccountEmails(): List<String>

    @Query("SELECT COUNT(*) FROM emails")
    suspend fun countAll(): Int

    @Query("SELECT COUNT(*) FROM emails WHERE isUnread = 1")
    suspend fun countUnread(): Int

    @Query("SELECT COUNT(*) FROM emails WHERE accountSource = :accountSource")
    suspend fun countByAccountSource(accountSource: String): Int

    @Query("SELECT COUNT(*) FROM emails WHERE accountEmail = :accountEmail")
    suspend fun countByAccountEmail(accountEmail: String): Int

    @Query("SELECT COUNT(*) FROM emails WHERE dateEpoch >= :since")
    suspend fun countSince(since: Long): Int

    @Query("SELECT COUNT(*) FROM emails WHERE accountEmail = :accountEmail AND dateEpoch >= :since")
    suspend fun countForAccountSince(accountEmail: String, since: Long): Int

    @Query("SELECT COUNT(*) FROM emails WHERE accountEmail = :accountEmail AND isUnread = 1")
    suspend fun countUnreadForAccount(accountEmail: String): Int

    @Query("SELECT COUNT(DISTINCT fromAddress) FROM emails")
    suspend fun countDistinctSenders(): Int

    @Query("SELECT COUNT(DISTINCT fromAddress) FROM emails WHERE accountSource = :accountSource")
    suspend fun countDistinctSendersBySource(accountSource: String): Int

    /** Senders matching [query], one row per address ignoring case, most recent first. */
    @Query("\n        SELECT fromAddress, MAX(dateEpoch) as lastDate\n        FROM emails\n        WHERE LOWER(fromAddress) LIKE '%' || LOWER(:query) || '%'\n        GROUP BY LOWER(fromAddress)\n        ORDER BY lastDate DESC\n        LIMIT :limit\n    ")
    suspend fun searchSenders(query: String, limit: Int = 5): List<SenderSuggestion>

    /**
     * Recipient lists of sent emails matching [query]; a message to several people gives one row
     * holding the whole toAddresses text.
     */
    @Query("\n        SELECT toAddresses as fromAddress, MAX(dateEpoch) as lastDate\n        FROM emails\n        WHERE labels LIKE '%SENT%'\n          AND toAddresses IS NOT NULL\n          AND LOWER(toAddresses) LIKE '%' || LOWER(:query) || '%'\n        GROUP BY LOWER(toAddresses)\n        ORDER BY lastDate DESC\n        LIMIT :limit\n    ")
    suspend fun searchRecipients(query: String, limit: Int = 5): List<SenderSuggestion>

    /** Sets the unread flag of one email. */
    @Query("UPDATE emails SET isUnread = :isUnread WHERE id = :id")
    suspend fun setAccountSyncFlag(id: String, isUnread: Boolean)

    @Query("UPDATE emails SET isUnread = 0 WHERE id = :id")
    suspend fun markAsRead(id: String)

    @Query("UPDATE emails SET hasReply = 1 WHERE id = :id")
    suspend fun markReplied(id: String)

    @Query("UPDATE emails SET summary = :summary, updatedAt = :updatedAt WHERE id = :id")
    suspend fun updateSummary(id: String, summary: String?, updatedAt: Long = System.currentTimeMillis())

    @Query("UPDATE emails SET isArchived = 1 WHERE id = :id")
    suspend fun archive(id: String)

    @Query("UPDATE emails SET isArchived = 0 WHERE id = :id")
    suspend fun unarchive(id: String)

    /** Flags one email as spam and records [domain] (possibly null) as the domain behind it. */
    @Query("UPDATE emails SET isSpam = 1, spamDomain = :domain WHERE id = :id")
    suspend fun setSpamDomain(domain: String?, id: String)

    @Query("UPDATE emails SET isSpam = 0, spamDomain = NULL WHERE id = :id")
    suspend fun clearSpamFlag(id: String)

    /**
     * Moves every email from the blocked [domain] or one of its subdomains to spam, recording the
     * domain so that "not spam" can unblock it; returns how many rows changed.
     */
    @Query("UPDATE emails SET isSpam = 1, spamDomain = :domain WHERE LOWER(fromAddress) LIKE '%@' || :domain OR LOWER(fromAddress) LIKE '%@' || :domain || '>%' OR LOWER(fromAddress) LIKE '%.' || :domain OR LOWER(fromAddress) LIKE '%.' || :domain || '>%'")
    suspend fun deleteBlockedEmailsFrom(domain: String): Int

    /** Deletes every email from [domain] or one of its subdomains; returns how many went. */
    @Query("DELETE FROM emails WHERE LOWER(fromAddress) LIKE '%@' || :domain OR LOWER(fromAddress) LIKE '%@' || :domain || '>%' OR LOWER(fromAddress) LIKE '%.' || :domain OR LOWER(fromAddress) LIKE '%.' || :domain || '>%'")
    suspend fun deleteSpamEmailsFrom(domain: String): Int

    @Query("UPDATE emails SET isSpam = 0, spamDomain = NULL WHERE spamDomain = :domain")
    suspend fun clearSpamFlagsForDomain(domain: String)

    /** Flags as spam every email whose sender contains [sender], ignoring case. */
    @Query("UPDATE emails SET isSpam = 1 WHERE LOWER(fromAddress) LIKE '%' || LOWER(:sender) || '%'")
    suspend fun markSpamBySender(sender: String)

    /**
     * Every sender of the inbox mail (spam left out), most e-mails first, with its unread count and
     * the subject and body of its latest e-mail (where an unsubscribe link is looked for).
     */
    @Query(
        "SELECT fromAddress AS id, COUNT(*) AS emailCount, MAX(dateEpoch) AS lastDate, " +
            "(SELECT e2.body FROM emails e2 WHERE e2.fromAddress = emails.fromAddress ORDER BY e2.dateEpoch DESC LIMIT 1) AS latestBody, " +
            "SUM(isUnread) AS unreadCount, " +
            "(SELECT e3.subject FROM emails e3 WHERE e3.fromAddress = emails.fromAddress ORDER BY e3.dateEpoch DESC LIMIT 1) AS latestSubject " +
            "FROM emails WHERE isSpam = 0 GROUP BY fromAddress ORDER BY emailCount DESC, lastDate DESC"
    )
    suspend fun getSenders(): List<com.ixrovio.raiemail.ui.unsubscribe.SenderInfo>
}
