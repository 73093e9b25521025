package app.inbox;

import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;

import app.subscription.SubscriptionActionCoroutine;

/**
 * Index 0 only calls refresh(false). Index 1 first launches SubscriptionActionCoroutine with index
 * 1 in the view model's scope, then calls refresh(false).
 */
public final class SubscriptionRefreshJob extends da.j_2 implements ka.e_2 {
    public final int index;
    public final SubscriptionViewModel viewModel;

    public SubscriptionRefreshJob(SubscriptionViewModel subscriptionViewModel, ba.d_2 dVar, int i) {
        super(2, dVar);
        this.index = i;
        this.viewModel = subscriptionViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        switch (this.index) {
            case 0:
                SubscriptionRefreshJob subscriptionRefreshJob = (SubscriptionRefreshJob) create((ua.b0_2) coroutineScope, (ba.d_2) obj);
                w9.z_2 unit = w9.z_2.a;
                subscriptionRefreshJob.invokeSuspend(unit);
                return unit;
            default:
                SubscriptionRefreshJob subscriptionRefreshJob2 = (SubscriptionRefreshJob) create((ua.b0_2) coroutineScope, (ba.d_2) obj);
                w9.z_2 unit2 = w9.z_2.a;
                subscriptionRefreshJob2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final ba.d_2 create(Object obj, ba.d_2 dVar) {
        // The copy keeps this index and view model. Only the continuation is new.
        switch (this.index) {
            case 0:
                return new SubscriptionRefreshJob(this.viewModel, dVar, 0);
            default:
                return new SubscriptionRefreshJob(this.viewModel, dVar, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            case 0:
                ca.a_2 aVar = ca.a_2.COROUTINE_SUSPENDED;
                x9.a0_2.G(obj);
                this.viewModel.refresh(false);
                return w9.z_2.a;
            default:
                ca.a_2 aVar2 = ca.a_2.COROUTINE_SUSPENDED;
                x9.a0_2.G(obj);
                ua.d0_2.v(androidx.lifecycle.t0_2.j(this.viewModel), null, null, new SubscriptionActionCoroutine(this.viewModel, null, 1), 3);
                this.viewModel.refresh(false);
                return w9.z_2.a;
        }
    }
}
