/*
 * A Function0 that writes a fixed value into one MutableState, with the write chosen by the
 * classId given at construction. Most cases store TRUE or FALSE, case 15 stores null, and case 20
 * plus any classId outside 0 to 28 flips the current Boolean. Each call returns
 * kotlin.Unit.INSTANCE and keeps no other state, so one instance can be invoked any number of
 * times and repeats the same write.
 */
package app.email.detail;

import java.util.Set;

public final class MutableStateAction implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final androidx.compose.runtime.MutableState $this_AnimatedVisibility;

    /**
     * classId is the second parameter. Values 0 to 28 select a case, and anything else, negatives
     * included, reaches the toggle in the default branch.
     */
    public MutableStateAction(androidx.compose.runtime.MutableState mutableState, int i) {
        this.classId = i;
        this.$this_AnimatedVisibility = mutableState;
    }

    @Override
    public final Object invoke() {
        int classId = this.classId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Whatever the field name suggests, this can be any MutableState. Only the toggle branches
        // require it to hold a Boolean.
        androidx.compose.runtime.MutableState state = this.$this_AnimatedVisibility;
        // Cases 0 to 3, 7 to 13 and 24 to 27 were calls of the delegated-state setters of other
        // screens (a `var flag by mutableStateOf` setter only writes the state). The rest write it directly.
        switch (classId) {
            case 0:
                state.setValue(Boolean.TRUE);
                return unit;
            case 1:
                state.setValue(Boolean.FALSE);
                return unit;
            case 2:
                state.setValue(Boolean.TRUE);
                return unit;
            case 3:
                state.setValue(Boolean.FALSE);
                return unit;
            case 4:
                {
                    Set entrySet = EmailScreenKtKt.getTrackedObjects();
                    state.setValue(Boolean.TRUE);
                    return unit;
                }
            case 5:
                {
                    Set entrySet = EmailScreenKtKt.getTrackedObjects();
                    state.setValue(Boolean.FALSE);
                    return unit;
                }
            case 6:
                {
                    Set entrySet = EmailScreenKtKt.getTrackedObjects();
                    state.setValue(Boolean.TRUE);
                    return unit;
                }
            case 7:
                state.setValue(Boolean.TRUE);
                return unit;
            case 8:
                state.setValue(Boolean.FALSE);
                return unit;
            case 9:
                state.setValue(Boolean.TRUE);
                return unit;
            case 10:
                state.setValue(Boolean.FALSE);
                return unit;
            case 11:
                state.setValue(Boolean.TRUE);
                return unit;
            case 12:
                state.setValue(Boolean.TRUE);
                return unit;
            case 13:
                state.setValue(Boolean.TRUE);
                return unit;
            case 14:
                state.setValue(Boolean.FALSE);
                return unit;
            case 15:
                // Case 15 is the only write of null. After it, a toggle on the same state throws
                // NullPointerException while unboxing getValue().
                state.setValue(null);
                return unit;
            case 16:
                state.setValue(Boolean.FALSE);
                return unit;
            case 17:
                state.setValue(Boolean.FALSE);
                return unit;
            case 18:
                state.setValue(Boolean.FALSE);
                return unit;
            case 19:
                state.setValue(Boolean.TRUE);
                return unit;
            case 20:
                // The toggle reads and then writes, so TRUE becomes FALSE and FALSE becomes TRUE.
                // A non-Boolean value throws ClassCastException, and null throws
                // NullPointerException.
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 21:
                state.setValue(Boolean.FALSE);
                return unit;
            case 22:
                state.setValue(Boolean.FALSE);
                return unit;
            case 23:
                state.setValue(Boolean.FALSE);
                return unit;
            case 24:
                state.setValue(Boolean.TRUE);
                return unit;
            case 25:
                state.setValue(Boolean.FALSE);
                return unit;
            case 26:
                state.setValue(Boolean.TRUE);
                return unit;
            case 27:
                state.setValue(Boolean.FALSE);
                return unit;
            case 28:
                state.setValue(Boolean.FALSE);
                return unit;
            default:
                // This is the same flip as case 20, reached by any classId not listed above, for
                // example 29 or -1.
                state.setValue(!(Boolean) state.getValue());
                return unit;
        }
    }
}
