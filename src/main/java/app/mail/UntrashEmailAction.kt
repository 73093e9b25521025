/*
 * Asks the Gmail API to move one message out of the trash for an account, and reports the outcome
 * as a Result instead of throwing.
 */
package app.mail

import android.util.Log

suspend fun GmailRepository.untrash(messageId: String, email: String): Result<Unit> = try {
    val service = syncForEmail(messageId, email)
        ?: return Result.failure(Exception("Not signed in to Gmail"))

    service.users().messages()
        .untrash("me", messageId)
        .execute()

    Result.success(Unit)
} catch (e: Exception) {
    Log.e("GmailRepository", "Failed to untrash email", e)
    Result.failure(e)
}
