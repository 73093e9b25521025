/*
 * Span id type whose instances all compare equal, order as equal and hash to 0. toString prints
 * sixteen zero hex digits through HexCodec.
 */
package app.trace;

public final class SpanId implements Comparable {
    public static final SpanId INVALID_SPAN_ID = new SpanId();

    @Override
    public final int compareTo(Object obj) {
        ((SpanId) obj).getClass();
        return 0;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SpanId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return (int) 0;
    }

    public final String toString() {
        char[] chars = new char[16];
        HexCodec.writeZeroId(chars, 0);
        return "SpanId{spanId=" + new String(chars) + "}";
    }
}
