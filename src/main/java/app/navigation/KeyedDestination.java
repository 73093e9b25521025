/*
 * Passes the DestinationState to v_2's constructor and keeps the a_2 argument as the final key
 * field.
 */
package app.navigation;

import f1.a_2;

import v4.v_2;

public final class KeyedDestination extends v_2 {
    public final a_2 key;

    public KeyedDestination(DestinationState target, a_2 adjacent) {
        super(target);
        this.key = adjacent;
    }
}
