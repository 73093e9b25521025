/*
 * Replays ScreenComposables.AuthScreen with a captured AuthViewModel and callback whenever it is
 * invoked with a Composer.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.screens.ScreenComposables;
import com.ixrovio.raiemail.ui.auth.AuthViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginFlowLambda implements Function2 {
    public final int variant;
    public final AuthViewModel viewModel;
    public final Function1 callback;

    public LoginFlowLambda(AuthViewModel viewModel, Function1 callback, int changed, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // All three branches make the same call, so variant does not change the outcome. Changed
        // flags come from the constant 1, not from the constructor's changed argument.
        switch (this.variant) {
            case 0:
                ScreenComposables.AuthScreen(this.viewModel, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ScreenComposables.AuthScreen(this.viewModel, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ScreenComposables.AuthScreen(this.viewModel, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
