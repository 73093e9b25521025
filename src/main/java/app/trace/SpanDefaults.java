/*
 * Base class for end-span options. Loading it builds one EndSpanOptions with sampling off and a
 * null status.
 */
package app.trace;

public abstract class SpanDefaults {
    static {
        new EndSpanOptions(false, null);
    }
}
