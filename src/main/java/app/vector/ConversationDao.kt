package app.vector

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ixrovio.raiemail.data.models.ConversationEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes assistant chats in `conversations`. */
@Dao
interface ConversationDao {

    @Query("SELECT * FROM conversations WHERE id = :id")
    suspend fun getConversation(id: String): ConversationEntity?

    @Query("SELECT * FROM conversations WHERE id = :id")
    fun observeConversation(id: String): Flow<ConversationEntity?>

    /** Every conversation, last touched first, re-emitted on every change to the table. */
    @Query("SELECT * FROM conversations ORDER BY updatedAt DESC")
    fun getAllConversations(): Flow<List<ConversationEntity>>

    /**
     * Conversations whose title or one of whose messages contains [query]. Titles rank first:
     * exact match (ignoring case), then prefix, then substring, then message-only hits; ties go
     * newest first.
     */
    @Query("\n        SELECT DISTINCT c.* FROM conversations c\n        LEFT JOIN messages m ON c.id = m.conversationId\n        WHERE c.title LIKE '%' || :query || '%'\n           OR m.content LIKE '%' || :query || '%'\n        ORDER BY\n            CASE\n                WHEN LOWER(c.title) = LOWER(:query) THEN 0\n                WHEN LOWER(c.title) LIKE LOWER(:query) || '%' THEN 1\n                WHEN c.title LIKE '%' || :query || '%' THEN 2\n                ELSE 3\n            END,\n            c.updatedAt DESC\n    ")
    fun searchConversations(query: String): Flow<List<ConversationEntity>>

    @Insert
    suspend fun insertConversation(conversation: ConversationEntity)

    @Query("UPDATE conversations SET title = :title WHERE id = :id")
    suspend fun updateTitle(id: String, title: String)

    /** Stamps [timestamp] as the last update and counts one more message. */
    @Query("UPDATE conversations SET updatedAt = :timestamp, messageCount = messageCount + 1 WHERE id = :id")
    suspend fun updateTimestamp(id: String, timestamp: Long)

    @Query("DELETE FROM conversations WHERE id = :id")
    suspend fun deleteConversationById(id: String)

    @Query("DELETE FROM conversations")
    suspend fun deleteAllConversations()

    /** Deletes the conversations that hold no message. */
    @Query("DELETE FROM conversations WHERE NOT EXISTS (SELECT 1 FROM messages WHERE messages.conversationId = conversations.id)")
    suspend fun deleteEmptyConversations()
}
