package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes saved drafts in `drafts`. */
@Dao
interface DraftDao {

    /**
     * Saves [draft] and returns its row id. A draft with the id of a stored one replaces it, so a
     * draft saved again keeps its id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDraft(draft: DraftEntity): Long

    @Update
    suspend fun updateDraft(draft: DraftEntity)

    @Delete
    suspend fun deleteDraft(draft: DraftEntity)

    @Query("SELECT * FROM drafts WHERE id = :id")
    suspend fun getDraftById(id: Long): DraftEntity?

    /** Every draft, last edited first, re-emitted on every change to the table. */
    @Query("SELECT * FROM drafts ORDER BY updatedAt DESC")
    fun getAllDrafts(): Flow<List<DraftEntity>>

    @Query("SELECT COUNT(*) FROM drafts")
    fun getDraftCount(): Flow<Int>

    @Query("DELETE FROM drafts WHERE id = :id")
    suspend fun deleteDraftById(id: Long)

    @Query("DELETE FROM drafts")
    suspend fun deleteAllDrafts()
}
