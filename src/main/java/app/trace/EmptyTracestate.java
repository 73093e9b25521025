/*
 * Builds one shared tracestate at class load, holding an empty unmodifiable entry list checked
 * against a 32-entry cap. The constructor only passes its parent to a not-null check.
 */
package app.trace;

import java.util.Collections;
import java.util.List;

import ui.screens.ComposeTopBar;

public final class EmptyTracestate {
    public static final Tracestate EMPTY;

    static {
        List entries = Collections.emptyList();
        // The list has no entries at this point, so the size check passes and EMPTY is always
        // assigned.
        if (!(entries.size() <= 32)) {
            throw new IllegalStateException("Invalid size");
        }
        EMPTY = new Tracestate(Collections.unmodifiableList(entries));
    }

    public EmptyTracestate(Tracestate tracestate) {
        ComposeTopBar.checkNotNull(tracestate, "parent");
    }
}
