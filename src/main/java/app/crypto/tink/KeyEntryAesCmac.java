/*
 * Pairs an AES-CMAC key with its output prefix bytes. getKey returns the prefix bytes, not the
 * key, while getIdentifier returns the key itself as KeyParameters.
 */
package app.crypto.tink;

import keys.KeyParameters;
import util.ImmutableBytes;

public final class KeyEntryAesCmac extends KeyEntry {
    public final AesCmacKey key;
    public final ImmutableBytes outputPrefix;

    public KeyEntryAesCmac(final AesCmacKey aesCmacKey, final ImmutableBytes bytes) {
        super();
        this.key = aesCmacKey;
        this.outputPrefix = bytes;
    }

    @Override
    public final ImmutableBytes getKey() {
        return this.outputPrefix;
    }

    @Override
    public final KeyParameters getIdentifier() {
        return this.key;
    }
}
