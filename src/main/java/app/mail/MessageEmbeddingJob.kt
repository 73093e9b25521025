/*
 * Runs the repository's background embedding step for one saved message and logs any exception
 * from it instead of rethrowing it.
 */
package app.mail

import android.util.Log
import com.ixrovio.raiemail.data.models.MessageEntity

class MessageEmbeddingJob(
    private val kind: Int,
    private val repository: ChatRepository,
    private val savedId: Long,
    private val message: MessageEntity,
){
    suspend fun run(callback: suspend (Any?) -> Unit) {
        try {
            // The copy replaces the entity's id with savedId, so the stored id is what gets
            // processed.
            repository.ragService.processOnBackground(
                message.copy(id = savedId),
                callback,
            )
        } catch (e: Exception) {
            // A kind of 0 logs as a user message, and any other value logs as an assistant
            // message.
            when (kind) {
                0 -> Log.e("ChatRepository", "Failed to generate embedding for user message", e)
                else -> Log.e("ChatRepository", "Failed to generate embedding for assistant message", e)
            }
        }
    }
}
