/*
 * A span type with one shared instance built on the invalid span context, which prints itself as a
 * fixed name.
 */
package app.trace;

public final class BlankSpan extends Span {
    public static final BlankSpan INSTANCE = new BlankSpan(SpanContext.INVALID);

    public final String toString() {
        return "BlankSpan";
    }

    public BlankSpan(SpanContext spanContext) {
        super(spanContext);
    }
}
