package app.mail

import app.data.dao.EmailDao
import app.data.dao.PreGeneratedContentDao
import app.drafting.EmailEmbeddingIndexer
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.PreGeneratedContentEntity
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
        // Each pair is an email ID and its urgency flag; non-urgent emails are deleted outright,
        // not just unmarked.
        for ((emailId, isUrgent) in categorizationResults) {
            if (isUrgent) emailDao.setUrgent(emailId, true) else emailDao.deleteEmail(emailId)
        }
    }

    suspend fun run3(
        repository: GmailRepository,
        email: EmailEntity,
    ) {
        val dao = repository.preGeneratedContentDao
        val emailId = email.emailId
        // Any existing row for this email skips all seeding, so a partial set is never topped up.
        val existing = dao.getCountByEmailId(emailId) > 0
        if (existing) return

        // One placeholder row for the summary and one per tone, with every other field left at the
        // entity defaults.
        for (tone in listOf("summary", "SUPER_POSITIVE", "POSITIVE", "NEUTRAL", "NEGATIVE", "SUPER_NASTY")) {
            val entity = PreGeneratedContentEntity(
                emailId = email.emailId,
                tone = tone,
            )
            dao.insert(entity)
        }
    }

    suspend fun run4(
        indexer: EmailEmbeddingIndexer,
        email: EmailEntity,
        embedding: FloatArray,
    ): Boolean {
        // Returns true whether or not indexing actually took place.
        indexer.indexEmailIfNeeded(email, embedding)
        return true
    }

    suspend fun run5(
        dao: PreGeneratedContentDao,
        email: EmailEntity,
        summary: String,
    ) {
        // The summary row is keyed by email and tone; an existing one keeps its contentId and
        // createdAt so the update replaces it in place.
        val existing = dao.getByEmailIdAndTone(email.emailId, "summary")
        if (existing == null) {
            val entity = PreGeneratedContentEntity(
                emailId = email.emailId,
                tone = "summary",
                content = summary,
                status = "completed",
                provider = "remote",
                updatedAt = System.currentTimeMillis(),
            )
            dao.insert(entity)
        } else {
            val entity = PreGeneratedContentEntity(
                contentId = existing.contentId,
                emailId = existing.emailId,
                tone = existing.tone,
                content = summary,
                status = "completed",
                provider = "local",
                createdAt = existing.createdAt,
                updatedAt = System.currentTimeMillis(),
            )
            dao.update(entity)
        }
    }

    suspend fun run6(
        store: VectorEmailStore,
        message: MessageEntity,
        embedding: FloatArray,
    ) {
        // Null conversation and motion state fall back to "" and "stationary", so storeEmbedding
        // always gets strings.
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
