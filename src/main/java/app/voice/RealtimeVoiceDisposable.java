/*
 * Ends the realtime voice session of the stored view model when the effect is disposed, by calling
 * VoiceSessionEnderKt.endSession.
 */
package app.voice;

import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel;

// Disposal callback of a DisposableEffect on the realtime voice screen.
public final class RealtimeVoiceDisposable implements androidx.compose.runtime.DisposableEffectResult {
    public final int kind;
    public final RealtimeVoiceViewModel model;

    public RealtimeVoiceDisposable(RealtimeVoiceViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void dispose() {
        // Both branches make the same call, so kind does not change the behaviour.
        switch (kind) {
            case 0:
                VoiceSessionEnderKt.endSession(model);
                return;
            default:
                VoiceSessionEnderKt.endSession(model);
                return;
        }
    }
}
