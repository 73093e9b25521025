/*
 * Collects flow values for MainActivity and acts on the index chosen at construction: index 0
 * reacts to an on/off Boolean by stopping or starting wake-word detection, and any other index
 * sets the activity's startupFlag to true.
 */
package app.di;

import com.ixrovio.raiemail.MainActivity;

import app.voice2.WakeWordDetector;

public final class ActivityStateCollector implements kotlinx.coroutines.flow.FlowCollector {

    /**
     * 0 selects the wake-word branch; every other value selects the startupFlag branch.
     */
    public final int caseIndex;
    public final MainActivity activity;

    public ActivityStateCollector(MainActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        MainActivity mainActivity = this.activity;
        int index = this.caseIndex;
        switch (index) {
            case 0:
                boolean isEnabled = ((Boolean) obj).booleanValue();
                // A false value stops the detector when one exists. A true value starts detection
                // only while startupFlag is false, so a true flag blocks a restart.
                if (!isEnabled) {
                    WakeWordDetector detector = mainActivity.wakeWordDetector;
                    if (detector != null) {
                        detector.stopListening();
                    }
                } else if (!((Boolean) mainActivity.startupFlag.getValue()).booleanValue()) {
                    MainActivity.startWakeWordDetection(mainActivity);
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = mainActivity.startupFlag;
                // The emitted value is ignored here, and the flag is written only when it is still
                // false.
                if (!((Boolean) mutableStateFlow.getValue()).booleanValue()) {
                    mutableStateFlow.setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
