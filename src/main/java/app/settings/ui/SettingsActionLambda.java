/*
 * Draws one of two composables for a DomainSuggestion and its action, chosen by the variant fixed
 * at construction. invoke casts its first argument to x0.p_2 and passes it on together with
 * x0.d_2.Z(1).
 */
package app.settings.ui;

import ui.screens.ComposeTopBar;
import ui.screens.SpamScreens;

public final class SettingsActionLambda implements ka.e_2 {
    public final int variant;
    public final DomainSuggestion suggestion;
    public final ka.a_2 action;

    public SettingsActionLambda(DomainSuggestion suggestion, ka.a_2 action, int flags, int variant) {
        this.variant = variant;
        this.suggestion = suggestion;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        x0.p_2 composer = (x0.p_2) composerArg;
        // Only variant 0 draws the suggestion item; every other value, not just 1, draws the
        // status button.
        switch (this.variant) {
            case 0:
                ComposeTopBar.DomainSuggestionItem(this.suggestion, this.action, composer, x0.d_2.Z(1));
                return w9.z_2.a;
            default:
                SpamScreens.StatusButton(this.suggestion, this.action, composer, x0.d_2.Z(1));
                return w9.z_2.a;
        }
    }
}
