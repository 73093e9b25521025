/*
 * A modifier element that exposes a semantics configuration through getConfiguration.
 */
package app.semantics;

import modifier.ModifierElement;

public interface SemanticsConfigProvider extends ModifierElement {
    ComponentImpl getConfiguration();
}
