package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixrovio.raiemail.data.local.entity.EmailBoxTagEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes smart boxes, their rules and the manual email tags. */
@Dao
interface NorviNoDao {

    /** All boxes in display order, re-emitted on every change to the table. */
    @Query("SELECT * FROM smart_boxes ORDER BY displayOrder ASC")
    fun getAllBoxesFlow(): Flow<List<NorviNoEntity>>

    @Query("SELECT * FROM smart_boxes WHERE id = :id")
    suspend fun getBoxById(id: Long): NorviNoEntity?

    /** The same lookup under the name the box editor's save step uses. */
    @Query("SELECT * FROM smart_boxes WHERE id = :id")
    suspend fun getBox(id: Long): NorviNoEntity?

    /** The highest display order in use, or null when there are no boxes. */
    @Query("SELECT MAX(displayOrder) FROM smart_boxes")
    suspend fun getMaxDisplayOrder(): Int?

    @Insert
    suspend fun insertBox(box: NorviNoEntity): Long

    @Update
    suspend fun updateBox(box: NorviNoEntity)

    @Query("DELETE FROM smart_boxes WHERE id = :id")
    suspend fun deleteBox(id: Long)

    @Query("SELECT * FROM smart_box_rules WHERE boxId = :boxId")
    suspend fun getRulesForBox(boxId: Long): List<NorviNoRuleEntity>

    @Insert
    suspend fun insertRule(rule: NorviNoRuleEntity): Long

    @Query("DELETE FROM smart_box_rules WHERE id = :id")
    suspend fun deleteRule(id: Long)

    @Query("DELETE FROM smart_box_rules WHERE boxId = :boxId")
    suspend fun deleteRulesForBox(boxId: Long)

    /** Tags an email to a box; tagging the same pair again changes nothing. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertBoxTag(tag: EmailBoxTagEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertBoxTags(tags: List<EmailBoxTagEntity>)

    /** Ids of the boxes an email is manually tagged to. */
    @Query("SELECT boxId FROM email_box_tags WHERE emailId = :emailId")
    suspend fun getBoxIdsForEmail(emailId: String): List<Long>

    /** Ids of the emails manually tagged to a box. */
    @Query("SELECT emailId FROM email_box_tags WHERE boxId = :boxId")
    suspend fun getEmailsForBox(boxId: Long): List<String>

    @Query("DELETE FROM email_box_tags WHERE emailId = :emailId AND boxId = :boxId")
    suspend fun deleteBoxTag(emailId: String, boxId: Long)

    @Query("DELETE FROM email_box_tags WHERE emailId = :emailId")
    suspend fun deleteTagsForEmail(emailId: String)
}
