package app.drafting

import com.ixrovio.raiemail.data.local.entity.SentEmailEntity

// Suspend operations that record a sent email or save a draft for a pending email
class EmailSaveContinuation(
    private val repository: PendingEmailManager,
    private val draft: PendingEmail,
    private val delayMillis: Long?
) {
    suspend fun saveSentEmail() {
        // The pending timestamps change only when a delay is given. The sent record is inserted
        // either way, stamped with the current time.
        if (delayMillis != null) {
            repository.draftDao.updatePendingTimestamps(delayMillis)
        }
        repository.sentEmailDao.insertSentEmail(
            SentEmailEntity(
                draft.to,
                draft.subject,
                draft.body,
                System.currentTimeMillis(),
                null,
                null,
                false
            )
        )
    }

    suspend fun saveDraft() {
        // A null delay becomes a baseline of 0.
        val baseline = delayMillis ?: 0L
        val draftEntity = repository.toDraftEntity(draft, baseline)
        repository.draftDao.insertDraft(draftEntity)
    }
}
