/*
 * Calls, on invoke, ListeningIndicator for kind 0 or showActionLink for any other kind, passing
 * the stored text, the stored action and the composer. The changed argument is ignored.
 */
package app.voice;

import app.settings.ui.SettingsComponentsKt;

import ui.voice.compose.VoiceEmailUiHelpers;

// Composable content that hands a text and an action to the composable selected by kind.
public final class TwoArgAction implements ka.e_2 {
    public final int kind;
    public final String text;
    public final ka.a_2 action;

    /**
     * The first argument is discarded; text and action are stored as given, with no null checks.
     */
    public TwoArgAction(int unused, int kind, String text, ka.a_2 action) {
        this.kind = kind;
        this.text = text;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                VoiceEmailUiHelpers.ListeningIndicator(text, action, (x0.p_2) composer,
                        x0.d_2.Z(1));
                break;
            default:
                SettingsComponentsKt.showActionLink(text, action, (x0.p_2) composer,
                        x0.d_2.Z(1));
                break;
        }
        return w9.z_2.a;
    }
}
