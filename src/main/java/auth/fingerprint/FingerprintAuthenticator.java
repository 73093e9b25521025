/*
 * Starts a fingerprint authentication through the platform FingerprintManager, translating the
 * app's crypto object, cancellation and callback types into the platform ones. When the device
 * lacks the fingerprint feature, no manager is obtained and nothing happens, so the callback is
 * never called. A cancellation object lazily gets one CancellationSignal, which is reused by every
 * authentication started with it.
 */
package auth.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import cancellation.FingerprintCancellation;

public final class FingerprintAuthenticator {

    public final Context context;

    public FingerprintAuthenticator(Context context) {
        this.context = context;
    }

    /**
     * Returns null instead of throwing when the device does not report the fingerprint feature.
     */
    public static FingerprintManager getFingerprintManager(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    public final void startAuthentication(FingerprintCryptoObject cryptoObject,
                                    FingerprintCancellation cancellation,
                                    FingerprintAuthCallback callback) {
        CancellationSignal cancellationSignal = null;
        if (cancellation != null) {
            // Locking on the cancellation object keeps two concurrent starts from each creating a
            // signal. The cancelled check carries a cancel made before any signal existed over to
            // the new signal.
            synchronized (cancellation) {
                if (cancellation.signal == null) {
                    cancellation.signal = new CancellationSignal();
                    if (cancellation.cancelled) {
                        cancellation.signal.cancel();
                    }
                }
                cancellationSignal = cancellation.signal;
            }
        }
        FingerprintManager manager = getFingerprintManager(this.context);
        if (manager != null) {
            FingerprintManager.CryptoObject cryptoObjectForSystem = null;
            if (cryptoObject != null) {
                Mac mac = cryptoObject.mac;
                Signature signature = cryptoObject.signature;
                Cipher cipher = cryptoObject.cipher;
                // Only one object is passed on, chosen in the order cipher, then signature, then
                // mac; if none is set, the platform gets null.
                if (cipher != null) {
                    cryptoObjectForSystem = new FingerprintManager.CryptoObject(cipher);
                } else if (signature != null) {
                    cryptoObjectForSystem = new FingerprintManager.CryptoObject(signature);
                } else if (mac != null) {
                    cryptoObjectForSystem = new FingerprintManager.CryptoObject(mac);
                }
            }
            FingerprintCallbackAdapter adapter = new FingerprintCallbackAdapter(callback);
            manager.authenticate(cryptoObjectForSystem,
                    cancellationSignal,
                    0,
                    adapter,
                    null);
        }
    }

}
