/*
 * Indexes chat messages as embeddings in a vector store and later retrieves the closest stored
 * ones as text context for a query. indexExchange embeds both messages through indexMessage, which
 * drops trivial replies before calling store.storeEmbedding. retrieveContext gets the query
 * embedding from the same repository function. It merges system-memory hits with matches above a
 * similarity floor and renders them through formatContext. processOnBackground removes one
 * message's embedding so it stops appearing in later retrievals.
 */
package app.drafting

import android.util.Log
import app.vector.MessageDao
import app.vector.VectorStore
import com.ixrovio.raiemail.data.models.MessageEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Context Builder
 *
 * Minimal RAG implementation:
 * - Embedding storage for messages
 * - Motion-aware context formatting
 */
@Singleton
class ContextBuilder @Inject constructor(
    private val repository: MailSyncHelper,
    val store: VectorStore,
    messageDao: MessageDao
) {

    /**
     * Compared against the whole message after trimming and lowercasing, so "thank you" matches
     * only as the entire text and "ok!" is not treated as trivial.
     */
    companion object {
        /**
         * Short messages that carry no useful context.
         */
        private val trivialWords = setOf(
            "ok", "okay", "k", "thanks", "thank you", "thx", "ty",
            "hi", "hello", "hey", "yo", "sup",
            "bye", "goodbye", "cya",
            "lol", "haha", "lmao",
            "sure", "cool", "nice", "yep", "nope",
            "sorry", "oops",
            "yes", "no", "yeah", "nah"
        )
    }

    /**
     * Format retrieved messages according to the user's motion state:
     * very short while walking, brief in a vehicle, detailed otherwise.
     */
    private fun formatContext(results: List<ContextMessage>, motionState: String): String {
        // An empty list yields this fixed sentence for every motion state.
        if (results.isEmpty()) {
            return "No relevant context found."
        }
        val builder = StringBuilder()
        // Any state other than the two named strings falls to the detailed branch, including the
        // "stationary" value retrieveContext passes.
        when (motionState) {
            "walking" -> {
                // The header counts every result though only two are listed; each is cut to 50
                // characters and gets "..." even when shorter.
                builder.append("Context (${results.size}):\n")
                results.take(2).forEach { result ->
                    builder.append("\u2022 ${result.content.take(50)}...\n")
                }
            }
            "in_vehicle" -> {
                builder.append("Previous context:\n")
                results.take(3).forEach { result ->
                    builder.append("- ${result.role}: ${result.content.take(75)}...\n")
                }
            }
            else -> {
                builder.append("Relevant conversation history:\n")
                results.forEach { result ->
                    val age = System.currentTimeMillis() - result.timestamp
                    // Thresholds are a minute, hour, day and week in milliseconds with integer
                    // division, so an age of 5,400,000 ms (90 minutes) prints "1h ago"; a future
                    // timestamp gives a negative age and prints "now".
                    val timeAgo = when {
                        age < 60000L -> "now"
                        age < 3600000L -> "${age / 60000}m ago"
                        age < 86400000L -> "${age / 3600000}h ago"
                        age < 604800000L -> "${age / 86400000}d ago"
                        else -> "${age / 604800000}w ago"
                    }
                    builder.append("[$timeAgo] ${result.role}: ${result.content}\n")
                    // toInt truncates, so a similarity of 0.456 prints as 45%.
                    builder.append("(Similarity: ${(result.similarity * 100).toInt()}%)\n\n")
                }
            }
        }
        return builder.toString()
    }

    /**
     * Embed a single message on the IO dispatcher and store it, skipping trivial messages.
     */
    private suspend fun indexMessage(message: MessageEntity, embed: suspend (String) -> FloatArray) {
        withContext(Dispatchers.IO) {
            // A trivial message leaves the withContext block before embed is called, so nothing is
            // embedded or stored for it.
            if (message.content.trim().lowercase() in trivialWords) {
                return@withContext
            }
            val embedding = embed(message.content)
            store.storeEmbedding(
                messageId = message.id,
                conversationId = message.conversationId ?: "",
                content = message.content,
                role = message.role,
                timestamp = message.timestamp,
                motionState = message.motionState,
                embedding = embedding
            )
        }
    }

    /** Collects system memories and similar past messages for the query. */
    suspend fun retrieveContext(query: String): RagContext {
        return try {
            // The result of loadEmailByKey is used directly as the query embedding, the same
            // function indexExchange uses to embed messages.
            val queryEmbedding = repository.loadEmailByKey(query)
            val motionState = "stationary"
            val limit = 5
            // Only the 3 nearest entries are fetched before filtering to system_memory, so fewer
            // memories remain when other conversations are closer; memories skip the similarity
            // floor.
            val memories = store.searchSimilar(queryEmbedding, 3)
                .filter { it.conversationId == "system_memory" }
            // Twice the limit (10) candidates are fetched so up to 5 can survive the floor:
            // distance 0.7 gives similarity 0.3 and is kept, 0.85 gives 0.15 and is dropped.
            val results = store.searchSimilar(queryEmbedding, limit * 2)
            val contextMessages = ArrayList<ContextMessage>()
            for (memory in memories) {
                contextMessages.add(
                    ContextMessage(
                        similarity = 1.0f - memory.distance,
                        timestamp = memory.timestamp,
                        messageId = memory.messageId,
                        content = memory.content,
                        role = memory.role,
                        motionState = memory.motionState,
                        conversationId = memory.conversationId
                    )
                )
            }
            // Similarity is 1 - distance; weak matches are skipped
            for (match in results.filter { 1.0f - it.distance >= 0.2f }.take(limit)) {
                contextMessages.add(
                    ContextMessage(
                        similarity = 1.0f - match.distance,
                        timestamp = match.timestamp,
                        messageId = match.messageId,
                        content = match.content,
                        role = match.role,
                        motionState = match.motionState,
                        conversationId = match.conversationId
                    )
                )
            }
            // Memories are added first, so they are listed ahead of the other matches.
            val contextText = formatContext(contextMessages, motionState)
            RagContext(motionState = motionState, contextSummary = contextText, relevantMessages = contextMessages)
        } catch (e: Exception) {
            Log.e("RAGService", "Failed to retrieve context", e)
            // Any failure in embedding, search or formatting returns a context with no messages
            // and a blank summary instead of throwing.
            RagContext(emptyList(), "stationary", "")
        }
    }

    /**
     * Embeds and stores both messages of a chat exchange under their stored ids. A failure is
     * logged per message and never reaches the caller.
     */
    suspend fun indexExchange(
        userMessage: MessageEntity,
        userMessageId: Long,
        assistantMessage: MessageEntity,
        assistantMessageId: Long
    ) {
        try {
            // The copy keys the vector entry by the stored id, which processOnBackground deletes
            // by; separate try blocks let the assistant message be indexed even if the user one
            // fails.
            indexMessage(userMessage.copy(id = userMessageId), repository::loadEmailByKey)
        } catch (e: Exception) {
            Log.e("ChatRepository", "Failed to generate embedding for user message", e)
        }
        try {
            indexMessage(assistantMessage.copy(id = assistantMessageId), repository::loadEmailByKey)
        } catch (e: Exception) {
            Log.e("ChatRepository", "Failed to generate embedding for assistant message", e)
        }
    }

    /**
     * Drops the embedding of a message rated thumbs_down, so it is no longer retrieved as context.
     */
    suspend fun processOnBackground(messageId: Long) {
        try {
            // The delete runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                store.deleteEmbedding(messageId)
            }
            Log.d("RAGService", "Deleted embedding for message $messageId")
        } catch (e: Exception) {
            Log.e("RAGService", "Failed to delete embedding for message $messageId", e)
            // Unlike indexExchange, the failure is rethrown after logging, so the caller sees a
            // failed delete.
            throw e
        }
    }

}
