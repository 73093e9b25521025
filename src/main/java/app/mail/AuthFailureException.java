package app.mail;

/**
 * Checked exception carrying an error code alongside its message.
 */
public final class AuthFailureException extends Exception {

    /** Error code reported with the failure. */
    public final String errorCode;

    /**
     * The message goes to Exception; errorCode is stored unchecked, so it may be null.
     */
    public AuthFailureException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
