/*
 * Keeps chat conversations and their messages in the local database through two DAOs, and also
 * removes a deleted conversation's history from a vector store. Creating a conversation returns a
 * new random id, which every other call takes. After each sent message, onMessageSent stamps the
 * update time. While the title is still empty or the default, it then derives a title from the
 * user messages: first a question sentence, otherwise the first non-greeting message. Deletion
 * removes the messages, the conversation row and the vector history, then runs a maintenance pass,
 * in that order.
 */
package app.mail

import app.vector.ConversationDao
import app.vector.MessageDao
import app.vector.VectorStore
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.data.models.MessageEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import maintenance.DatabaseMaintenance
import maintenance.MaintenanceReason

@Singleton
class ConversationRepository @Inject constructor(
    private val conversationDao: ConversationDao,
    private val messageDao: MessageDao,
    private val maintenanceManager: DatabaseMaintenance,
    private val vectorDatabase: VectorStore
) {

    /**
     * The id is a random UUID string; createdAt and updatedAt come from two separate clock reads,
     * so they can differ by a millisecond.
     */
    suspend fun createConversation(title: String): String {
        val id = java.util.UUID.randomUUID().toString()
        conversationDao.insertConversation(
            ConversationEntity(
                id = id,
                title = title,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
        )
        return id
    }

    suspend fun runMaintenance() {
        messageDao.deleteOrphanedMessages()
        conversationDao.deleteEmptyConversations()
    }

    /**
     * Removes the messages before the conversation row, then the vector history on the IO
     * dispatcher, and asks the maintenance manager to run only after all three steps.
     */
    suspend fun deleteConversation(conversationId: String) {
        messageDao.deleteMessagesForConversation(conversationId)
        conversationDao.deleteConversationById(conversationId)

        withContext(Dispatchers.IO) {
            vectorDatabase.deleteConversationHistory(conversationId)
        }

        maintenanceManager.runMaintenance(MaintenanceReason.CONVERSATION_DELETED)
    }

    suspend fun generateTitle(conversationId: String) {
        val conversation = conversationDao.getConversation(conversationId) ?: return
        val currentTitle = conversation.title

        // A null or blank title, or one that is exactly "New Conversation" after trimming, gets
        // replaced; any other title is kept.
        if (!currentTitle.isNullOrBlank() && currentTitle.trim() != "New Conversation") return

        val greetings = setOf(
            "hi", "hello", "hey", "yo", "sup", "what's up", "whats up",
            "howdy", "hi there", "hey there"
        )

        val messages = messageDao.getMessagesForConversation(conversationId)
        val userMessages = messages.filter { it.role == "user" }.map { it.content }

        val questionStarters = listOf("who", "what", "when", "where", "why", "how")
        for (msg in userMessages) {
            // Sentences are split on . ! and ?, which removes the marks themselves, so a question
            // is recognized by the character that follows the sentence in msg.
            val sentences = msg.split(Regex("[.!?]")).map { it.trim() }.filter { it.isNotEmpty() }
            for (s in sentences) {
                val lower = s.lowercase()
                if (lower in greetings) continue
                // Greetings and sentences of fewer than three words are skipped; "How are you?"
                // passes with three.
                if (s.split(Regex("\\s+")).size < 3) continue
                // A question word counts only when no letter follows it, so "whatever" does not
                // match but "what is this" does.
                if (questionStarters.any { qp -> lower.startsWith(qp) && lower.getOrNull(qp.length)?.isLetter() != true } || (s.trim().endsWith("?")) || (msg.substringAfter(s, "").trim().startsWith("?"))) {
                    val title = if (s.length > 50) s.take(50) + "..." else s
                    renameConversation(conversationId, title)
                    return
                }
            }
        }

        val candidates = userMessages.map { it.trim() }.filter { it.isNotEmpty() }
        // Fallback: the first non-empty user message that is not a greeting once lowercased and
        // stripped of outer ! . , characters; "Hello!" is skipped.
        val firstUserMessage = candidates.firstOrNull { it.lowercase().trim('!', '.', ',') !in greetings } ?: return

        // Candidates are trimmed and non-empty, so a non-blank line always exists here.
        val firstLine = firstUserMessage.lineSequence().first { it.isNotBlank() }
        val title = firstLine.trim().let { s -> if (s.length > 50) s.take(50).trimEnd() + "..." else s }

        renameConversation(conversationId, title)
    }

    suspend fun renameConversation(conversationId: String, newTitle: String) {
        conversationDao.updateTitle(conversationId, newTitle)
    }

    suspend fun touchConversation(conversationId: String) {
        conversationDao.updateTimestamp(conversationId, System.currentTimeMillis())
    }

    /** The messages of a conversation, oldest first. */
    suspend fun getMessages(conversationId: String): List<MessageEntity> =
        messageDao.getMessagesForConversation(conversationId)

    /** The messages of a conversation, oldest first, again on every change. */
    fun observeMessages(conversationId: String): Flow<List<MessageEntity>> =
        messageDao.observeMessagesForConversation(conversationId)

    /** The conversation, again on every change; null once it is deleted. */
    fun observeConversation(conversationId: String): Flow<ConversationEntity?> =
        conversationDao.observeConversation(conversationId)

    /** Conversations whose title or messages contain [query], best matches first. */
    fun searchConversations(query: String): Flow<List<ConversationEntity>> =
        conversationDao.searchConversations(query)

    /**
     * After a message of [conversationId] is stored: marks the conversation as just used and gives
     * it a title from its messages if it still has none ([content] is the message sent).
     */
    suspend fun onMessageSent(conversationId: String, content: String) {
        // The timestamp is updated even when generateTitle returns early.
        touchConversation(conversationId)
        generateTitle(conversationId)
    }
}
