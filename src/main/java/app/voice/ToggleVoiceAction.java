/*
 * Inverts the boolean in the shared state. Then, if the view model has a voice client, it launches
 * a MicrophoneToggleCoroutine on the client's scope with the new value. Kind 0 reads the current
 * value through VoiceSheetKt.isMicrophoneOn, and any other kind reads it through
 * ComposeHelpersKt.isMicrophoneOn. Both branches return w9.z_2.a.
 */
package app.voice;

import app.ui.util.ComposeHelpersKt;
import app.voice2.MicrophoneToggleCoroutine;
import app.voice2.VoiceLiveKitManager;

import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel;

// Flips the microphone state and sends the new value to the voice client.
public final class ToggleVoiceAction implements ka.a_2 {
    public final int kind;
    public final RealtimeVoiceViewModel model;
    public final x0.t0_2 enabledState;

    public ToggleVoiceAction(RealtimeVoiceViewModel model, x0.t0_2 enabledState, int kind) {
        this.kind = kind;
        this.model = model;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                x0.t0_2 state = enabledState;
                state.setValue(!VoiceSheetKt.isMicrophoneOn(state));
                // The value is read back from the state after it is set, so the coroutine receives
                // the flipped value. For example, a state of true becomes false, and false is
                // sent.
                boolean enabled = ((Boolean) state.getValue()).booleanValue();
                VoiceLiveKitManager voiceClient = model.voiceClient;
                // With no voice client, only the local state changes and nothing is sent.
                if (voiceClient != null) {
                    ua.d0_2.v(voiceClient.scope, null, null, new MicrophoneToggleCoroutine(voiceClient, enabled, null), 3);
                }
                break;
            default:
                x0.t0_2 state2 = enabledState;
                state2.setValue(!ComposeHelpersKt.isMicrophoneOn(state2));
                boolean enabledCopy = ((Boolean) state2.getValue()).booleanValue();
                VoiceLiveKitManager voiceClient2 = model.voiceClient;
                if (voiceClient2 != null) {
                    ua.d0_2.v(voiceClient2.scope, null, null, new MicrophoneToggleCoroutine(voiceClient2, enabledCopy, null), 3);
                    break;
                }
                break;
        }
        return w9.z_2.a;
    }
}
