/*
 * Gives HMAC keys the same setup as the AES-CMAC helpers. A static initializer builds four shared
 * registration objects from one type URL byte value. Two static methods translate a hash type and
 * an output-prefix type into OutputPrefix constants. Both methods select by ordinal and throw
 * GeneralSecurityException for anything outside their mapped range, reporting the enum's number in
 * the message.
 */
package app.crypto.tink;

import com.google.crypto.tink.internal.x_2;

import java.security.GeneralSecurityException;

import proto.EmbeddingRepository;
import proto.HashType;
import util.ImmutableBytes;

public abstract class HmacKeys {

    public static final com.google.crypto.tink.internal.o_2 keyClassParser;
    public static final com.google.crypto.tink.internal.n typeUrlRegistration;
    public static final com.google.crypto.tink.internal.e_2 serializerFor;
    public static final com.google.crypto.tink.internal.d_2 keyRegistration;

    static {
        // One byte value feeds both the type URL registration and the key registration, keeping
        // them on the same type URL.
        final ImmutableBytes typeUrlBytes = x_2.b("type.googleapis.com/google.crypto.tink.HmacKey");
        keyClassParser = new com.google.crypto.tink.internal.o_2(HmacKey.class);
        typeUrlRegistration = new com.google.crypto.tink.internal.n(typeUrlBytes);
        serializerFor = new com.google.crypto.tink.internal.e_2(KeyEntryHmac.class);
        keyRegistration = new com.google.crypto.tink.internal.d_2(typeUrlBytes, new io.livekit.android.dagger.a_2(22));
    }

    /**
     * Ordinals map as 1 to SHA1, 2 to SHA384, 3 to SHA256, 4 to SHA512 and 5 to SHA224, so the
     * order does not follow digest size. Ordinal 0 or anything above 5 reaches default and throws.
     */
    public static OutputPrefix parseHashType(final HashType hashType) throws GeneralSecurityException {
        switch (hashType.ordinal()) {
            default: {
                throw new GeneralSecurityException("Unable to parse HashType: " + hashType.getNumber());
            }
            case 5: {
                return OutputPrefix.SHA224;
            }
            case 4: {
                return OutputPrefix.SHA512;
            }
            case 3: {
                return OutputPrefix.SHA256;
            }
            case 2: {
                return OutputPrefix.SHA384;
            }
            case 1: {
                return OutputPrefix.SHA1;
            }
        }
    }

    /**
     * Same ordinal table as the AES-CMAC prefix mapping, yielding the HMAC constants: 1 TINK, 2
     * LEGACY, 3 NO_PREFIX, 4 CRUNCHY. Ordinal 0 and ordinals above 4 throw.
     */
    public static OutputPrefix parseOutputPrefix(EmbeddingRepository outputPrefixType) throws GeneralSecurityException {
        final int ordinal = outputPrefixType.ordinal();
        if (ordinal == 1) {
            return OutputPrefix.HMAC_TINK;
        }
        if (ordinal == 2) {
            return OutputPrefix.HMAC_LEGACY;
        }
        if (ordinal == 3) {
            return OutputPrefix.HMAC_NO_PREFIX;
        }
        if (ordinal == 4) {
            return OutputPrefix.HMAC_CRUNCHY;
        }
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
}
