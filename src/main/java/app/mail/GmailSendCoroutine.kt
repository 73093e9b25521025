package app.mail

import android.util.Base64
import android.util.Log
import com.google.api.services.gmail.model.Message

/**
 * Sends an HTML email through the Gmail API and reports the outcome as a [Result].
 * With [accountEmail] set, the Gmail service is obtained for that account.
 */
suspend fun GmailRepository.sendHtmlEmailCoroutine(
    to: String,
    cc: String?,
    bcc: String?,
    subject: String,
    htmlBody: String,
    textBody: String,
    accountEmail: String?
): Result<Unit> {
    // Any exception from building, encoding or sending is logged and returned as a failure, so
    // callers only need to inspect the Result.
    return try {
        // Whichever branch runs, a null result ends with a failure before any message is built.
        val gmailService = if (accountEmail != null) {
            gmailAuthManager.fetchAuthToken(accountEmail)
        } else {
            gmailAuthManager.signIn()
        } ?: return Result.failure(
            Exception("Not signed in to Gmail" + (accountEmail?.let { " ($it)" } ?: ""))
        )

        val emailContent = GmailRepository.buildHtmlMessage(to, cc, bcc, subject, htmlBody, textBody)
                .toByteArray()
        // The Gmail raw field takes base64url text; NO_WRAP keeps it on one line.
        val encodedEmail = Base64.encodeToString(
            emailContent,
            Base64.URL_SAFE or Base64.NO_WRAP
        )

        val message = Message().apply {
            raw = encodedEmail
        }

        // "me" refers to the account the service was authorised for.
        gmailService.users().messages().send("me", message).execute()
        Result.success(Unit)
    } catch (e: Exception) {
        Log.e("GmailRepository", "Failed to send HTML email", e)
        Result.failure(e)
    }
}
