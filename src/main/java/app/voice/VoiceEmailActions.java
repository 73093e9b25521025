package app.voice;

import android.speech.SpeechRecognizer;
import android.util.Log;

import app.voice2.SpeechSession;

import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel;

// Voice e-mail screen actions; kind selects the action.
public final class VoiceEmailActions implements ka.a_2 {
    public final int kind;
    public final VoiceEmailViewModel model;

    public VoiceEmailActions(VoiceEmailViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    /**
     * Kinds 0, 3 and any other value all start listening. Only kind 1 stops, and only kind 2
     * resets before listening.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                model.startListening();
                break;
            case 1:
                SpeechSession session = model.speechRecognizer;
                // An exception while stopping is logged and dropped, so it does not escape the
                // click action.
                try {
                    SpeechRecognizer recognizer = session.recognizer;
                    // The recognizer can be null. onListeningStopped is still called in that case.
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
                xa.j0_2 recognitionState = model.recognitionState;
                recognitionState.f(null, searchResultCache.initial);
                xa.j0_2 transcript = model.transcript;
                transcript.f(null, "");
                // Listening starts only after both values are cleared, so the new attempt begins
                // from the initial state with an empty transcript.
                model.startListening();
                break;
            default:
                model.startListening();
                break;
        }
        return w9.z_2.a;
    }
}
