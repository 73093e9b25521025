/*
 * Single-method contract: fetch takes a continuation and returns the fetched object.
 */
package app.fetch;

public interface Fetcher {
    Object fetch(ba.d_2 continuation);
}
