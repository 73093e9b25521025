package auth.fingerprint;

/**
 * Receives fingerprint outcomes. The result passed to onAuthenticationSucceeded may hold a null
 * crypto object.
 */
public abstract class FingerprintAuthCallback {

    /**
     * @param errMsgId the error id
     * @param errString the error message
     */
    public abstract void onAuthenticationError(int errMsgId, CharSequence errString);
    public abstract void onAuthenticationHelp(int helpMsgId, CharSequence helpString);
    public abstract void onAuthenticationSucceeded(FingerprintAuthResult result);
    public abstract void onAuthenticationFailed();
}
