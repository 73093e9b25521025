/*
 * Captures the arguments of ScreenComposables.LoginScreen and redraws it when invoked with a
 * Composer. The incoming int is read but not used.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.screens.ScreenComposables;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenLambda implements Function2 {
    public final String text;
    public final Function1 onTextChange;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final String secondText;
    public final List items;
    public final Function1 firstCallback;
    public final Function1 secondCallback;

    public ComposeScreenLambda(String text, Function1 onTextChange, Function0 firstAction, Function0 secondAction, boolean firstFlag, boolean secondFlag, String secondText, List items, Function1 firstCallback, Function1 secondCallback, int changed) {
        this.text = text;
        this.onTextChange = onTextChange;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.secondText = secondText;
        this.items = items;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Changed flags are computed from the constant 1, not from the constructor's changed
        // argument. The two Function1 callbacks and the two booleans sit side by side, so their
        // order must match LoginScreen exactly, since a swap would still compile.
        ScreenComposables.LoginScreen(this.text, this.onTextChange, this.firstAction, this.secondAction, this.firstFlag, this.secondFlag, this.secondText, this.items, this.firstCallback, this.secondCallback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
