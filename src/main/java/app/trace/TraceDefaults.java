/*
 * Exposes one shared DatabaseHolder instance as a constant that callers can reuse.
 */
package app.trace;

public abstract class TraceDefaults {
    public static final DatabaseHolder NOOP_INSTANCE = new DatabaseHolder();
}
