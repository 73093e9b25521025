/*
 * No-argument actions on MainActivity state, chosen by caseIndex: 0 and 1 clear startupFlag, 2
 * unlocks and 5 locks the lock flow from getAppLockManager(), and 3, 4 and every other index stop
 * the wake-word detector and then set startupFlag. Each one writes a Boolean to a MutableStateFlow
 * and returns kotlin.Unit.INSTANCE.
 */
package app.di;

import com.ixrovio.raiemail.MainActivity;

import app.voice2.WakeWordDetector;

public final class StateFlagAction implements kotlin.jvm.functions.Function0 {

    public final int caseIndex;
    public final MainActivity activity;

    public StateFlagAction(MainActivity activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        int index = this.caseIndex;
        switch (index) {
            case 0:
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = mainActivity.startupFlag;
                Boolean boolVal = Boolean.FALSE;
                // getClass() throws NullPointerException before setValue when the flow is null;
                // every branch repeats this check.
                mutableStateFlow.getClass();
                // Clearing startupFlag reopens the path in ActivityStateCollector index 0, where a
                // later true value starts wake-word detection again.
                mutableStateFlow.setValue(boolVal);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow1 = mainActivity.startupFlag;
                Boolean boolVal1 = Boolean.FALSE;
                mutableStateFlow1.getClass();
                mutableStateFlow1.setValue(boolVal1);
                return kotlin.Unit.INSTANCE;
            case 2:
                // isLocked() is fetched afresh through getAppLockManager() on each call; false
                // here is the unlocked value.
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = mainActivity.getAppLockManager().isLocked();
                Boolean boolVal2 = Boolean.FALSE;
                mutableStateFlow2.getClass();
                mutableStateFlow2.setValue(boolVal2);
                return kotlin.Unit.INSTANCE;
            case 3:
                // The detector may be absent, so it is stopped only when non-null. startupFlag is
                // then set, so ActivityStateCollector index 0 will not restart detection on a true
                // value while the flag stays true.
                WakeWordDetector detector3 = mainActivity.wakeWordDetector;
                if (detector3 != null) {
                    detector3.stopListening();
                }
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow3 = mainActivity.startupFlag;
                Boolean boolVal3 = Boolean.TRUE;
                mutableStateFlow3.getClass();
                mutableStateFlow3.setValue(boolVal3);
                return kotlin.Unit.INSTANCE;
            case 4:
                WakeWordDetector detector4 = mainActivity.wakeWordDetector;
                if (detector4 != null) {
                    detector4.stopListening();
                }
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow4 = mainActivity.startupFlag;
                Boolean boolVal4 = Boolean.TRUE;
                mutableStateFlow4.getClass();
                mutableStateFlow4.setValue(boolVal4);
                return kotlin.Unit.INSTANCE;
            case 5:
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow5 = mainActivity.getAppLockManager().isLocked();
                Boolean boolVal5 = Boolean.TRUE;
                mutableStateFlow5.getClass();
                mutableStateFlow5.setValue(boolVal5);
                return kotlin.Unit.INSTANCE;
            // Any index above 5 or below 0 lands here and behaves like 3 and 4.
            default:
                WakeWordDetector detector6 = mainActivity.wakeWordDetector;
                if (detector6 != null) {
                    detector6.stopListening();
                }
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow6 = mainActivity.startupFlag;
                Boolean boolVal6 = Boolean.TRUE;
                mutableStateFlow6.getClass();
                mutableStateFlow6.setValue(boolVal6);
                return kotlin.Unit.INSTANCE;
        }
    }
}
