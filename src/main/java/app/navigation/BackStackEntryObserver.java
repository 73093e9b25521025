/*
 * Keeps entry in a backStack list that it shares with the caller, driven by lifecycle events. The
 * entry is added on ON_START, or on any event when addOnCreate is set, and it is removed on
 * ON_STOP.
 */
package app.navigation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import v4.k_2;

public final class BackStackEntryObserver implements LifecycleEventObserver {
    public final boolean addOnCreate;
    public final List<k_2> backStack;
    public final k_2 entry;

    public BackStackEntryObserver(List<k_2> backStack, k_2 entry, boolean addOnCreate) {
        // The list is stored by reference, so every add and remove below changes the caller's
        // list.
        this.backStack = backStack;
        this.entry = entry;
        this.addOnCreate = addOnCreate;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // With addOnCreate set, this check runs for every event, not only ON_CREATE, so a stopped
        // entry is added again on the next event.
        if (this.addOnCreate && !this.backStack.contains(this.entry)) {
            this.backStack.add(this.entry);
        }
        // The contains checks stop this observer from adding the same entry twice.
        if (event == Lifecycle.Event.ON_START && !this.backStack.contains(this.entry)) {
            this.backStack.add(this.entry);
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // List.remove(Object) drops the first matching element and does nothing if the entry
            // is absent.
            this.backStack.remove(this.entry);
        }
    }
}
