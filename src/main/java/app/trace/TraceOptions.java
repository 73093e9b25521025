/*
 * Wraps one options byte. Equality and hashing use that byte, and the text shows only whether the
 * lowest bit is set.
 */
package app.trace;

import java.util.Arrays;

public final class TraceOptions {
    public static final TraceOptions DEFAULT = new TraceOptions((byte) 0);
    public final byte options;

    public TraceOptions(byte options) {
        this.options = options;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TraceOptions)) {
            return false;
        }
        return this.options == ((TraceOptions) obj).options;
    }

    public final int hashCode() {
        // Hashing a one-byte array makes equal option bytes give equal hashes, which matches
        // equals.
        return Arrays.hashCode(new byte[]{this.options});
    }

    public final String toString() {
        // Only bit 0 is shown: options 1 or 3 print sampled=true, and 0 or 2 print false.
        return "TraceOptions{sampled=" + ((this.options & 1) != 0) + "}";
    }
}
