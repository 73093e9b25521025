/*
 * Groups separate persistence steps: saving a response text, writing urgency flags to emails,
 * indexing an email embedding and storing a message embedding in a vector store. Only run uses the
 * constructor's repository, messageId and responseText. The other methods get everything from
 * their parameters, and kind is never read.
 */
package app.mail

import app.data.dao.EmailDao
import app.drafting.EmailEmbeddingIndexer
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.models.MessageEntity
import kotlinx.coroutines.coroutineScope

class PreGeneratedContentJob(
    private val kind: Int,
    private val repository: ChatRepository,
    private val messageId: String,
    private val responseText: String,
){
    suspend fun run() {
        coroutineScope {
            repository.saveResponse(messageId, responseText)
        }
    }

    suspend fun run2(
        emailDao: EmailDao,
        categorizationResults: List<Pair<String, Boolean>>,
    ) {
        // Each pair is an email ID and its urgency flag, which is stored as given.
        for ((emailId, isUrgent) in categorizationResults) {
            emailDao.setUrgent(emailId, isUrgent)
        }
    }

    suspend fun run4(
        indexer: EmailEmbeddingIndexer,
        email: EmailEntity,
        embedding: FloatArray,
    ): Boolean {
        // The result of indexEmailIfNeeded is not checked, so true is returned whenever the call
        // finishes without throwing.
        indexer.indexEmailIfNeeded(email, embedding)
        return true
    }

    suspend fun run6(
        store: VectorEmailStore,
        message: MessageEntity,
        embedding: FloatArray,
    ) {
        // A null conversation id is stored as an empty string and a null motion state as
        // "stationary", so storeEmbedding always gets non-null values for both.
        val conversationId = message.conversationId ?: ""
        val motionState = message.motionState ?: "stationary"
        store.storeEmbedding(
            messageId = message.id,
            conversationId = conversationId,
            content = message.content,
            role = message.role,
            timestamp = message.timestamp,
            motionState = motionState,
            embedding = embedding,
        )
    }
}
