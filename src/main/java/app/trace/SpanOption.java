/*
 * Lists span options. The only value requests that events be recorded.
 */
package app.trace;

public enum SpanOption {
    RECORD_EVENTS;

    SpanOption() {
    }
}
