/*
 * Builds a semantics tree node from a stored owner and an empty modifier.
 */
package app.semantics;

import node.NodeOwner;

public final class SemanticsNodeBuilder {
    public final NodeOwner owner;
    public final EmptySemanticsNode emptyModifier;

    public SemanticsNodeBuilder(NodeOwner nodeOwner, EmptySemanticsNode emptyModifier) {
        this.owner = nodeOwner;
        this.emptyModifier = emptyModifier;
    }

    public final SemanticsTreeNode createSemanticsNode() {
        // A new ComponentImpl is made on every call, so two nodes built here never share one
        // configuration object.
        ComponentImpl config = new ComponentImpl();
        return new SemanticsTreeNode(this.emptyModifier, false, this.owner, config);
    }
}
