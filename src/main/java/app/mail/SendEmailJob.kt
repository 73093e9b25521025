/*
 * Sends one plain-text message over SMTP using EWS settings read from syncPreferences, then tries
 * to save a copy to the Sent folder over IMAP. The SMTP and IMAP host names are both derived from
 * the EWS server URL. Only the SMTP send decides the returned Result; a failure to save the copy
 * is logged and ignored.
 */
package app.mail

import android.util.Log
import kotlinx.coroutines.flow.first
import java.util.Date
import java.util.Properties
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

suspend fun sendEmailJob(
    serverConfig: ImapRepository,
    to: String,
    subject: String,
    body: String,
    accountId: String?
): Result<Unit> {
    val dataStoreManager = serverConfig.syncPreferences
    try {
        // Each flow is read once with first(). If any of the three values is empty, the function
        // returns a failure before contacting a server.
        val ewsUrl = dataStoreManager.ewsServerUrl.first()
        val email = dataStoreManager.ewsEmailAddress.first()
        val password = dataStoreManager.ewsPassword.first()
        if (ewsUrl.isEmpty() || email.isEmpty() || password.isEmpty())
            return Result.failure(Exception("EWS credentials not configured"))

        val host = ewsUrl.removePrefix("https://").removePrefix("http://").removeSuffix("/")
        val smtpHost = host.replace("ews.mail", "smtp.mail")
        val props = Properties().apply {
            put("mail.smtp.host", smtpHost)
            // Port 465 with SSL enabled means the TLS connection is made before any SMTP exchange.
            // The socketFactory entries repeat that for the socket layer.
            put("mail.smtp.port", "465")
            put("mail.smtp.ssl.enable", "true")
            put("mail.smtp.auth", "true")
            put("mail.smtp.socketFactory.port", "465")
            put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory")
        }
        val session = Session.getInstance(props,
            object : Authenticator() {
                override fun getPasswordAuthentication() = PasswordAuthentication(email, password)
            })
        val message = MimeMessage(session).apply {
            setFrom(InternetAddress(email))
            setRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
            setSubject(subject, "UTF-8")
            setText(body, "utf-8")
            if (!accountId.isNullOrEmpty()) {
                setHeader("In-Reply-To", accountId)
                setHeader("References", accountId)
            }
            sentDate = Date()
        }
        // Any send error falls through to the outer catch and is returned as a failure.
        Transport.send(message)

        // Save a copy to Sent folder
        try {
            val imapHost = host.replace("ews.mail", "imap.mail")
            // Derived the same way as the SMTP host, using "imap.mail" in place of "ews.mail".
            ImapRepository.appendToSentFolderByHost(imapHost, email, password, message)
        } catch (e: Exception) {
            Log.w("ImapRepository", "Failed to append to Sent folder (email was still sent): ${e.message}")
        }
        return Result.success(Unit)
    } catch (e: Exception) {
        Log.e("ImapRepository", "Failed to send email via SMTP", e)
        return Result.failure(e)
    }
}
