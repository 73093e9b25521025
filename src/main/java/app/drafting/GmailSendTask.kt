/*
 * Sends one message through the Gmail API for a signed-in account. send gets the Gmail service for
 * accountEmail and has the sender build a MIME message in a JavaMail session with empty
 * properties. It serializes the message to bytes and stores them, Base64 encoded, in the raw field
 * of a Gmail Message. The message is sent as the authenticated user ("me"). Any exception, from
 * building, encoding or the API call, is logged and returned as a failed Result.
 */
package app.drafting

import android.util.Base64
import android.util.Log
import com.google.api.services.gmail.model.Message
import java.io.ByteArrayOutputStream
import java.util.Properties
import javax.mail.Session

class GmailSendTask(
            private val sender: MimeEmailSender,
            private val accountEmail: String,
            private val to: String,
            private val cc: String?,
            private val bcc: String?,
            private val subject: String,
            private val body: String,
            private val replyTo: String?,
            private val attachments: List<app.compose.AttachmentInfo>
        ) {
            suspend fun send(): Result<Unit> {
                return try {
                    // A null service means the account is not signed in; the failure is returned
                    // before any MIME work starts.
                    val gmailService = sender.gmailAuthManager.fetchAuthToken(accountEmail)
                    if (gmailService == null) {
                        return Result.failure(Exception("Not signed in to Gmail ($accountEmail)"))
                    }
                    val props = Properties()
                    // The session only serves to build the MIME message, since delivery goes
                    // through the Gmail API rather than through JavaMail transport.
                    val session = Session.getInstance(props)

                    val mimeMessage =
                        sender.buildMimeMessage(
                            session,
                            accountEmail,
                            to,
                            cc,
                            bcc,
                            subject,
                            body,
                            replyTo,
                            attachments
                        )

                    // Convert MIME message to bytes
                    val buffer = ByteArrayOutputStream()
                    mimeMessage.writeTo(buffer)
                    val rawBytes = buffer.toByteArray()

                    // Create Gmail message (URL-safe Base64 without line wrapping)
                    val message = Message()
                    // The two flags are combined with a bitwise or, so the output is URL-safe and
                    // has no line breaks.
                    message.raw = Base64.encodeToString(rawBytes, Base64.NO_WRAP or Base64.URL_SAFE)

                    // Send via Gmail API
                    gmailService.users().messages().send("me", message).execute()

                    attachments.size

                    Result.success(Unit)
                } catch (e: Exception) {
                    Log.e("MimeEmailSender", "Failed to send email via Gmail", e)
                    Result.failure(e)
                }
            }
}
