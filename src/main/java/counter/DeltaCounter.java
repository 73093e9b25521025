package counter;

/**
 * A counter with value-based equality on its count.
 */
public final class DeltaCounter {

    /**
     * Equality and hashing use only count, which is public and mutable, so don't change count
     * while an instance is a key in a hash set or map.
     */
    public int count = 0;

    // Standard equality and hashing based on the 'count' property
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeltaCounter other)) return false;
        return count == other.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        return "DeltaCounter(count=" + count + ')';
    }
}
