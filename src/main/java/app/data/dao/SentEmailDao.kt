package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes the locally recorded sends in `sent_emails`. */
@Dao
interface SentEmailDao {

    /** Every recorded send, newest first, re-emitted on every change to the table. */
    @Query("SELECT * FROM sent_emails ORDER BY sentAt DESC")
    fun getAllSentEmails(): Flow<List<SentEmailEntity>>

    /** Records one send; returns its new row id. */
    @Insert
    suspend fun insertSentEmail(email: SentEmailEntity): Long

    @Query("DELETE FROM sent_emails WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM sent_emails")
    suspend fun deleteAll()

    /** [since] is inclusive. */
    @Query("SELECT COUNT(*) FROM sent_emails WHERE sentAt >= :since")
    suspend fun countSentSince(since: Long): Int

    @Query("SELECT COUNT(*) FROM sent_emails WHERE fromAccountEmail = :fromAccountEmail AND sentAt >= :since")
    suspend fun countSentSinceFrom(fromAccountEmail: String, since: Long): Int

    @Query("SELECT * FROM sent_emails WHERE sentAt >= :since ORDER BY sentAt DESC")
    suspend fun getSentSince(since: Long): List<SentEmailEntity>

    @Query("SELECT * FROM sent_emails WHERE fromAccountEmail = :fromAccountEmail AND sentAt >= :since ORDER BY sentAt DESC")
    suspend fun getSentSinceFrom(fromAccountEmail: String, since: Long): List<SentEmailEntity>

    @Query("SELECT * FROM sent_emails WHERE threadId = :threadId ORDER BY sentAt ASC")
    suspend fun getSentInThread(threadId: String?): List<SentEmailEntity>

    @Query("SELECT * FROM sent_emails WHERE inReplyTo = :inReplyTo ORDER BY sentAt ASC")
    suspend fun getRepliesTo(inReplyTo: String?): List<SentEmailEntity>

    /** Distinct recipients that [fromAccountEmail] wrote to, most recent first. */
    @Query("SELECT toAddress FROM sent_emails WHERE fromAccountEmail = :fromAccountEmail GROUP BY toAddress ORDER BY MAX(sentAt) DESC LIMIT :limit")
    suspend fun getRecentRecipients(fromAccountEmail: String, limit: Int = 10): List<String>

    /** Distinct recipient headers matching the LIKE [pattern]. */
    @Query("SELECT DISTINCT toAddress FROM sent_emails WHERE toAddress LIKE :pattern")
    suspend fun searchRecipients(pattern: String): List<String>

}
