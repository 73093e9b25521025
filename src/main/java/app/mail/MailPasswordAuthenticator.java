/*
 * Hands JavaMail a fixed username and password whenever a mail session asks this authenticator for
 * credentials.
 */
package app.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * JavaMail authenticator that returns the given username and password.
 */
public final class MailPasswordAuthenticator extends Authenticator {
    public final int kind;
    public final String username;
    public final String password;

    public MailPasswordAuthenticator(String username, String password, int kind) {
        this.kind = kind;
        this.username = username;
        this.password = password;
    }

    @Override
    public final PasswordAuthentication getPasswordAuthentication() {
        // Case 0 and default share one branch, so every kind value yields the same credentials,
        // built anew on each request.
        switch (this.kind) {
            case 0:
            default:
                return new PasswordAuthentication(this.username, this.password);
        }
    }
}
