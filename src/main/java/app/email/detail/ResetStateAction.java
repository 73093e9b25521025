/*
 * A no-argument action that writes a choice into a selection state and hides a dialog, with kind
 * deciding the choice: 0 clears it to an empty string, 2 stores "block", 3 stores "spam", and any
 * value other than 0 to 3 stores "none". Kind 1 instead passes the selection state and true to
 * EmailScreenKt.updateState and hands false for the dialog to
 * RunMaintenanceContinuation.setBoolean.
 */
package app.email.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    /**
     * Values outside 0 to 3 fall to the default branch, so an unexpected kind still stores a
     * defined selection of "none".
     */
    public final int kind;
    public final androidx.compose.runtime.MutableState selectionState;
    public final androidx.compose.runtime.MutableState dialogState;

    public ResetStateAction(androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableState dialogState, int kind) {
        this.kind = kind;
        this.selectionState = selectionState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The selection is written before the dialog state in each direct branch, both on
                // the calling thread within this one call.
                selectionState.setValue("");
                Boolean hidden = Boolean.FALSE;
                dialogState.setValue(hidden);
                break;
            }
            case 1:
                EmailScreenKt.updateState(this.selectionState, true);
                RunMaintenanceContinuation.setBoolean(this.dialogState, false);
                break;
            case 2: {
                selectionState.setValue("block");
                Boolean hidden = Boolean.FALSE;
                dialogState.setValue(hidden);
                break;
            }
            case 3: {
                selectionState.setValue("spam");
                Boolean hidden = Boolean.FALSE;
                dialogState.setValue(hidden);
                break;
            }
            default: {
                selectionState.setValue("none");
                Boolean hidden = Boolean.FALSE;
                dialogState.setValue(hidden);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
