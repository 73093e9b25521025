package app.vector

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ixrovio.raiemail.data.models.MessageEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes assistant chat messages in `messages`. */
@Dao
interface MessageDao {

    /** The messages of one conversation, oldest first. */
    @Query("SELECT * FROM messages WHERE conversationId = :conversationId ORDER BY timestamp ASC")
    suspend fun getMessagesForConversation(conversationId: String): List<MessageEntity>

    /** The messages with the given ids, in no particular order. */
    @Query("SELECT * FROM messages WHERE conversationId = :conversationId ORDER BY timestamp ASC")
    fun observeMessagesForConversation(conversationId: String): Flow<List<MessageEntity>>

    @Query("SELECT * FROM messages WHERE id IN (:ids)")
    suspend fun getMessagesByIds(ids: List<Long>): List<MessageEntity>

    /** Every message, oldest first, re-emitted on every change to the table. */
    @Query("SELECT * FROM messages ORDER BY timestamp ASC")
    fun getAllMessages(): Flow<List<MessageEntity>>

    /** Stores [message] and returns its new row id. */
    @Insert
    suspend fun insertMessage(message: MessageEntity): Long

    @Query("UPDATE messages SET rating = :rating WHERE id = :id")
    suspend fun updateRating(id: Long, rating: String?)

    @Query("DELETE FROM messages WHERE conversationId = :conversationId")
    suspend fun deleteMessagesForConversation(conversationId: String)

    @Query("DELETE FROM messages")
    suspend fun deleteAllMessages()

    /** Deletes the messages whose conversation no longer exists. */
    @Query("DELETE FROM messages WHERE conversationId IS NOT NULL AND conversationId NOT IN (SELECT id FROM conversations)")
    suspend fun deleteOrphanedMessages()
}
