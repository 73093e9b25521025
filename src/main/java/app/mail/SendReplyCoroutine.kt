/*
 * Sends a reply through the Gmail API and records it locally, reporting the outcome as a Result
 * instead of throwing. The client is obtained first. The MIME text is then built, Base64-encoded
 * and sent. A SentEmailEntity is inserted only after send has returned. Any exception along the
 * way is logged and returned as a failure.
 */
package app.mail

import android.util.Base64
import android.util.Log
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity
import com.google.api.services.gmail.model.Message

class SendReplyCoroutine(
    private val inReplyTo: String?,
    private val accountId: String?,
    private val repository: GmailRepository,
    private val toAddress: String,
    private val subject: String,
    private val body: String,
    private val threadId: String?,
){
    suspend fun run(): Result<Unit> {
        return try {
            // With an account id, the client for that account is fetched; without one, the sign-in
            // path is used.
            val gmail = if (accountId != null) {
                repository.gmailAuthManager.fetchAuthToken(accountId)
            } else {
                repository.gmailAuthManager.signIn()
            }

            if (gmail == null) {
                // The account id is added in parentheses only when one was given.
                return Result.failure(Exception("Not signed in to Gmail${if (accountId == null) "" else " ($accountId)"}"))
            }

            val mimeMessage = GmailRepository.buildReplyMime(toAddress, subject, body, inReplyTo)
            // The Gmail API takes the raw message as URL-safe Base64, and NO_WRAP keeps line
            // breaks out of the encoded string.
            val raw = Base64.encodeToString(
                mimeMessage.toByteArray(Charsets.UTF_8),
                Base64.URL_SAFE or Base64.NO_WRAP
            )
            val message = Message().apply {
                setRaw(raw)
                // Setting the thread id puts the reply in that existing thread; when it is null,
                // no thread id is set.
                if (this@SendReplyCoroutine.threadId != null) setThreadId(this@SendReplyCoroutine.threadId)
            }

            // "me" refers to the user the gmail client is authenticated as.
            gmail.users().messages()
                .send("me", message)
                .execute()

            // wasAiGenerated is always false here, and a missing account id is recorded as an
            // empty string.
            repository.sentEmailDao.insertSentEmail(
                SentEmailEntity(
                    toAddress = toAddress,
                    subject = subject,
                    body = body,
                    sentAt = System.currentTimeMillis(),
                    inReplyTo = inReplyTo,
                    threadId = threadId,
                    wasAiGenerated = false,
                    fromAccountEmail = accountId ?: "",
                )
            )

            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("GmailRepository", "Failed to send reply", e)
            Result.failure(e)
        }
    }
}
