/*
 * Deferred call that forwards a screen type, its coachmark steps and display settings to
 * ComposeTopBar.CoachmarkTour with a given composer.
 */
package app.ui.tour;

import java.util.List;

import app.mail.ScreenType;

import ui.screens.ComposeTopBar;

import w9.z_2;

import x0.d_2;
import x0.p_2;

public final class TourContentLambda implements ka.e_2 {
    public final ScreenType tour;
    public final List steps;
    public final j1.q_2 theme;
    public final boolean animated;
    public final ka.a_2 onDismiss;
    public final f1.a_2 colors;
    public final int index;

    /**
     * The field names differ from the parameter names: theme holds modifier, colors holds content,
     * and index holds defaultFlags. changedFlags is dropped.
     */
    public TourContentLambda(ScreenType screenType, List list, j1.q_2 modifier, boolean animated, ka.a_2 onDismiss, f1.a_2 content, int changedFlags, int defaultFlags) {
        this.tour = screenType;
        this.steps = list;
        this.theme = modifier;
        this.animated = animated;
        this.onDismiss = onDismiss;
        this.colors = content;
        this.index = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // The changed value always comes from d_2.Z(196615), and the stored index is passed as the
        // final argument.
        int changed = d_2.Z(196615);
        ComposeTopBar.CoachmarkTour(this.tour, this.steps, this.theme, this.animated, this.onDismiss, this.colors, composer, changed, this.index);
        return z_2.a;
    }
}
