/*
 * Holds one nullable Long timestamp, marked volatile so that a write on one thread is seen by
 * reads on other threads.
 */
package app.drafting;

public final class TimestampHolder {

   public volatile Long cachedTimestamp;
}
