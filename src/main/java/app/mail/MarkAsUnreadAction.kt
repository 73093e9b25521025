package app.mail

import android.util.Log
import com.google.api.services.gmail.model.ModifyMessageRequest

/**
 * Inverse of [MarkAsReadAction]: adds the UNREAD label on the server, then
 * sets the local unread flag.
 */
class MarkAsUnreadAction(
    private val messageId: String,
    private val repository: GmailRepository,
    private val accountId: String?
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val gmail = repository.syncForEmail(messageId, accountId) ?: return Result.failure(
                Exception("Not signed in to Gmail")
            )

            val mods = ModifyMessageRequest().apply {
                setAddLabelIds(listOf("UNREAD"))
            }

            gmail.users().messages().modify("me", messageId, mods).execute()
            repository.emailDao.setAccountSyncFlag(messageId, true)
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("GmailRepository", "Failed to mark email as unread", e)
            Result.failure(e)
        }
    }
}
