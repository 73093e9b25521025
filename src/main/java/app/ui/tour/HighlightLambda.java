/*
 * Deferred call that renders SpamScreens.ItemSurface for one coachmark step at stored x and y with
 * click and close callbacks. The changedFlags constructor argument is not kept.
 */
package app.ui.tour;

import ui.screens.SpamScreens;

import w9.z_2;

import x0.d_2;
import x0.p_2;

public final class HighlightLambda implements ka.e_2 {
    public final CoachmarkStep anchor;
    public final int x;
    public final int y;
    public final ka.a_2 onClick;
    public final ka.a_2 onClose;

    public HighlightLambda(CoachmarkStep step, int x, int y, ka.a_2 onClick, ka.a_2 onClose, int changedFlags) {
        this.anchor = step;
        this.x = x;
        this.y = y;
        this.onClick = onClick;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // The caller's second argument is ignored, and the changed value always comes from
        // d_2.Z(1).
        int changed = d_2.Z(1);
        SpamScreens.ItemSurface(this.anchor, this.x, this.y, this.onClick, this.onClose, composer, changed);
        return z_2.a;
    }
}
