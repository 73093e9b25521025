/*
 * Moves one message to Gmail's trash through the API, then removes its local row, and reports
 * either outcome as a Result instead of throwing.
 */
package app.mail

import android.util.Log
import com.google.api.services.gmail.Gmail

/**
 * Trash an email on Gmail and update the local database
 */
class TrashEmailAction(
    private val emailId: String,
    private val repository: GmailRepository,
    private val accountEmail: String?
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val gmail: Gmail = repository.syncForEmail(emailId, accountEmail)
                ?: return Result.failure(Exception("Not signed in to Gmail"))

            // The remote trash runs before the local delete, so if this call throws, the local row
            // stays in place.
            gmail.users().messages().trash("me", emailId).execute()

            // Update local database
            repository.emailDao.deleteEmail(emailId)

            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("GmailRepository", "Failed to trash email", e)
            Result.failure(e)
        }
    }
}
