/*
 * Runs one of the voice e-mail screen's speech actions on the stored view model, then returns
 * Unit. Kind 0 and any kind above 2 start listening. Kind 1 stops the recognizer, and kind 2
 * restarts listening from a cleared state.
 */
package app.voice;

import android.speech.SpeechRecognizer;
import android.util.Log;

import app.voice2.SpeechSession;

import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import voice.Idle;

// Voice e-mail screen actions; kind selects the action.
public final class VoiceEmailActions implements Function0 {
    public final int kind;
    public final VoiceEmailViewModel model;

    public VoiceEmailActions(VoiceEmailViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                model.startListening();
                break;
            case 1:
                SpeechSession session = model.getSpeechRecognizer();
                // Stopping is best effort: any exception from the session is logged under the
                // SpeechRecognition tag and swallowed, so invoke still returns normally.
                try {
                    SpeechRecognizer recognizer = session.getRecognizer();
                    // A session without a recognizer skips stopListening but still calls
                    // onListeningStopped.
                    if (recognizer != null) {
                        recognizer.stopListening();
                    }
                    session.onListeningStopped();
                } catch (Exception e) {
                    Log.e("SpeechRecognition", "Error stopping recognition", e);
                }
                break;
            case 2:
                // Reset the recognition state and transcript, then listen again.
                MutableStateFlow recognitionState = model.getRecognitionState();
                // Idle and the empty string are set before startListening runs, so startListening
                // sees these values when it runs.
                recognitionState.setValue(Idle.INSTANCE);
                MutableStateFlow transcript = model.getTranscript();
                transcript.setValue("");
                model.startListening();
                break;
            default:
                model.startListening();
                break;
        }
        return Unit.INSTANCE;
    }
}
