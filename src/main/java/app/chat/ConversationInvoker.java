/*
 * Wraps three voice composables as a two-argument function over a Composer and an Integer, all fed
 * the same four captured values: a Function0, a Function1, a UiState and a boolean. kind chooses
 * VoiceOverlay for 0 and TtsPanel for 1, and any other kind renders RealtimeVoicePanel.
 */
package app.chat;

import app.ui.util.ComposeHelpersKt;
import app.voice2.UiState;
import ka.Function0;
import ka.Function1;
import ka.Function2;
import w9.Unit;
import x0.Composer;

public final class ConversationInvoker implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    public final Function0 scope;
    public final Function1 callback;
    public final UiState conversation;
    public final boolean enabled;

    public ConversationInvoker(Function0 function0, Function1 function1, UiState uiState, boolean z, int i, int i2) {
        this.kind = i2;
        this.scope = function0;
        this.callback = function1;
        this.conversation = uiState;
        this.enabled = z;
    }

    @Override // ka.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = x0.d_2.Z(1);
                ComposeHelpersKt.VoiceOverlay(this.scope, this.callback, this.conversation, this.enabled, composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = x0.d_2.Z(1);
                ComposeHelpersKt.TtsPanel(this.scope, this.callback, this.conversation, this.enabled, composer2, flags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags3 = x0.d_2.Z(1);
                ComposeHelpersKt.RealtimeVoicePanel(this.scope, this.callback, this.conversation, this.enabled, composer3, flags3);
                return Unit.INSTANCE;
        }
    }
}
