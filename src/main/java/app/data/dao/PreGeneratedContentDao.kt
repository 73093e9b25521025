package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.ixrovio.raiemail.data.local.entity.PreGeneratedContentEntity

/**
 * Reads and writes `pre_generated_content`: one row per email and tone ("summary" or a reply
 * tone), moving from "pending" through "generating" to "completed" or "failed".
 */
@Dao
interface PreGeneratedContentDao {

    /** The completed row for an email and tone, or null. */
    @Query("SELECT * FROM pre_generated_content WHERE emailId = :emailId AND tone = :tone AND status = 'completed' LIMIT 1")
    suspend fun findCompleted(emailId: String, tone: String): PreGeneratedContentEntity?

    /** The row for an email and tone in any status, or null. */
    @Query("SELECT * FROM pre_generated_content WHERE emailId = :emailId AND tone = :tone LIMIT 1")
    suspend fun getByEmailIdAndTone(emailId: String, tone: String): PreGeneratedContentEntity?

    /** Up to [limit] pending rows, oldest first. */
    @Query("SELECT * FROM pre_generated_content WHERE status = 'pending' ORDER BY createdAt ASC LIMIT :limit")
    suspend fun getPendingContent(limit: Int): List<PreGeneratedContentEntity>

    @Query("SELECT COUNT(*) FROM pre_generated_content WHERE emailId = :emailId")
    suspend fun getCountByEmailId(emailId: String): Int

    @Insert
    suspend fun insert(content: PreGeneratedContentEntity): Long

    @Update
    suspend fun update(content: PreGeneratedContentEntity)

    @Delete
    suspend fun delete(content: PreGeneratedContentEntity)

    @Query("UPDATE pre_generated_content SET status = :status WHERE id = :id")
    suspend fun markInProgress(id: Long, status: String = "generating")

    /** Stores the generated [content] and marks the row completed at [completedAt]. */
    @Query("UPDATE pre_generated_content SET content = :content, status = 'completed', aiSource = :aiSource, completedAt = :completedAt WHERE id = :id")
    suspend fun markCompleted(
        id: Long,
        content: String,
        aiSource: String = "local",
        completedAt: Long = System.currentTimeMillis(),
    )

    @Query("UPDATE pre_generated_content SET status = 'failed' WHERE id = :id")
    suspend fun markFailed(id: Long)

    @Query("DELETE FROM pre_generated_content WHERE emailId = :emailId")
    suspend fun deleteForEmail(emailId: String)

    /** Deletes every row created before [timestamp]. */
    @Query("DELETE FROM pre_generated_content WHERE createdAt < :timestamp")
    suspend fun deleteOlderThan(timestamp: Long)
}
