/*
 * Performs one fixed write to a Compose state holder each time it is invoked, with the write
 * chosen by the variant given at construction. Variant 0 toggles a Boolean. Every other variant
 * assigns a constant: false, true or null. Each call reads nothing but the state itself and
 * returns Unit.
 */
package app.settings.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class StateResetter implements Function0 {
    // Selects which value is written to the state
    public final int variant;
    public final MutableState state;

    public StateResetter(MutableState mutableState, int i) {
        super();
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        final MutableState state = this.state;
        switch (this.variant) {
            case 0:
                // Reads then writes, so the state must already hold a non-null Boolean. Two calls
                // restore the original value.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue())));
                return Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                // Variant 2 went through SettingsStates.setBoolean, the state delegate's setter
                // that R8 outlined; it is setValue.
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                // Variants 4, 5, 6 and 18 clear the state to null, so whoever reads these states
                // must accept a missing value.
                state.setValue(null);
                return Unit.INSTANCE;
            case 5:
                state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                // Variants 8, 11, 15, 16, 20 and 23 set true. Variants 1 to 3, 7, 9, 10, 12 to 14,
                // 17, 19, 21 and 22 set false.
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 12:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 17:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                state.setValue(null);
                return Unit.INSTANCE;
            case 19:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 21:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Any unlisted variant, including negative numbers and values above 23, writes false.
            default:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
