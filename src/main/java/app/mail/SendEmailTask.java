/*
 * Sends one plain-text email over SMTP for an account as a coroutine body and returns the outcome
 * as a boxed Result. invokeSuspend turns the account's SMTP host, port and SSL flag into JavaMail
 * session properties, then composes a MimeMessage with optional reply headers and sends it with
 * Transport.send. After sending, it tries to copy the message through
 * ImapRepository.appendToSentFolder, and a failure there does not fail the result. Every send
 * failure is logged and turned into a failed Result with a user-facing message instead of being
 * thrown.
 */
package app.mail;

import android.util.Log;

import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;

import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class SendEmailTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $body;
    public final String $inReplyTo;
    public final EmailAccountEntity $account;
    public final String $recipient;
    public final String $subject;
    public final ImapRepository this$0;
    public final String $folderName;

    public SendEmailTask(EmailAccountEntity account, String recipient, String subject, String body,
            String inReplyTo, ImapRepository imapRepository, String folderName, Continuation continuation) {
        // The arity of 2 matches invoke, which takes a scope and a completion.
        super(2, continuation);
        this.$account = account;
        this.$recipient = recipient;
        this.$subject = subject;
        this.$body = body;
        this.$inReplyTo = inReplyTo;
        this.this$0 = imapRepository;
        this.$folderName = folderName;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a fresh task carrying the same captured values bound to the new continuation; the
        // incoming value is not used.
        return new SendEmailTask(this.$account, this.$recipient, this.$subject, this.$body,
                this.$inReplyTo, this.this$0, this.$folderName, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Starts a new copy and runs its body at once, with Unit as the initial result.
        return ((SendEmailTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String folderName = this.$folderName;
        EmailAccountEntity account = this.$account;
        // Rethrows if the coroutine was started with a failed result, so the send logic runs only
        // after a successful start.
        ResultKt.throwOnFailure(result);
        Object outcome;
        try {
            String _recipient = $recipient;
            String _subject = $subject;
            String _body = $body;
            String _inReplyTo = $inReplyTo;
            int smtpPort = account.getSmtpPort();
            String emailAddress = account.getEmail();
            String smtpHost = account.getSmtpHost();
            // A blank or whitespace-only host returns a failed Result before any Session is built.
            // This is a plain return, so it goes straight through ResultBox.boxResult without
            // reaching the catch clauses.
            if (StringsKt.isBlank(smtpHost)) {
                Log.e("ImapRepository", "SMTP host is empty for account " + emailAddress);
                return ResultBox.boxResult(ResultKt.createFailure(new Exception("SMTP server not configured for this account")));
            }
            Properties properties = new Properties();
            properties.put("mail.smtp.host", smtpHost);
            properties.put("mail.smtp.port", String.valueOf(smtpPort));
            properties.put("mail.smtp.auth", "true");
            // All three timeouts are in milliseconds, so 30000 gives 30 seconds each for
            // connecting, reading and writing.
            properties.put("mail.smtp.connectiontimeout", "30000");
            properties.put("mail.smtp.timeout", "30000");
            properties.put("mail.smtp.writetimeout", "30000");
            // With SSL set, the connection uses implicit TLS on the same port through the SSL
            // socket factory. Otherwise STARTTLS is both enabled and required, so the send fails
            // if the server does not offer it.
            if (account.getSmtpUseSsl()) {
                properties.put("mail.smtp.ssl.enable", "true");
                properties.put("mail.smtp.socketFactory.port", String.valueOf(smtpPort));
                properties.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            } else {
                properties.put("mail.smtp.starttls.enable", "true");
                properties.put("mail.smtp.starttls.required", "true");
            }
            // A new Session is created on every call, and the authenticator supplies credentials
            // because mail.smtp.auth is true.
            Session session = Session.getInstance(properties, new MailPasswordAuthenticator(account.getEmail(), folderName, 0));
            MimeMessage mimeMessage = new MimeMessage(session);
            mimeMessage.setFrom(new InternetAddress(emailAddress));
            // InternetAddress.parse accepts a comma-separated list, so one recipient string can
            // name several addresses. A malformed address throws an AddressException, which is
            // handled by the MessagingException clause below.
            mimeMessage.setRecipients(MimeMessage.RecipientType.TO, InternetAddress.parse(_recipient));
            mimeMessage.setSubject(_subject, "UTF-8");
            mimeMessage.setText(_body, "utf-8");
            // Reply headers are added only for a non-null, non-empty value, and both headers get
            // that same single ID.
            if (_inReplyTo != null && _inReplyTo.length() != 0) {
                mimeMessage.setHeader("In-Reply-To", _inReplyTo);
                mimeMessage.setHeader("References", _inReplyTo);
            }
            mimeMessage.setSentDate(new Date());
            Transport.send(mimeMessage);
            // The append runs in its own try after sending, so a folder failure only logs a
            // warning and the outcome still becomes Unit.
            try {
                ImapRepository.appendToSentFolder(account, folderName, mimeMessage);
            } catch (Exception e) {
                Log.w("ImapRepository", "Failed to append to Sent folder (email was still sent): " + e.getMessage());
            }
            outcome = Unit.INSTANCE;
        } catch (AuthenticationFailedException e) {
            Log.e("ImapRepository", "Authentication failed sending email from " + account.getEmail(), e);
            outcome = ResultKt.createFailure(
                    new Exception("Email send failed: Authentication failed. Please check your email and password."));
        } catch (MessagingException e) {
            Log.e("ImapRepository", "Messaging error sending email from " + account.getEmail(), e);
            String detail = e.getMessage();
            String text;
            // The wording is chosen by case-insensitive substring tests. A detail containing
            // "could not connect" reports host:port, for example "...(host:465)". Otherwise a
            // detail containing "ssl" gives the TLS hint, and anything else is appended verbatim.
            if (detail != null && StringsKt.contains(detail, "Could not connect", true)) {
                text = "Email send failed: Could not connect to SMTP server (" + account.getSmtpHost() + ":"
                        + account.getSmtpPort() + ")";
            } else {
                String otherDetail = e.getMessage();
                text = otherDetail != null && StringsKt.contains(otherDetail, "SSL", true)
                        ? "Email send failed: SSL/TLS connection error. Check your server settings."
                        : "Email send failed: " + e.getMessage();
            }
            outcome = ResultKt.createFailure(new Exception(text));
        } catch (Exception e) {
            // Timeouts are reported separately from other failures
            if (e instanceof SocketTimeoutException) {
                // SocketTimeoutException is not a MessagingException, so this branch is taken only
                // when the timeout is thrown directly rather than wrapped.
                Log.e("ImapRepository", "Timeout sending email from " + account.getEmail(), e);
                outcome = ResultKt.createFailure(
                        new Exception("Email send failed: Connection timed out. Please check your SMTP server settings."));
            } else {
                Log.e("ImapRepository", "Failed to send email from " + account.getEmail(), e);
                String detail = e.getMessage();
                // A null message becomes "Email send failed: Unknown error".
                outcome = ResultKt.createFailure(new Exception("Email send failed: ".concat(detail != null ?
                        detail : "Unknown error")));
            }
        }
        // Success (Unit) and failure objects both pass through boxResult, so callers always
        // receive a boxed Result.
        return ResultBox.boxResult(outcome);
    }
}
