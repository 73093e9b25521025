/*
 * No-argument callback bound to a SubscriptionViewModel. Kinds 0 and 1 launch a
 * SubscriptionActionCoroutine in the view model's viewModelScope with selectors 3 and 4, and every
 * other kind calls clearError. Because the task runs in viewModelScope, it is cancelled when the
 * view model is cleared, not when the caller goes away.
 */
package app.inbox;

import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;
import app.subscription.SubscriptionActionCoroutine;

public final class SubscriptionActions implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SubscriptionViewModel viewModel;

    public SubscriptionActions(SubscriptionViewModel subscriptionViewModel, int kind) {
        this.kind = kind;
        this.viewModel = subscriptionViewModel;
    }

    @Override
    public final Object invoke() {
        Object obj = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                SubscriptionViewModel subscriptionViewModel = this.viewModel;
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(subscriptionViewModel), null, null, new SubscriptionActionCoroutine(subscriptionViewModel, null, 3), 3, null);
                return obj;
            case 1:
                SubscriptionViewModel subscriptionViewModel2 = this.viewModel;
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(subscriptionViewModel2), null, null, new SubscriptionActionCoroutine(subscriptionViewModel2, null, 4), 3, null);
                return obj;
            // Kind 2 and the default branch do the same thing, so any kind other than 0 or 1
            // clears the error.
            case 2:
                this.viewModel.clearError();
                return obj;
            default:
                this.viewModel.clearError();
                return obj;
        }
    }
}
