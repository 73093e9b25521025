/*
 * Resolves a Gmail client, serializes the message and sends it, reporting the outcome as a Result
 * instead of throwing. A missing client becomes a failure that names the account. Any exception
 * from building, encoding or sending is logged and returned as the failure. The scope argument is
 * not used.
 */
package app.mail

import android.util.Base64
import android.util.Log
import com.google.api.services.gmail.Gmail
import app.compose.PendingAttachment
import com.google.api.services.gmail.model.Message
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a MIME message, encodes it as URL-safe Base64 and sends it through the Gmail API
 * of [account], or of the default signed-in account when [account] is null.
 */
internal class SendRawEmailCoroutine(
    private val to: String,
    private val account: String?,
    private val repository: GmailRepository,
    private val subject: String,
    private val body: String,
    private val cc: String?,
    private val bcc: String?,
    private val attachments: List<PendingAttachment>,
) : suspend (CoroutineScope) -> Result<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        val authManager = repository.gmailAuthManager
        return try {
            val gmail: Gmail? = if (account != null) {
                authManager.getGmailServiceForAccount(account)
            } else {
                authManager.getGmailService()
            }
            if (gmail == null) {
                // With account "work" the error reads "Not signed in to Gmail (work)"; with no
                // account the suffix is empty.
                val suffix = account?.let { " ($it)" } ?: ""
                return Result.failure(Exception("Not signed in to Gmail" + suffix))
            }
            val bytes = repository.buildMessageWithAttachments(to, cc, bcc, subject, body, attachments)
                .toByteArray(Charsets.UTF_8)
            // URL_SAFE swaps + and / for - and _, and NO_WRAP keeps the output on one line, as
            // Gmail's raw field expects.
            val raw = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
            val message = Message()
            message.setRaw(raw)
            gmail.users().messages().send("me", message).execute()
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("GmailRepository", "Failed to send new email", e)
            Result.failure(e)
        }
    }
}
