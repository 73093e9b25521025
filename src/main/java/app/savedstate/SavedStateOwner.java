/*
 * Extends v_2 and requires every implementer to expose a SavedStateRegistry.
 */
package app.savedstate;

import androidx.lifecycle.v_2;

public interface SavedStateOwner extends v_2 {
    SavedStateRegistry getSavedStateRegistry();
}
