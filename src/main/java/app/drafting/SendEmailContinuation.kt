/*
 * Sends one MIME message through the account's SMTP server with JavaMail, then files a copy over
 * IMAP via appendToSentFolder. Properties come from the account, the Session authenticates with
 * the account email and password, and buildMimeMessage assembles the message before
 * Transport.send. Exceptions become Result failures with user-facing text.
 */
package app.drafting

import android.util.Log
import app.mail.MailPasswordAuthenticator
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import java.io.File
import java.net.SocketTimeoutException
import java.util.Properties
import javax.mail.AuthenticationFailedException
import javax.mail.Session
import javax.mail.Transport

/**
 * Connect to the account's SMTP server, send the message and append a copy
 * to the Sent folder. Failures (timeout, auth, etc.) are returned as a
 * [Result.failure]; a failed Sent-folder append is only logged.
 */
private suspend fun MimeEmailSender.sendEmailFromAccountBody(
    account: EmailAccountEntity,
    password: String,
    to: String,
    cc: String?,
    bcc: String?,
    subject: String,
    body: String,
    htmlBody: String?,
    attachments: List<app.compose.AttachmentInfo>
): Result<Unit> {
    return try {
        // A blank host fails at once, before any session is built or connection tried.
        if (account.smtpHost.isBlank()) {
            return Result.failure(Exception("SMTP server not configured for this account"))
        }

        val props = Properties().apply {
            put("mail.smtp.host", account.smtpHost)
            put("mail.smtp.port", account.smtpPort.toString())
            put("mail.smtp.auth", "true")
            // Timeouts are in milliseconds: 30 seconds to connect and to read, 60 seconds for
            // writes, so a stalled server ends the call rather than hanging it.
            put("mail.smtp.connectiontimeout", "30000")
            put("mail.smtp.timeout", "30000")
            put("mail.smtp.writetimeout", "60000")

            // With SSL the connection is TLS from the start on the configured port; otherwise
            // STARTTLS is required, so a server that does not offer it fails the send instead of
            // continuing in plain text.
            if (account.smtpUseSsl) {
                put("mail.smtp.ssl.enable", "true")
                put("mail.smtp.socketFactory.port", account.smtpPort.toString())
                put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory")
            } else {
                put("mail.smtp.starttls.enable", "true")
                put("mail.smtp.starttls.required", "true")
            }
        }

        val session = Session.getInstance(props, MailPasswordAuthenticator(account.email, password, 1))
        val message = buildMimeMessage(
            session, account.email, to, cc, bcc, subject, body, htmlBody, attachments
        )

        Transport.send(message)

        // Runs only after Transport.send returns; its own catch keeps an append error from turning
        // a delivered message into a failure.
        try {
            appendToSentFolder(account.imapHost, account.imapPort, account.email, password, message)
        } catch (e: Exception) {
            // The email was already sent; only the Sent-folder copy failed
            Log.w("MimeEmailSender", "Failed to append to Sent folder (email was still sent): ${e.message}")
        }

        Result.success(Unit)
    } catch (e: SocketTimeoutException) {
        android.util.Log.e("MimeEmailSender", "Timeout sending email from ${account.email}", e)
        Result.failure(Exception("Email send failed: Connection timed out. Please check your SMTP server settings."))
    } catch (e: AuthenticationFailedException) {
        android.util.Log.e("MimeEmailSender", "Authentication failed sending email from ${account.email}", e)
        Result.failure(Exception("Email send failed: Authentication failed. Please check your email and password."))
    } catch (e: Exception) {
        android.util.Log.e("MimeEmailSender", "Failed to send email from ${account.email}", e)
        // Any other error keeps its message, or "Unknown error" when it has none.
        Result.failure(Exception("Email send failed: ${e.message ?: "Unknown error"}"))
    }
}
