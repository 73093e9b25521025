/*
 * Passes its z_2 navigator straight to x_2's constructor and adds nothing else.
 */
package app.navigation;

import v4.x_2;
import v4.z_2;

public final class FragmentDestination extends x_2 {
    public FragmentDestination(z_2 navigator) {
        super(navigator);
    }
}
