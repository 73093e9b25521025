/*
 * Trace id type whose instances all compare equal and share one hash. toString builds thirty-two
 * zero hex digits from two HexCodec calls.
 */
package app.trace;

public final class TraceId implements Comparable {
    public static final TraceId INVALID_TRACE_ID = new TraceId();

    @Override
    public final int compareTo(Object obj) {
        ((TraceId) obj).getClass();
        return 0;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TraceId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Both halves are 0, so hash is 31 and the result is 31 * 31 + 0 = 961 for every instance.
        int hash = ((int) (0 ^ (0 >> 32))) + 31;
        return (hash * 31) + ((int) (0 ^ (0 >> 32)));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("TraceId{traceId=");
        char[] chars = new char[32];
        HexCodec.writeZeroId(chars, 0);
        // The second call starts at 16, so together the two calls fill all 32 characters.
        HexCodec.writeZeroId(chars, 16);
        return a2.a_2.n(builder, new String(chars), "}");
    }
}
