/*
 * A semantics provider whose applyTo adds nothing, leaving the configuration unchanged.
 */
package app.semantics;

import modifier.ModifierNode;
import node.SemanticsProviderNode;

public final class EmptySemanticsNode extends ModifierNode
        implements SemanticsProviderNode {
    @Override
    public final void applyTo(ComponentImpl componentImpl) {}
}
