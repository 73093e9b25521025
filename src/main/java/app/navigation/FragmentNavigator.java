/*
 * Supplies FragmentDestination objects for this navigator. Both a() and g_3() return a new one
 * bound to this on every call, and the constructor only hands its o0_2 to z_2.
 */
package app.navigation;

import v4.m0_2;
import v4.o0_2;
import v4.v_2;
import v4.x_2;
import v4.z_2;

@m0_2("navigation")
public final class FragmentNavigator extends z_2 {
    @Override
    public final v_2 a() {
        return new FragmentDestination(this);
    }

    @Override
    public final x_2 g_3() {
        return new FragmentDestination(this);
    }

    public FragmentNavigator(o0_2 navigateFactory) {
        super(navigateFactory);
    }
}
