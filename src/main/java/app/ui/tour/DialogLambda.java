/*
 * Deferred call that renders SpamScreens.PageDots with the stored width and height. It uses its
 * first argument as the composer and ignores the second.
 */
package app.ui.tour;

import ui.screens.SpamScreens;

import w9.z_2;

import x0.d_2;
import x0.p_2;

public final class DialogLambda implements ka.e_2 {
    public final int width;
    public final int height;

    public DialogLambda(int width, int height, int changedFlags) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // The changed value passed on always comes from d_2.Z(1), not from the caller's second
        // argument.
        int changed = d_2.Z(1);
        SpamScreens.PageDots(this.width, this.height, composer, changed);
        return z_2.a;
    }
}
