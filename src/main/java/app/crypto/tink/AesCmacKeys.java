/*
 * Holds the shared registration objects for AES-CMAC keys and maps an output-prefix enum value to
 * an AES-CMAC OutputPrefix constant. All four objects are built once, in the static initializer,
 * from a single type URL byte value. Because the type URL registration and the key registration
 * receive the same byte value, they always agree.
 */
package app.crypto.tink;

import com.google.crypto.tink.internal.x_2;

import java.security.GeneralSecurityException;

import proto.EmbeddingRepository;
import util.ImmutableBytes;

public abstract class AesCmacKeys {

    public static final com.google.crypto.tink.internal.o_2 keyClassParser;
    public static final com.google.crypto.tink.internal.n typeUrlRegistration;
    public static final com.google.crypto.tink.internal.e_2 serializerFor;
    public static final com.google.crypto.tink.internal.d_2 keyRegistration;
    static {
        // Converted once and passed to two constructors below, so changing this string changes
        // what both registrations refer to.
        final ImmutableBytes typeUrlBytes = x_2.b("type.googleapis.com/google.crypto.tink.AesCmacKey");
        keyClassParser = new com.google.crypto.tink.internal.o_2(AesCmacKey.class);
        typeUrlRegistration = new com.google.crypto.tink.internal.n(typeUrlBytes);
        serializerFor = new com.google.crypto.tink.internal.e_2(KeyEntryAesCmac.class);
        keyRegistration = new com.google.crypto.tink.internal.d_2(typeUrlBytes, new io.livekit.android.dagger.a_2(20));
    }

    /**
     * Maps by ordinal, not by proto number: ordinals 1 to 4 give TINK, LEGACY, NO_PREFIX and
     * CRUNCHY. Ordinal 0 and any higher ordinal throw, and the message reports getNumber rather
     * than the ordinal.
     */
    public static OutputPrefix parseOutputPrefix(EmbeddingRepository outputPrefixType) throws GeneralSecurityException {
        final int ordinal = outputPrefixType.ordinal();
        if (ordinal == 1) {
            return OutputPrefix.AES_CMAC_TINK;
        }
        if (ordinal == 2) {
            return OutputPrefix.AES_CMAC_LEGACY;
        }
        if (ordinal == 3) {
            return OutputPrefix.AES_CMAC_NO_PREFIX;
        }
        if (ordinal == 4) {
            return OutputPrefix.AES_CMAC_CRUNCHY;
        }
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
}
