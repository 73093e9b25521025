/*
 * Appends semantics to a modifier chain by adding an AppendedSemanticsElement after the existing
 * elements.
 */
package app.semantics;

import androidx.compose.ui.semantics.AppendedSemanticsElement;

import functions.Callback;
import modifier.ModifierChain;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SemanticsModifiers {
    public static final AtomicInteger nextId = new AtomicInteger(0);

    public static final ModifierChain appendSemantics(ModifierChain modifier, boolean mergeDescendants, Callback properties) {
        // The element's constructor takes properties first and mergeDescendants second, the
        // reverse of this method's parameter order.
        return modifier.then(new AppendedSemanticsElement(properties, mergeDescendants));
    }
}
