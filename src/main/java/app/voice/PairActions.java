/*
 * Calls, on invoke, one of seven composables chosen by kind. Each call receives the stored action,
 * the composer cast to x0.p_2, and a value built by x0.d_2.Z. The changed argument is ignored, and
 * invoke always returns w9.z_2.a.
 */
package app.voice;

import app.email.detail.EmailScreenKt;
import app.ui.compose2.ComposeScreensKt;
import app.ui.util.ComposeHelpersKt;

import ui.voice.compose.VoiceEmailUiHelpers;

// Composable content that hands an action to the composable selected by kind.
public final class PairActions implements ka.e_2 {
    public final int kind;
    public final ka.a_2 action;

    /**
     * The first argument is not stored; only kind and action are kept.
     */
    public PairActions(int unused, int kind, ka.a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                VoiceSheetKt.VoiceSheet(action, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 1:
                ComposeHelpersKt.BackNavigationButton(action, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 2:
                VoiceEmailUiHelpers.SentConfirmation(action, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 3:
                // ContentScaffold is the only branch here that receives Z(7); every other branch
                // passes Z(1).
                VoiceEmailUiHelpers.ContentScaffold(action, (x0.p_2) composer, x0.d_2.Z(7));
                break;
            case 4:
                VoiceEmailUiHelpers.MicPermissionDenied(action, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 5:
                EmailScreenKt.displayFailedMessage(action, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            default:
                ComposeScreensKt.ContinueButton(action, (x0.p_2) composer, x0.d_2.Z(1));
                break;
        }
        return w9.z_2.a;
    }
}
