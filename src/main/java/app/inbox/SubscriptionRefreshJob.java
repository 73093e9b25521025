/*
 * Asks a SubscriptionViewModel to refresh, in two variants chosen by index. Index 0 only calls
 * refresh(false), and any other index first launches a SubscriptionActionCoroutine in the view
 * model's own scope and then refreshes. invoke creates a copy bound to the given continuation and
 * runs invokeSuspend once.
 */
package app.inbox;

import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;

import app.subscription.SubscriptionActionCoroutine;

public final class SubscriptionRefreshJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int index;
    public final SubscriptionViewModel viewModel;

    public SubscriptionRefreshJob(SubscriptionViewModel subscriptionViewModel, kotlin.coroutines.Continuation dVar, int i) {
        super(2, dVar);
        this.index = i;
        this.viewModel = subscriptionViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        switch (this.index) {
            case 0:
                SubscriptionRefreshJob subscriptionRefreshJob = (SubscriptionRefreshJob) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) obj);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                subscriptionRefreshJob.invokeSuspend(unit);
                return unit;
            default:
                SubscriptionRefreshJob subscriptionRefreshJob2 = (SubscriptionRefreshJob) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) obj);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                subscriptionRefreshJob2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation dVar) {
        switch (this.index) {
            case 0:
                // Copies keep the view model, and any index other than 0 becomes 1.
                return new SubscriptionRefreshJob(this.viewModel, dVar, 0);
            default:
                return new SubscriptionRefreshJob(this.viewModel, dVar, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons aVar = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows if the incoming value is a failed Result; invoke always
                // passes Unit.
                kotlin.ResultKt.throwOnFailure(obj);
                this.viewModel.refresh(false);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons aVar2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // launch returns once the new coroutine is scheduled and does not wait for it, so
                // refresh(false) is not ordered after its work. Because it runs in viewModelScope,
                // it is cancelled when the view model is cleared, not when this job ends.
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(this.viewModel), null, null, new SubscriptionActionCoroutine(this.viewModel, null, 1), 3, null);
                this.viewModel.refresh(false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
