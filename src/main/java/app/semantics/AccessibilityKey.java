/*
 * Identifies one semantics property by name and carries the merge policy that combines its values,
 * plus a mergeable flag. set stores a value under this key in a ComponentImpl.
 */
package app.semantics;

import functions.PairCallback;

public final class AccessibilityKey {
    public final String name;
    public final PairCallback mergePolicy;
    /**
     * Not final, and false unless the three-argument constructor sets it.
     */
    public boolean mergeable;

    public AccessibilityKey(String str, PairCallback mergePolicy) {
        this.name = str;
        this.mergePolicy = mergePolicy;
    }

    public final void set(ComponentImpl componentImpl, Object value) {
        componentImpl.set(this, value);
    }

    @Override
    public final String toString() {
        return "AccessibilityKey: " + this.name;
    }

    public AccessibilityKey(String str) {
        this(str, MergePolicies.defaultMerge);
    }

    public AccessibilityKey(String str, boolean mergeable, PairCallback mergePolicy) {
        this(str, mergePolicy);
        this.mergeable = mergeable;
    }

}
