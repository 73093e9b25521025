/*
 * Moves a message back to the inbox by adding the INBOX label on the server, then marks the local
 * row unarchived through repository.emailDao; a null client from syncForEmail or any exception
 * yields a failed Result.
 */
package app.mail

import android.util.Log
import com.google.api.services.gmail.model.ModifyMessageRequest

class UnarchiveEmail(
    private val messageId: String,
    private val repository: GmailRepository,
    private val accountName: String?,
) {
    suspend fun unarchive(): Result<Unit> {
        try {
            val gmail = repository.syncForEmail(messageId, accountName)
                ?: return Result.failure(Exception("Not signed in to Gmail"))

            val request = ModifyMessageRequest().apply {
                // Only an add list is set, so the message's other labels stay unchanged.
                setAddLabelIds(listOf("INBOX"))
            }
            gmail.users().messages().modify("me", messageId, request).execute()
            // Runs only after modify succeeds. If modify throws, the local row stays archived.
            repository.emailDao.unarchive(messageId)

            return Result.success(Unit)
        } catch (e: Exception) {
            Log.e("GmailRepository", "Failed to unarchive email", e)
            return Result.failure(e)
        }
    }
}
