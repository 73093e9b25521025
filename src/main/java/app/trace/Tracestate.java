/*
 * Immutable holder for a list of tracestate entries. It rejects a null list and delegates equality
 * and hashing to that list.
 */
package app.trace;

import java.util.List;

public final class Tracestate {
    public final List entries;

    public Tracestate(List list) {
        if (list == null) {
            throw new NullPointerException("Null entries");
        }
        this.entries = list;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Tracestate) {
            return this.entries.equals(((Tracestate) obj).entries);
        }
        return false;
    }

    public final int hashCode() {
        // Xoring with 1000003 keeps equal lists hashing alike, in step with equals.
        return this.entries.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "Tracestate{entries=" + this.entries + "}";
    }
}
