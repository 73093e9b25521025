/*
 * Archives one Gmail message. It asks the repository for a Gmail client for the account, removes
 * the INBOX label on the server, then deletes the local row, and returns the outcome as a Result.
 */
package app.mail

import android.util.Log
import com.google.api.services.gmail.model.ModifyMessageRequest

class ArchiveMessageJob(
    private val messageId: String,
    private val repository: GmailRepository,
    private val accountEmail: String?
) {
    suspend fun run(): Result<Unit> {
        try {
            val gmailService = repository.syncForEmail(messageId, accountEmail)
            if (gmailService == null) {
                return Result.failure(Exception("Not signed in to Gmail"))
            }

            // Remove from INBOX
            val modifyReq = ModifyMessageRequest().setRemoveLabelIds(listOf("INBOX"))

            gmailService.users().messages()
                .modify("me", messageId, modifyReq).execute()

            // The local row goes only after the server call returns, so a failed modify leaves the
            // stored copy in place.
            repository.emailDao.deleteEmail(messageId)
            return Result.success(Unit)
        } catch (e: Exception) {
            Log.e("GmailRepository", "Failed to archive email", e)
            return Result.failure(e)
        }
    }
}
