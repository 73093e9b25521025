/*
 * Collects the current text from Compose state holders and hands it to one of two callbacks when
 * invoked. A Boolean mode state picks the path: true sends two values, false sends four. Email and
 * the other text fields are trimmed, while the value field is passed exactly as stored.
 */
package app.settings.ui;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;

public final class SaveSettingsAction implements Function0 {
    // Chooses between the two-field and the four-field action
    public final MutableState modeState;
    public final MutableState valueState;
    public final MutableState emailState;
    public final MutableState lifecycleOwner;
    public final MutableState lastFieldState;
    public final Function2 twoFieldAction;
    public final Function4 fourFieldAction;

    public SaveSettingsAction(Function2 suspendFunction2, Function4 composableBlock, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        super();
        this.twoFieldAction = suspendFunction2;
        this.fourFieldAction = composableBlock;
        this.modeState = mutableState;
        this.emailState = mutableState2;
        this.valueState = mutableState3;
        this.lifecycleOwner = mutableState4;
        this.lastFieldState = mutableState5;
    }

    @Override
    public final Object invoke() {
        // The mode state must hold a non-null Boolean; a null here fails on unboxing.
        final boolean booleanValue = (Boolean) this.modeState.getValue();
        if (booleanValue) {
            final String email = StringsKt.trim((String) this.emailState.getValue()).toString();
            final String value = (String) this.valueState.getValue();
            this.twoFieldAction.invoke(email, value);
        } else {
            final String first = StringsKt.trim((String) this.lifecycleOwner.getValue()).toString();
            final String email = StringsKt.trim((String) this.emailState.getValue()).toString();
            final String value = (String) this.valueState.getValue();
            final String last = StringsKt.trim((String) this.lastFieldState.getValue()).toString();
            // Arguments go in the order first field, email, value, last field, which differs from
            // the order the states are passed to the constructor.
            this.fourFieldAction.invoke(first, email, value, last);
        }
        return Unit.INSTANCE;
    }
}
