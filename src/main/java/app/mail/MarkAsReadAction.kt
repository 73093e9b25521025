package app.mail

import android.util.Log
import com.google.api.services.gmail.model.ModifyMessageRequest

/**
 * Removes the UNREAD label on the server, then clears the local unread flag.
 */
class MarkAsReadAction(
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
                setRemoveLabelIds(listOf("UNREAD"))
            }

            gmail.users().messages().modify("me", messageId, mods).execute()
            repository.emailDao.setAccountSyncFlag(messageId, false)
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("GmailRepository", "Failed to mark email as read", e)
            Result.failure(e)
        }
    }
}
