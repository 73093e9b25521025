/*
 * Wraps a call to EmailScreenKtKt.leaveScreen as a no-argument function: the constructor captures
 * a text, a callback and two mutable states, and each invoke forwards them unchanged and returns
 * Unit.
 */
package app.email.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both kinds call leaveScreen with the same arguments, so kind does not change behaviour.
 */
public final class ActionLambda implements Function0 {
    /**
     * Fixed at construction; invoke switches on it, with 0 taking the first branch and any other
     * value, negative included, taking the default one.
     */
    public final int kind;
    public final String text;
    public final Function0 callback;
    public final androidx.compose.runtime.MutableState visibleState;
    public final androidx.compose.runtime.MutableState enabledState;

    public ActionLambda(String text, Function0 callback, androidx.compose.runtime.MutableState visibleState, androidx.compose.runtime.MutableState enabledState, int kind) {
        this.kind = kind;
        this.text = text;
        this.callback = callback;
        this.visibleState = visibleState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The fields are read into locals at call time, but since they are final, invoke
                // always passes the state objects captured when this instance was built.
                androidx.compose.runtime.MutableState visibleState = this.visibleState;
                androidx.compose.runtime.MutableState enabledState = this.enabledState;
                // The visible and enabled states are passed through for leaveScreen to update.
                EmailScreenKtKt.leaveScreen(text, callback, visibleState, enabledState);
                break;
            }
            default: {
                androidx.compose.runtime.MutableState visibleState = this.visibleState;
                androidx.compose.runtime.MutableState enabledState = this.enabledState;
                EmailScreenKtKt.leaveScreen(text, callback, visibleState, enabledState);
                break;
            }
        }
        // Unit.INSTANCE is returned because Function0 here stands for a Kotlin lambda whose result
        // is Unit.
        return Unit.INSTANCE;
    }
}
