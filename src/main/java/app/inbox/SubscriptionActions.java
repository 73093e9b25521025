package app.inbox;

import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;
import app.subscription.SubscriptionActionCoroutine;

/**
 * Kinds 0 and 1 start SubscriptionActionCoroutine steps 3 and 4 in the scope taken from the view
 * model. Every other kind calls clearError.
 */
public final class SubscriptionActions implements ka.a_2 {
    public final int kind;
    public final SubscriptionViewModel viewModel;

    public SubscriptionActions(SubscriptionViewModel subscriptionViewModel, int kind) {
        this.kind = kind;
        this.viewModel = subscriptionViewModel;
    }

    @Override
    public final Object invoke() {
        Object obj = w9.z_2.a;
        switch (this.kind) {
            case 0:
                SubscriptionViewModel subscriptionViewModel = this.viewModel;
                // The view model is read once into a local, so the same instance supplies both the
                // scope and the coroutine.
                ua.d0_2.v(androidx.lifecycle.t0_2.j(subscriptionViewModel), null, null, new SubscriptionActionCoroutine(subscriptionViewModel, null, 3), 3);
                return obj;
            case 1:
                SubscriptionViewModel subscriptionViewModel2 = this.viewModel;
                ua.d0_2.v(androidx.lifecycle.t0_2.j(subscriptionViewModel2), null, null, new SubscriptionActionCoroutine(subscriptionViewModel2, null, 4), 3);
                return obj;
            case 2:
                this.viewModel.clearError();
                return obj;
            default:
                this.viewModel.clearError();
                return obj;
        }
    }
}
