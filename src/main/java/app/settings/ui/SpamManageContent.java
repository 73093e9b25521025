/*
 * Supplies two button bodies for the spam management screen, both reading a shared view model and
 * a query state. Variant 0 emits a k3_2.m button with a MultiActionLambda built from both inputs
 * as its action, and enables it according to sa.j_2.X on the query text. Any other variant emits a
 * k3_2.i button with a SpamViewModelAction, and only when the query has at least one character.
 * Each click action is stored through the composer and rebuilt only when its change inputs report
 * a change or no stored action exists.
 */
package app.settings.ui;

import app.ui.compose.MultiActionLambda;
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import t0.k3_2;

/* Action buttons of the spam management screen; variant 1 is only shown for a non-empty query. */
public final class SpamManageContent implements Function2 {
    public final int variant;
    public final SpamManageViewModel $viewModel;
    public final x0.d2_2 $queryState;

    public SpamManageContent(SpamManageViewModel spamManageViewModel, x0.d2_2 queryState, int variant) {
        this.variant = variant;
        this.$viewModel = spamManageViewModel;
        this.$queryState = queryState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                x0.p_2 composer = (x0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    composer.X(908729965);
                    boolean viewModelChanged = composer.h(this.$viewModel);
                    x0.d2_2 readOnlyState = this.$queryState;
                    // The bitwise OR always evaluates both change checks, so composer.f is called
                    // even when composer.h has already reported a change.
                    boolean changed = viewModelChanged | composer.f(readOnlyState);
                    Object nextSlot = composer.N();
                    if (changed || nextSlot == x0.l_2.a) {
                        // Built with tag 29 and both the view model and the query state, so a
                        // change in either one rebuilds the action.
                        nextSlot = new MultiActionLambda(29, this.$viewModel, readOnlyState);
                        composer.h0(nextSlot);
                    }
                    Function0 function0 = (Function0) nextSlot;
                    composer.q(false);
                    boolean isBlank = sa.j_2.X((String) this.$queryState.getValue());
                    // The button is enabled only when sa.j_2.X returns false for the current query
                    // text.
                    k3_2.m(function0, null, !isBlank, null, null, null, ThemeOverrides.spamAddButtonLambda, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            }
            default: {
                x0.p_2 composer2 = (x0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.E()) {
                    composer2.R();
                } else if (((String) this.$queryState.getValue()).length() > 0) {
                    composer2.X(160932938);
                    boolean viewModelChanged2 = composer2.h(this.$viewModel);
                    Object nextSlot2 = composer2.N();
                    if (viewModelChanged2 || nextSlot2 == x0.l_2.a) {
                        // Only the view model is a change input here, so editing the query alone
                        // does not rebuild this action. SpamViewModelAction receives tag 4.
                        nextSlot2 = new SpamViewModelAction(this.$viewModel, 4);
                        composer2.h0(nextSlot2);
                    }
                    Function0 function02 = (Function0) nextSlot2;
                    composer2.q(false);
                    k3_2.i(function02, null, false, null, ThemeOverrides.accountCardLambda, composer2, 196608, 30);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
