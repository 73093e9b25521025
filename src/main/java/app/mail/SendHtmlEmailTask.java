/*
 * Sends one email with HTML and plain-text bodies, optional CC and BCC, and inline images over
 * SMTP, as a coroutine body. The result is a boxed Result. invokeSuspend builds JavaMail session
 * properties from the account's SMTP settings and parses htmlBody with HtmlParser into final HTML
 * plus a list of images. It wraps the plain and HTML bodies in a multipart/alternative, nested in
 * a multipart/related with the images when there are any, and sends with Transport.send. It then
 * tries to copy the message through ImapRepository.appendToSentFolder without letting that step
 * fail the result. Send failures are logged and turned into failed Results rather than thrown.
 */
package app.mail;

import android.util.Log;

import app.html.HtmlParser;
import app.html.InlineImage;
import app.html.MessageBody;
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class SendHtmlEmailTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmailAccountEntity $account;
    public final String $bcc;
    public final String $cc;
    public final String $htmlBody;
    public final String $plainBody;
    public final String $recipient;
    public final String $subject;
    public final ImapRepository this$0;
    public final String $folderName;

    public SendHtmlEmailTask(EmailAccountEntity account, String recipient, String cc, String bcc,
            String subject, String htmlBody, String plainBody, ImapRepository imapRepository,
            String folderName, Continuation continuation) {
        // The arity of 2 matches invoke's scope and completion parameters.
        super(2, continuation);
        this.$account = account;
        this.$recipient = recipient;
        this.$cc = cc;
        this.$bcc = bcc;
        this.$subject = subject;
        this.$htmlBody = htmlBody;
        this.$plainBody = plainBody;
        this.this$0 = imapRepository;
        this.$folderName = folderName;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Creates a fresh task with the same captured fields for the given continuation; the value
        // argument is ignored.
        return new SendHtmlEmailTask(this.$account, this.$recipient, this.$cc, this.$bcc, this.$subject,
                this.$htmlBody, this.$plainBody, this.this$0, this.$folderName, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Starts a new copy and runs the body immediately, with Unit as its first result.
        return ((SendHtmlEmailTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String folderName = this.$folderName;
        EmailAccountEntity account = this.$account;
        // Rethrows when started with a failed result, so nothing is sent in that case.
        ResultKt.throwOnFailure(result);
        Object outcome;
        try {
            String _recipient = $recipient;
            String _cc = $cc;
            String _bcc = $bcc;
            String _subject = $subject;
            int smtpPort = account.getSmtpPort();
            String emailAddress = account.getEmail();
            String smtpHost = account.getSmtpHost();
            // A blank host returns a failed Result at once, without logging and before any Session
            // exists. The plain return bypasses the catch clauses.
            if (StringsKt.isBlank(smtpHost)) {
                return ResultBox.boxResult(ResultKt.createFailure(new Exception("SMTP server not configured for this account")));
            }
            Properties properties = new Properties();
            properties.put("mail.smtp.host", smtpHost);
            properties.put("mail.smtp.port", String.valueOf(smtpPort));
            properties.put("mail.smtp.auth", "true");
            // Each timeout is in milliseconds: 30000 means 30 seconds for connect, read and write.
            properties.put("mail.smtp.connectiontimeout", "30000");
            properties.put("mail.smtp.timeout", "30000");
            properties.put("mail.smtp.writetimeout", "30000");
            // The SSL flag selects implicit TLS on the configured port. Otherwise STARTTLS is
            // required, so a server that does not offer it makes the send fail.
            if (account.getSmtpUseSsl()) {
                properties.put("mail.smtp.ssl.enable", "true");
                properties.put("mail.smtp.socketFactory.port", String.valueOf(smtpPort));
                properties.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            } else {
                properties.put("mail.smtp.starttls.enable", "true");
                properties.put("mail.smtp.starttls.required", "true");
            }
            // A new Session is built per call, and the authenticator answers the login that
            // mail.smtp.auth requests.
            Session session = Session.getInstance(properties, new MailPasswordAuthenticator(account.getEmail(), folderName, 1));
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(emailAddress));
            message.setRecipients(MimeMessage.RecipientType.TO, InternetAddress.parse(_recipient));
            // CC and BCC are set only when non-null and not blank. Each may be a comma-separated
            // list, and a malformed address surfaces as a MessagingException.
            if (_cc != null && !StringsKt.isBlank(_cc)) {
                message.setRecipients(MimeMessage.RecipientType.CC, InternetAddress.parse(_cc));
            }
            if (_bcc != null && !StringsKt.isBlank(_bcc)) {
                message.setRecipients(MimeMessage.RecipientType.BCC, InternetAddress.parse(_bcc));
            }
            message.setSubject(_subject, "UTF-8");
            message.setSentDate(new Date());
            // The html taken from the parse result, not the raw htmlBody, is what goes into the
            // HTML part, together with the images the parser collected.
            MessageBody messageBody = HtmlParser.parse(this.$htmlBody);
            ArrayList<InlineImage> inlineImages = messageBody.inlineImages;
            // Part order matters: plain text comes first and HTML last, because
            // multipart/alternative readers prefer the last part they can display.
            MimeMultipart multipart = new MimeMultipart("alternative");
            MimeBodyPart textPart = new MimeBodyPart();
            textPart.setText(this.$plainBody, "utf-8");
            multipart.addBodyPart(textPart);
            MimeBodyPart htmlPart = new MimeBodyPart();
            htmlPart.setContent(messageBody.html, "text/html; charset=utf-8");
            multipart.addBodyPart(htmlPart);
            // With images, the whole alternative part becomes the first child of a
            // multipart/related, followed by one inline part per image. The Content-ID is wrapped
            // in angle brackets, which is the form cid: references resolve against.
            if (!inlineImages.isEmpty()) {
                MimeMultipart multipart2 = new MimeMultipart("related");
                MimeBodyPart mimeBodyPart = new MimeBodyPart();
                mimeBodyPart.setContent(multipart);
                multipart2.addBodyPart(mimeBodyPart);
                for (InlineImage image : inlineImages) {
                    MimeBodyPart imagePart = new MimeBodyPart();
                    imagePart.setDataHandler(new DataHandler(new ByteArrayDataSource(image.data, image.contentType)));
                    imagePart.setHeader("Content-ID", "<" + image.contentId + ">");
                    imagePart.setDisposition("inline");
                    multipart2.addBodyPart(imagePart);
                }
                message.setContent(multipart2);
            } else {
                // Without images, the message body is the multipart/alternative itself.
                message.setContent(multipart);
            }
            // The message is sent before it is appended, so an append failure cannot stop
            // delivery.
            Transport.send(message);
            try {
                // This failure is only logged as a warning, and the outcome still becomes Unit.
                ImapRepository.appendToSentFolder(account, folderName, message);
            } catch (Exception e) {
                Log.w("ImapRepository", "Failed to append to Sent folder (email was still sent): " + e.getMessage());
            }
            outcome = Unit.INSTANCE;
        } catch (AuthenticationFailedException e) {
            Log.e("ImapRepository", "Authentication failed sending HTML email from " + account.getEmail(), e);
            outcome = ResultKt.createFailure(new Exception("Email send failed: Authentication failed."));
        } catch (MessagingException e) {
            Log.e("ImapRepository", "Messaging error sending HTML email from " + account.getEmail(), e);
            // The raw message is appended as is, so a null message yields "Email send failed:
            // null".
            outcome = ResultKt.createFailure(new Exception("Email send failed: " + e.getMessage()));
        } catch (Exception e) {
            // Timeouts are reported separately from other failures
            if (e instanceof SocketTimeoutException) {
                // SocketTimeoutException is not a MessagingException, so this branch is reached
                // only when the timeout is thrown unwrapped.
                Log.e("ImapRepository", "Timeout sending HTML email from " + account.getEmail(), e);
                outcome = ResultKt.createFailure(new Exception("Email send failed: Connection timed out."));
            } else {
                Log.e("ImapRepository", "Failed to send HTML email from " + account.getEmail(), e);
                String detail = e.getMessage();
                // A null message falls back to "Unknown error".
                outcome = ResultKt.createFailure(new Exception("Email send failed: ".concat(detail != null ?
                        detail : "Unknown error")));
            }
        }
        // Both Unit and failure objects are boxed here, so callers always get a boxed Result.
        return ResultBox.boxResult(outcome);
    }
}
