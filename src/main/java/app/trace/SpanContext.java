/*
 * Span context whose equality, hash and text all come from the shared invalid trace id, invalid
 * span id and default trace options, never from per-instance fields.
 */
package app.trace;

import java.util.Arrays;

public final class SpanContext {
    public static final SpanContext INVALID;

    static {
        // Reading EmptyTracestate.EMPTY here forces EmptyTracestate to initialize its shared
        // tracestate before INVALID is created.
        new EmptyTracestate(EmptyTracestate.EMPTY);
        INVALID = new SpanContext();
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SpanContext) {
            // Each constant is compared with itself, so any two SpanContext objects are equal.
            // hashCode hashes the same three constants, which keeps it consistent with equals.
            if (TraceId.INVALID_TRACE_ID.equals(TraceId.INVALID_TRACE_ID) && SpanId.INVALID_SPAN_ID.equals(SpanId.INVALID_SPAN_ID) && TraceOptions.DEFAULT.equals(TraceOptions.DEFAULT)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{TraceId.INVALID_TRACE_ID, SpanId.INVALID_SPAN_ID, TraceOptions.DEFAULT});
    }

    public final String toString() {
        return "SpanContext{traceId=" + TraceId.INVALID_TRACE_ID + ", spanId=" + SpanId.INVALID_SPAN_ID + ", traceOptions=" + TraceOptions.DEFAULT + "}";
    }
}
