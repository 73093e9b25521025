/*
 * Lists the two directions a message event can take: sent and received.
 */
package app.trace;

public enum MessageEventType {
    SENT,
    RECEIVED;

    MessageEventType() {
    }
}
