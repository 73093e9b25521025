/*
 * Captures every argument of ScreenComposables.VerificationCodeScreen so the call can be replayed
 * later with a new Composer. invoke reads the incoming int without using it and forwards the
 * captured values in constructor order.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.screens.ScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeFlowLambda implements Function2 {
    public final String firstText;
    public final String secondText;
    public final Function1 onTextChange;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final boolean firstFlag;
    public final String thirdText;
    public final long timeMillis;
    public final boolean secondFlag;
    /**
     * Holds the changed flags from the original call. invoke ORs in 1 before passing them through
     * updateChangedFlags.
     */
    public final int changed;
    /**
     * Passed to VerificationCodeScreen unchanged as its defaults argument.
     */
    public final int defaults;

    public ComposeFlowLambda(String firstText, String secondText, Function1 onTextChange, Function0 firstAction, Function0 secondAction, Function0 thirdAction, boolean firstFlag, String thirdText, long timeMillis, boolean secondFlag, int changed, int defaults) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.onTextChange = onTextChange;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.firstFlag = firstFlag;
        this.thirdText = thirdText;
        this.timeMillis = timeMillis;
        this.secondFlag = secondFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The argument order must match VerificationCodeScreen exactly. Neighbouring parameters
        // share types (three Function0 values, two booleans, several strings), so a swap would
        // still compile.
        ScreenComposables.VerificationCodeScreen(this.firstText, this.secondText, this.onTextChange, this.firstAction, this.secondAction, this.thirdAction, this.firstFlag, this.thirdText, this.timeMillis, this.secondFlag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
