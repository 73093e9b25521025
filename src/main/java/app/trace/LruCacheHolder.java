/*
 * Holds one g0_2 instance, created with the argument 8, in a final field.
 */
package app.trace;

import o0.g0_2;

public final class LruCacheHolder {
    public final g0_2 cache = new g0_2(8);
}
