/*
 * Checked exception type that adds no state or message of its own.
 */
package app.drafting;

public final class SyncException extends Exception {
}
