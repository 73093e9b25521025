package app.drafting

import com.ixrovio.raiemail.data.local.entity.SentEmailEntity

// Suspend operations that record a sent email or save a draft for a pending email
class EmailSaveContinuation(
    private val repository: PendingEmailManager,
    private val draft: PendingEmail,
    private val delayMillis: Long?
) {
    suspend fun saveSentEmail() {
        // The draft saved while the email was queued is deleted only when there is one. The sent
        // record is inserted either way, stamped with the current time.
        if (delayMillis != null) {
            repository.draftDao.deleteDraftById(delayMillis)
        }
        repository.sentEmailDao.insertSentEmail(
            SentEmailEntity(
                toAddress = draft.to,
                subject = draft.subject,
                body = draft.body,
                sentAt = System.currentTimeMillis(),
                inReplyTo = null,
                threadId = null,
                wasAiGenerated = false,
                fromAccountEmail = draft.accountEmail
            )
        )
    }

    suspend fun saveDraft() {
        // A null delay becomes a baseline of 0.
        val baseline = delayMillis ?: 0L
        val draftEntity = with(PendingEmailManager) { draft.toDraftEntity(baseline) }
        repository.draftDao.insertDraft(draftEntity)
    }
}
