/*
 * Runs one of three short coroutine bodies, chosen by index, that pass a URL from a subscription
 * UI state to a callback and then update the view model. Indices 0 and 1 read portalUrl and call
 * clearMessage, while index 2 reads checkoutUrl and writes a new value into the view model's
 * uiState flow. In every branch the URL comes from the MutableState captured at construction, not
 * from the view model. invoke builds a fresh copy through create and runs invokeSuspend once, and
 * that body never suspends.
 */
package app.inbox;

import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;

import app.settings.ui.SettingsComponentsKt;
import app.subscription.PlanSelectionScreenKt;
import app.subscription.SubscriptionUiState;

import java.util.List;

public final class SubscriptionActionJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Receives the URL string. It runs before the view model is touched, so an exception it throws
     * leaves the message and uiState unchanged.
     */
    public final kotlin.jvm.functions.Function1 callback;
    public final int index;
    public final androidx.compose.runtime.MutableState state;
    public final SubscriptionViewModel viewModel;

    public SubscriptionActionJob(androidx.compose.runtime.MutableState z0Var, kotlin.jvm.functions.Function1 z0Var2, SubscriptionViewModel subscriptionViewModel, kotlin.coroutines.Continuation dVar, int i) {
        super(2, dVar);
        this.index = i;
        this.state = z0Var;
        this.callback = z0Var2;
        this.viewModel = subscriptionViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        switch (this.index) {
            case 0:
                SubscriptionActionJob subscriptionActionJob = (SubscriptionActionJob) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) obj);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // The result of invokeSuspend is dropped; it is always Unit, so invoke returns
                // Unit whichever branch runs.
                subscriptionActionJob.invokeSuspend(unit);
                return unit;
            case 1:
                SubscriptionActionJob subscriptionActionJob2 = (SubscriptionActionJob) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) obj);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                subscriptionActionJob2.invokeSuspend(unit2);
                return unit2;
            default:
                SubscriptionActionJob subscriptionActionJob3 = (SubscriptionActionJob) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) obj);
                kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
                subscriptionActionJob3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons aVar = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                String str = ((SubscriptionUiState) this.state.getValue()).portalUrl;
                // With a null portalUrl nothing happens: the callback is not called and the
                // message is kept.
                if (str != null) {
                    this.callback.invoke(str);
                    this.viewModel.clearMessage();
                    break;
                }
                break;
            case 1:
                kotlin.coroutines.intrinsics.CoroutineSingletons aVar2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Touches the class so its static state is initialized
                List items = SettingsComponentsKt.items;
                // Apart from reading SettingsComponentsKt.items first, index 1 matches index 0
                // step for step.
                String str2 = ((SubscriptionUiState) this.state.getValue()).portalUrl;
                if (str2 != null) {
                    this.callback.invoke(str2);
                    this.viewModel.clearMessage();
                    break;
                }
                break;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons aVar3 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Touches the class so its static state is initialized
                int initMarker = PlanSelectionScreenKt.INIT_MARKER;
                String previousUrl = ((SubscriptionUiState) this.state.getValue()).checkoutUrl;
                String str3 = ((SubscriptionUiState) this.state.getValue()).checkoutUrl;
                // Only a non-null checkoutUrl triggers the callback and the state update; a null
                // one leaves uiState untouched.
                if (str3 != null) {
                    this.callback.invoke(str3);
                    // The update goes to viewModel.uiState rather than to the captured state read
                    // above. Following Kotlin's copy$default convention, fields whose bit is set
                    // in the mask keep the flow's current values and the others take the arguments
                    // listed.
                    kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.viewModel.uiState;
                    String str4 = ((SubscriptionUiState) mutableStateFlow.getValue()).checkoutUrl;
                    SubscriptionUiState subscriptionUiState = (SubscriptionUiState) mutableStateFlow.getValue();
                    mutableStateFlow.f(null, SubscriptionUiState.copy$default(subscriptionUiState, false, null, null, null, null, false, false, null, null, null, null, null, null, null, 32511));
                    break;
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation dVar) {
        switch (this.index) {
            case 0:
                SubscriptionViewModel subscriptionViewModel = this.viewModel;
                // Copies keep the captured state, callback and view model and only swap in the new
                // continuation; any index above 1 maps to 2.
                return new SubscriptionActionJob(this.state, this.callback, subscriptionViewModel, dVar, 0);
            case 1:
                SubscriptionViewModel subscriptionViewModel2 = this.viewModel;
                return new SubscriptionActionJob(this.state, this.callback, subscriptionViewModel2, dVar, 1);
            default:
                SubscriptionViewModel subscriptionViewModel3 = this.viewModel;
                return new SubscriptionActionJob(this.state, this.callback, subscriptionViewModel3, dVar, 2);
        }
    }
}
