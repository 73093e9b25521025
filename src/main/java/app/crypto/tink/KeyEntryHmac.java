/*
 * Pairs an HMAC key with its output prefix bytes. getKey returns the prefix bytes, not the key,
 * while getIdentifier returns the key itself as KeyParameters.
 */
package app.crypto.tink;

import keys.KeyParameters;
import util.ImmutableBytes;

public final class KeyEntryHmac extends KeyEntry {
    public final HmacKey key;
    public final ImmutableBytes outputPrefix;

    public KeyEntryHmac(final HmacKey hmacKey, final ImmutableBytes bytes) {
        super();
        this.key = hmacKey;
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
