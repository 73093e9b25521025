/*
 * Flow collector that turns emitted values into a boolean MutableState. Kind 0 sets it false on a
 * c0.b_2, kind 1 sets it true on a false Boolean, and any other kind sets it true on every
 * emission. Each kind only ever writes one value.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.flow.FlowCollector;

public final class BooleanStateCollector implements FlowCollector {
    // Selects which condition emit() reacts to.
    public final int kind;
    public final MutableState state;

    public BooleanStateCollector(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // xa.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // The cast to c0.j_2 comes first, so any other non-null type throws instead of
                // being ignored.
                if ((c0.j_2) obj instanceof c0.b_2) {
                    this.state.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 1:
                if (!((Boolean) obj).booleanValue()) {
                    this.state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                Unit unit = (Unit) obj;
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
