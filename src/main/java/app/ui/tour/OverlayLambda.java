/*
 * Deferred call that renders SpamScreens.ItemSurface for a stored coachmark step, padding, radius
 * and next/skip callbacks. The composer and changed flags it receives decide whether to render or
 * call composer.R().
 */
package app.ui.tour;

import ui.screens.SpamScreens;

import w9.z_2;

import x0.p_2;

public final class OverlayLambda implements ka.e_2 {
    public final CoachmarkStep step;
    public final int padding;
    public final int radius;
    public final ka.a_2 onNext;
    public final ka.a_2 onSkip;

    /**
     * Arguments arrive as padding, radius, onNext, onSkip, step, but ItemSurface receives step
     * first. Keep both orders in mind when adding parameters.
     */
    public OverlayLambda(int padding, int radius, ka.a_2 onNext, ka.a_2 onSkip, CoachmarkStep step) {
        this.step = step;
        this.padding = padding;
        this.radius = radius;
        this.onNext = onNext;
        this.onSkip = onSkip;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        int changed = ((Number) obj2).intValue();
        // When the low two bits of the flags equal 2 and composer.E() returns true, composer.R()
        // is called instead of rendering. Otherwise ItemSurface runs with changed flags 0.
        if ((changed & 3) == 2 && composer.E()) {
            composer.R();
        } else {
            SpamScreens.ItemSurface(this.step, this.padding, this.radius, this.onNext, this.onSkip, composer, 0);
        }
        return z_2.a;
    }
}
