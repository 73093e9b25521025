package auth.fingerprint;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Holds exactly one of signature, cipher or mac. Every constructor sets the other two to null.
 */
public final class FingerprintCryptoObject {

    /**
     * The wrapped {@link Signature}, or null if this doesn't contain one.
     */
    public final Signature signature;

    /**
     * The wrapped {@link Cipher}, or null if this doesn't contain one.
     */
    public final Cipher cipher;

    /**
     * The wrapped {@link Mac}, or null if this doesn't contain one.
     */
    public final Mac mac;

    /**
     * Create a crypto object that wraps a {@link Signature}.
     * @param signature the {@link Signature} to wrap
     */
    public FingerprintCryptoObject(Signature signature) {
        this.signature = signature;
        this.cipher = null;
        this.mac = null;
    }

    /**
     * Create a crypto object that wraps a {@link Cipher}.
     * @param cipher the {@link Cipher} to wrap
     */
    public FingerprintCryptoObject(Cipher cipher) {
        this.cipher = cipher;
        this.signature = null;
        this.mac = null;
    }

    /**
     * Create a crypto object that wraps a {@link Mac}.
     * @param mac the {@link Mac} to wrap
     */
    public FingerprintCryptoObject(Mac mac) {
        this.mac = mac;
        this.cipher = null;
        this.signature = null;
    }

}
