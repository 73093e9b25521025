/*
 * A semantics provider that fills a configuration by running its properties callback on it, and
 * reports its merging and mergeDescendants flags.
 */
package app.semantics;

import functions.Callback;
import modifier.ModifierNode;
import node.SemanticsProviderNode;

public final class MergingSemanticsNode extends ModifierNode implements SemanticsProviderNode {

    /**
     * Mutable, unlike mergeDescendants, so isMerging can return a different value after
     * construction.
     */
    public boolean merging;
    public final boolean mergeDescendants;
    public Callback properties;

    public MergingSemanticsNode(boolean merging, boolean mergeDescendants, Callback properties) {
        this.merging = merging;
        this.mergeDescendants = mergeDescendants;
        this.properties = properties;
    }

    @Override
    public final boolean getMergeDescendants() {
        return this.mergeDescendants;
    }

    @Override
    public final void applyTo(ComponentImpl componentImpl) {
        // properties must be non-null when applyTo runs, or this call throws.
        this.properties.invoke(componentImpl);
    }

    @Override
    public final boolean isMerging() {
        return this.merging;
    }
}
