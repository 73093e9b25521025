/*
 * Callback that sets the captured MutableState to null and returns Unit; calling it again leaves
 * the value null.
 */
package app.inbox;

public final class ClearStateAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState state$delegate;

    public ClearStateAction(androidx.compose.runtime.MutableState state) {
        this.state$delegate = state;
    }

    @Override
    public final Object invoke() {
        this.state$delegate.setValue(null);
        return kotlin.Unit.INSTANCE;
    }
}
