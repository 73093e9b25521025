/*
 * Builds MIME messages and sends them over SMTP by three routes: a stored account with password
 * login followed by an IMAP copy to its Sent folder, Gmail with an OAuth access token over
 * XOAUTH2, and an Exchange host derived from SyncPreferences. Each send function switches to
 * Dispatchers.IO and wraps its work in runCatching, so errors come back as Result.failure instead
 * of being thrown. All three routes share buildMimeMessage, which picks the MIME layout from
 * whether HTML, inline images and attachments are present. A new mail Session is made for every
 * call, and the class keeps no mutable state.
 */
package app.drafting

import android.content.Context
import android.util.Log
import app.compose.AttachmentInfo
import app.html.HtmlParser
import app.mail.GmailSignInManager
import app.mail.SyncPreferences
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Date
import java.util.Properties
import javax.activation.DataHandler
import javax.inject.Inject
import javax.inject.Singleton
import javax.mail.Authenticator
import javax.mail.Folder
import javax.mail.Message
import javax.mail.Part
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import javax.mail.internet.MimeUtility
import javax.mail.util.ByteArrayDataSource

/**
 * Singleton holding the application context for reading attachment URIs, the Gmail sign-in manager
 * for tokens and the account address, and the sync preferences for the Exchange host and password.
 */
@Singleton
class MimeEmailSender @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val gmailAuthManager: GmailSignInManager,
    private val settingsRepository: SyncPreferences,
) {

    /**
     * Nests parts by content: with an HTML body, one inline image and one attachment the result is
     * mixed[ part(related[ alternative[text, html], image ]), attachment ], while with no HTML and
     * no attachments it is a single text/plain message. Malformed addresses and unreadable
     * attachments throw here, so the calling send function fails before anything is transmitted.
     */
    internal fun buildMimeMessage(
        session: Session,
        from: String,
        to: String,
        cc: String?,
        bcc: String?,
        subject: String,
        body: String,
        htmlBody: String? = null,
        attachments: List<AttachmentInfo> = emptyList(),
    ): MimeMessage {
        val message = MimeMessage(session).apply {
            setFrom(InternetAddress(from))
            // The to string is parsed as a comma-separated address list, and a malformed entry
            // throws AddressException.
            setRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
            // Null or blank cc and bcc values are skipped, so no header is set for them.
            if (!cc.isNullOrBlank()) {
                setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc))
            }
            if (!bcc.isNullOrBlank()) {
                setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc))
            }
            // The subject is given a UTF-8 charset, so non-ASCII subjects are encoded in the
            // header.
            setSubject(subject, "UTF-8")
            // The Date header records when the message was built, not when it reaches the server.
            sentDate = Date()
        }

        // Build body part(s) — multipart/alternative when HTML is present,
        // plain text only otherwise. Inline CID images go into multipart/related.
        val bodyContainer: javax.mail.internet.MimeMultipart? = if (htmlBody != null) {
            // The HTML that is sent and the inline images attached below both come from the parse
            // result, not from the raw htmlBody.
            val parsed = HtmlParser.parse(htmlBody)
            val altMultipart = javax.mail.internet.MimeMultipart("alternative").apply {
                // Plain text comes first and HTML second because in multipart/alternative a client
                // shows the last part it can render, which leaves the text as the fallback.
                addBodyPart(MimeBodyPart().apply { setText(body, "utf-8") })
                addBodyPart(MimeBodyPart().apply {
                    setContent(parsed.html, "text/html; charset=utf-8")
                })
            }
            // The extra related layer is added only when images exist; otherwise the alternative
            // part is the whole body.
            if (parsed.inlineImages.isNotEmpty()) {
                // Wrap alternative in multipart/related along with inline image parts
                javax.mail.internet.MimeMultipart("related").apply {
                    // The alternative part goes first, making it the root that the image parts are
                    // attached to.
                    addBodyPart(MimeBodyPart().apply { setContent(altMultipart) })
                    parsed.inlineImages.forEach { img ->
                        addBodyPart(MimeBodyPart().apply {
                            dataHandler = DataHandler(ByteArrayDataSource(img.data, img.contentType))
                            // The angle brackets form the Content-ID that a cid: reference
                            // matching contentId resolves against.
                            setHeader("Content-ID", "<${img.contentId}>")
                            setDisposition(Part.INLINE)
                        })
                    }
                }
            } else {
                altMultipart
            }
        } else {
            null
        }

        // Without attachments no mixed wrapper is needed, so the body becomes the top-level
        // content directly.
        if (attachments.isEmpty()) {
            // No attachments: body part is the entire message content
            if (bodyContainer != null) {
                message.setContent(bodyContainer)
            } else {
                message.setText(body, "utf-8")
            }
            return message
        }

        // Multipart with attachments: wrap body + attachments in multipart/mixed
        val multipart = javax.mail.internet.MimeMultipart("mixed").apply {
            // Body part
            addBodyPart(MimeBodyPart().apply {
                // The body container is nested inside a body part, because multipart/mixed can
                // hold only body parts.
                if (bodyContainer != null) {
                    setContent(bodyContainer)
                } else {
                    setText(body, "utf-8")
                }
            })
            // Attachment parts
            for (att in attachments) {
                // A URI the content resolver cannot open aborts the whole build with IOException,
                // even when other attachments are readable.
                val inputStream = context.contentResolver.openInputStream(att.uri)
                    ?: throw IOException("Could not read attachment ${att.name}")
                // The whole file is read into memory, and use closes the stream even if reading
                // fails.
                val bytes = inputStream.use { it.readBytes() }
                addBodyPart(MimeBodyPart().apply {
                    dataHandler = DataHandler(ByteArrayDataSource(bytes, att.mimeType))
                    // The file name is encoded as UTF-8, so non-ASCII names survive in the header.
                    fileName = MimeUtility.encodeText(att.name, "UTF-8", null)
                    disposition = Part.ATTACHMENT
                })
            }
        }
        message.setContent(multipart)
        return message
    }

    /**
     * Sends with the account's own SMTP settings and password, then tries to put a copy in its
     * Sent folder over IMAP.
     */
    suspend fun sendEmailFromAccount(
        account: EmailAccountEntity,
        password: String,
        to: String,
        cc: String?,
        bcc: String?,
        subject: String,
        body: String,
        htmlBody: String? = null,
        attachments: List<AttachmentInfo> = emptyList(),
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching<Unit> {
            val props = Properties().apply {
                put("mail.smtp.auth", "true")
                // STARTTLS is switched on for the SMTP connection on the account's port.
                put("mail.smtp.starttls.enable", "true")
                put("mail.smtp.host", account.smtpHost)
                put("mail.smtp.port", account.smtpPort.toString())
                // Timeouts are in milliseconds, so connect, read and write each give up after 15
                // seconds.
                put("mail.smtp.connectiontimeout", "15000")
                put("mail.smtp.timeout", "15000")
                put("mail.smtp.writetimeout", "15000")
            }
            // The authenticator hands over the account email and the given password when
            // Transport.send logs in.
            val session = Session.getInstance(props, object : Authenticator() {
                override fun getPasswordAuthentication() = PasswordAuthentication(account.email, password)
            })
            val mime = buildMimeMessage(session, account.email, to, cc, bcc, subject, body, htmlBody, attachments)
            // Transport.send opens its own connection, sends to every recipient including BCC, and
            // closes it again.
            Transport.send(mime)
            Log.d("MimeEmailSender", "Email sent from ${account.email} to $to via ${account.smtpHost}:${account.smtpPort}")

            // Keep a copy of the sent message in the account's Sent folder
            try {
                // The message has already gone out, so a failure here is only logged and the
                // Result stays success.
                appendToSentFolder(account.imapHost, account.imapPort, account.email, password, mime)
            } catch (e: Exception) {
                Log.w("MimeEmailSender", "Failed to copy sent message to Sent folder for ${account.email}", e)
            }
        }
    }

    /** Append a sent message to the IMAP Sent folder. */
    internal fun appendToSentFolder(
        imapHost: String,
        imapPort: Int,
        username: String,
        password: String,
        message: MimeMessage,
    ) {
        // IMAP runs over SSL on the given port, with the same 15-second connect and read timeouts.
        val props = Properties().apply {
            put("mail.store.protocol", "imaps")
            put("mail.imaps.host", imapHost)
            put("mail.imaps.port", imapPort.toString())
            put("mail.imaps.ssl.enable", "true")
            put("mail.imaps.connectiontimeout", "15000")
            put("mail.imaps.timeout", "15000")
        }
        val session = Session.getInstance(props)
        val store = session.getStore("imaps")
        try {
            // Credentials are passed straight to connect, so this session has no authenticator.
            store.connect(imapHost, imapPort, username, password)
            // Try common Sent folder names
            var sentFolder: Folder? = null
            // Names are tried in sentFolderNames order, and the first one that exists wins; an
            // error on one name just moves on to the next.
            for (name in sentFolderNames) {
                try {
                    val f = store.getFolder(name)
                    if (f.exists()) { sentFolder = f; break }
                } catch (_: Exception) {}
            }
            // When no candidate exists the method returns quietly, so the caller sees no error and
            // nothing is saved.
            if (sentFolder == null) {
                Log.w("MimeEmailSender", "Could not find Sent folder for $username")
                return
            }
            sentFolder.open(Folder.READ_WRITE)
            // Setting SEEN before the append makes the stored copy show as already read.
            message.setFlag(javax.mail.Flags.Flag.SEEN, true) // sent items are read
            sentFolder.appendMessages(arrayOf(message))
            // Closing with false leaves the folder without an expunge.
            sentFolder.close(false)
        } finally {
            // If connect threw, the store is not connected and this close is skipped.
            if (store.isConnected) store.close()
        }
    }

    /**
     * Has no HTML parameter and passes null, so Gmail mail is always plain text, either alone or
     * inside multipart/mixed with attachments.
     */
    suspend fun sendViaGmail(
        to: String,
        cc: String?,
        bcc: String?,
        subject: String,
        body: String,
        attachments: List<AttachmentInfo> = emptyList(),
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching<Unit> {
            // A missing token or signed-in account throws inside runCatching, so the caller gets
            // Result.failure.
            val accessToken = gmailAuthManager.getValidAccessToken()
                ?: throw IllegalStateException("Could not obtain Gmail access token")
            val from = gmailAuthManager.getLastSignedInAccount()?.email
                ?: throw IllegalStateException("No Gmail account signed in")
            val props = Properties().apply {
                put("mail.smtp.auth", "true")
                put("mail.smtp.starttls.enable", "true")
                // XOAUTH2 makes the SMTP login use the access token in place of a password.
                put("mail.smtp.auth.mechanisms", "XOAUTH2")
                put("mail.smtp.host", "smtp.gmail.com")
                put("mail.smtp.port", "587")
                put("mail.smtp.connectiontimeout", "15000")
                put("mail.smtp.timeout", "15000")
                put("mail.smtp.writetimeout", "15000")
            }
            // This session has no authenticator, because the credentials are given to
            // transport.connect below.
            val session = Session.getInstance(props)
            val mime = buildMimeMessage(session, from, to, cc, bcc, subject, body, null, attachments)
            val transport = session.getTransport("smtp")
            try {
                // The OAuth access token takes the place of the password for XOAUTH2
                transport.connect("smtp.gmail.com", 587, from, accessToken)
                // allRecipients covers To, Cc and Bcc, so every address gets the message, yet Bcc
                // is kept out of the headers.
                transport.sendMessage(mime, mime.allRecipients)
            } finally {
                // The transport is closed even when connect or send throws.
                transport.close()
            }
            Log.d("MimeEmailSender", "Email sent via Gmail from $from to $to")
        }
    }

    /**
     * Uses the SMTP host, port and password from SyncPreferences rather than a stored account, and
     * appends no Sent copy. These are the Exchange (EWS) account's: its server URL with ews.mail
     * turned into smtp.mail, port 465 over SSL, as sendEmailJob sends.
     */
    suspend fun sendNewMessage(
        from: String,
        to: String,
        cc: String?,
        bcc: String?,
        subject: String,
        body: String,
        htmlBody: String? = null,
        attachments: List<AttachmentInfo> = emptyList(),
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching<Unit> {
            val host = settingsRepository.ewsServerUrl.first().removePrefix("https://").removePrefix("http://")
                .substringBefore("/").replace("ews.mail", "smtp.mail")
            val port = 465
            // first() reads the current stored password once for this send.
            val password = settingsRepository.ewsPassword.first()
            val props = Properties().apply {
                put("mail.smtp.auth", "true")
                // SSL is switched on for the whole connection, as port 465 expects.
                put("mail.smtp.ssl.enable", "true")
                put("mail.smtp.starttls.enable", "true")
                put("mail.smtp.host", host)
                put("mail.smtp.port", port.toString())
                put("mail.smtp.connectiontimeout", "15000")
                put("mail.smtp.timeout", "15000")
                put("mail.smtp.writetimeout", "15000")
            }
            // The from address doubles as the login name, so it must be the account's user name.
            val session = Session.getInstance(props, object : Authenticator() {
                override fun getPasswordAuthentication() = PasswordAuthentication(from, password)
            })
            val mime = buildMimeMessage(session, from, to, cc, bcc, subject, body, htmlBody, attachments)
            Transport.send(mime)
            Log.d("MimeEmailSender", "Email sent from $from to $to via $host:$port")
        }
    }

    companion object {
        /**
         * Order matters: on a server that has both Sent and Sent Items, the copy goes to Sent.
         */
        private val sentFolderNames = listOf("Sent", "Sent Items", "Sent Mail", "[Gmail]/Sent Mail", "INBOX.Sent")
    }
}
