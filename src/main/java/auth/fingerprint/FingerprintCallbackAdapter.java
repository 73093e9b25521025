/*
 * Adapts the platform authentication callback to the app's FingerprintAuthCallback. Errors, help
 * messages and failures are forwarded unchanged, and the result is converted on success.
 */
package auth.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintCallbackAdapter extends FingerprintManager.AuthenticationCallback {

    public final FingerprintAuthCallback callback;

    public FingerprintCallbackAdapter(FingerprintAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        this.callback.onAuthenticationError(errorCode, errString);
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        this.callback.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        FingerprintCryptoObject cryptoObject;
        // The platform crypto object is turned back into a FingerprintCryptoObject using the same
        // cipher, signature, mac order. When the platform gives none, or it holds none of the
        // three, the wrapped value is null.
        FingerprintManager.CryptoObject co = result.getCryptoObject();
        if (co != null) {
            if (co.getCipher() != null) {
                cryptoObject  = new FingerprintCryptoObject(co.getCipher());
            } else if (co.getSignature() != null) {
                cryptoObject  = new FingerprintCryptoObject(co.getSignature());
            } else if (co.getMac() != null) {
                cryptoObject  = new FingerprintCryptoObject(co.getMac());
            } else {
                cryptoObject  = null;
            }
        } else {
            cryptoObject  = null;
        }
        // A FingerprintAuthResult is always created and delivered, even when its crypto object is
        // null.
        FingerprintAuthResult fingerprintAuthResult = new FingerprintAuthResult(cryptoObject);
        this.callback.onAuthenticationSucceeded(fingerprintAuthResult);
    }

    @Override
    public final void onAuthenticationFailed() {
        this.callback.onAuthenticationFailed();
    }

}
