package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrovio.raiemail.data.local.entity.HtmlTemplateEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes the saved HTML e-mail designs in `html_templates`. */
@Dao
interface SecondaryEmailDao {

    /** Saved templates, newest first, re-emitted on every change to the table. */
    @Query("SELECT * FROM html_templates ORDER BY createdAt DESC")
    fun getAllTemplates(): Flow<List<HtmlTemplateEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplate(template: HtmlTemplateEntity)

    @Query("DELETE FROM html_templates WHERE id = :id")
    suspend fun deleteTemplate(id: Long)
}
