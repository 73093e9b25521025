/*
 * Stores an int index for d0_2; dispose reads that index and changes no state.
 */
package app.navigation;

import x0.d0_2;

public final class IndexedDisposable implements d0_2 {
    public final int index;

    public IndexedDisposable(int index) {
        this.index = index;
    }

    private final void cleanup() {
    }

    private final void reset() {
    }

    @Override
    public final void dispose() {
        int index = this.index;
    }
}
