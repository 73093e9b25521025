package app.mail

import app.drafting.PendingEmail
import app.drafting.PendingEmailManager
import app.drafting.TimestampHolder
import com.ixrovio.raiemail.data.models.MessageEntity
import kotlinx.coroutines.Job

/**
 * Mode 0 stores a [MessageEntity] and keeps its conversation up to date;
 * any other mode waits for a job and then sends a pending email.
 */

class MessageStoreTask(
    private val mode: Int,
    private val store: ChatRepository? = null,
    private val entity: MessageEntity? = null,
    private val timestamp: Long = 0L,
    private val folderId: String? = null,
    private val mgmtjob: Job? = null,
    private val manager: PendingEmailManager? = null,
    private val pendingEmail: PendingEmail? = null,
    private val timestampHolder: TimestampHolder? = null
) {

    /**
     * Mode 0 needs store and entity, and other modes need manager; the !! throws if they are
     * missing.
     */
    suspend operator fun invoke() {
        // In the other mode a null job means the email is sent without waiting.
        if (mode == 0) {
        // The insert must come first, since its returned id is handed to the embedding job.
        val newId = store!!.messageDao.insertMessage(entity)

                         // ── Hand the stored message to a background job ──────────────────────────
            store.saveInBackground(
                timestamp,
                MessageEmbeddingJob(
                    kind       = if (entity!!.role == "user") 0 else 1,
                    repository = store,
                    savedId    = newId,
                    message    = entity
                )
            )

            // ── Update the conversation when a folder is set ──
            if (folderId != null) {
                // Record recency
                store.conversationRepository.touchConversation(folderId)
                // Generate a title
                store.conversationRepository.generateTitle(folderId)
            }
                } else {
            // Wait for the given job to finish before sending
            mgmtjob?.join()

            // Send the pending email
            manager!!.sendEmail(pendingEmail, timestampHolder, timestamp)
        }
    }
}
