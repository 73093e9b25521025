/*
 * Replays one of two composables with six captured values. The constructor chosen fixes variant,
 * and with it how the generic firstValue and secondValue are cast in invoke. The overload taking
 * (String, String, boolean, Function1, u_2, …) sets variant 1 for
 * SettingsComponentsKt.showSwitchRow. The overload taking (String, Function1, boolean, o_2,
 * Function0, …) sets variant 0 for ScreenComposables.AuthInputField.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.settings.ui.SettingsComponentsKt;
import app.ui.screens.ScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import o1.o_2;
import q1.u_2;

public final class DualLambda implements Function2 {
    public final int variant;
    public final String text;
    public final boolean flag;
    public final Function1 onValueChange;
    public final Object firstValue;
    public final Object secondValue;
    public final int firstFlags;
    public final int secondFlags;

    public DualLambda(String text, String firstValue, boolean flag, Function1 onValueChange, u_2 secondValue, int firstFlags, int secondFlags) {
        this.variant = 1;
        this.text = text;
        this.flag = flag;
        this.onValueChange = onValueChange;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstFlags = firstFlags;
        this.secondFlags = secondFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        boolean flag = this.flag;
        Function1 onValueChange = this.onValueChange;
        Object firstValue = this.firstValue;
        Object secondValue = this.secondValue;
        String text = this.text;
        int secondFlags = this.secondFlags;
        int firstFlags = this.firstFlags;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The two variants use the int flags differently. Variant 0 passes firstFlags as a plain
        // argument and builds changed flags from secondFlags | 1. Variant 1 builds them from
        // firstFlags | 1 and passes secondFlags last.
        switch (variant) {
            case 0:
                // These casts hold only because each constructor stores the matching types. A
                // mismatched object would throw ClassCastException here.
                ScreenComposables.AuthInputField(text, onValueChange, flag, (o_2) firstValue, (Function0) secondValue, firstFlags, composer, RecomposeScopeImplKt.updateChangedFlags(secondFlags | 1));
                return Unit.INSTANCE;
            default:
                SettingsComponentsKt.showSwitchRow(text, (String) firstValue, flag, onValueChange, (u_2) secondValue, composer, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return Unit.INSTANCE;
        }
    }

    public DualLambda(String text, Function1 onValueChange, boolean flag, o_2 firstValue, Function0 secondValue, int firstFlags, int secondFlags) {
        this.variant = 0;
        this.text = text;
        this.onValueChange = onValueChange;
        this.flag = flag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstFlags = firstFlags;
        this.secondFlags = secondFlags;
    }
}
