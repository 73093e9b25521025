package app.mail

import android.util.Log
import com.ixrovio.raiemail.data.models.MessageEntity

/**
 * Generates embeddings for a message and its sent counterpart in one batch,
 * after giving each its stored id.
 */
internal class EmbeddingBatchCoroutine(
    private val repository: ChatRepository,
    private val message: MessageEntity,
    private val messageId: Long,
    private val sentMessage: MessageEntity,
    private val sentMessageId: Long,
) : suspend ((Int, Int) -> Unit) -> Unit {

    override suspend fun invoke(onProgress: (Int, Int) -> Unit) {
        try {
            val embeddingService = repository.embeddingService
            // The copies carry the stored ids while the entities passed in stay unchanged. Both go
            // in one batch call.
            val messages = listOf(
                message.copy(id = messageId),
                sentMessage.copy(id = sentMessageId),
            )
            embeddingService.generateBatchEmbeddings(messages, onProgress)
        } catch (e: Exception) {
            Log.e("ChatRepository", "Failed to generate batch embeddings", e)
        }
    }
}
