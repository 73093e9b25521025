/*
 * Runs a coroutine body that reads a snapshot of a MutableState. Variant 0 reads AuthUiState
 * fields, and any other variant reads SubscriptionUiState fields plus
 * PlanSelectionScreenKt.recompositionCount. It completes in one step with Unit, without suspending
 * and without writing the state.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;
import app.subscription.PlanSelectionScreenKt;
import app.subscription.SubscriptionUiState;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateObserverCoroutine extends SuspendLambda implements Function2 {
    public final int variant;
    public final MutableState state;

    public StateObserverCoroutine(MutableState state, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new StateObserverCoroutine(this.state, continuation, 0);
            default:
                return new StateObserverCoroutine(this.state, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((StateObserverCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StateObserverCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Each field below is read through its own getValue call.
        MutableState state = this.state;
        switch (this.variant) {
            case 0: {
                x9.a0_2.G(obj);
                // Reads the current state; the values are not used further.
                AuthStep step = ((AuthUiState) state.getValue()).step;
                boolean isAuthenticated = ((AuthUiState) state.getValue()).isAuthenticated;
                boolean isOffline = ((AuthUiState) state.getValue()).isOffline;
                boolean isNewUser = ((AuthUiState) state.getValue()).isNewUser;
                boolean isLoading = ((AuthUiState) state.getValue()).isLoading;
                Objects.toString(step);
                return unit;
            }
            default: {
                x9.a0_2.G(obj);
                // Reads the current state; the values are not used further.
                int recompositionCount = PlanSelectionScreenKt.recompositionCount;
                boolean isLoading = ((SubscriptionUiState) state.getValue()).isLoading;
                ((SubscriptionUiState) state.getValue()).plans.size();
                String selectedPlanId = ((SubscriptionUiState) state.getValue()).selectedPlanId;
                boolean isPurchasing = ((SubscriptionUiState) state.getValue()).isPurchasing;
                String errorMessage = ((SubscriptionUiState) state.getValue()).errorMessage;
                String successMessage = ((SubscriptionUiState) state.getValue()).successMessage;
                return unit;
            }
        }
    }
}
