/*
 * Redraws one of two composables with the same three arguments, a text and two callbacks. invoke
 * takes the Composer, reads the incoming int without using it, and picks the target by variant.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.screens.ScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ui.voice.compose.VoiceEmailUiHelpers;

public final class ActionScreenLambda implements Function2 {
    public final int variant;
    public final String text;
    public final Function0 firstAction;
    public final Function0 secondAction;

    public ActionScreenLambda(String text, Function0 firstAction, Function0 secondAction, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Variant 0 draws ScreenComposables.OutlinedActionButton, and any other value draws
        // VoiceEmailUiHelpers.ErrorContent. Both get changed flags computed from the constant 1,
        // not from the incoming int or the constructor's changed argument.
        switch (this.variant) {
            case 0:
                ScreenComposables.OutlinedActionButton(this.text, this.firstAction, this.secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                VoiceEmailUiHelpers.ErrorContent(this.text, this.firstAction, this.secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
