package app.drafting

import app.embeddings.EmbeddingGenerator
import app.vector.VectorStore
import com.ixrovio.raiemail.data.models.MessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Context Builder
 *
 * Minimal RAG implementation:
 * - Embedding storage for messages
 * - Motion-aware context formatting
 */
class ContextBuilder(
    private val repository: MailSyncHelper,
    val store: VectorStore,
    embeddingGenerator: EmbeddingGenerator
) {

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
        // An empty result gives placeholder text, never an empty string.
        if (results.isEmpty()) {
            return "No relevant context found."
        }
        val builder = StringBuilder()
        when (motionState) {
            "walking" -> {
                // The header counts all results, but only the first two are shown. "..." is
                // appended even when the content is shorter than the cut.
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
                    // Integer division floors the age, so 5,400,000 ms (90 minutes) shows as "1h
                    // ago".
                    val timeAgo = when {
                        age < 60000L -> "now"
                        age < 3600000L -> "${age / 60000}m ago"
                        age < 86400000L -> "${age / 3600000}h ago"
                        age < 604800000L -> "${age / 86400000}d ago"
                        else -> "${age / 604800000}w ago"
                    }
                    builder.append("[$timeAgo] ${result.role}: ${result.content}\n")
                    // toInt truncates, so a similarity of 0.879 shows as 87%.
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
            // The match is on the whole trimmed, lowercased content, so "ok!" or "ok thanks" is
            // still indexed.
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

}
