/*
 * Wraps one call to InboxViewModel.loadInbox as a coroutine body, carrying the view model, an
 * account list and a string. The coroutine machinery calls create to bind a continuation, which
 * yields a fresh instance with the same captured values, and then invokeSuspend runs the load;
 * invoke chains those two steps. The index picks a switch branch, but both branches do the same
 * work.
 */
package app.inbox;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;

import java.util.List;

public final class InboxLoadJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final InboxViewModel $viewModel;
    public final List filteredAccounts;
    public final int index;
    public final String string;

    /**
     * dVar is the completion continuation handed to SuspendLambda, and the 2 passed to super is
     * the lambda's arity, matching the two invoke arguments.
     */
    public InboxLoadJob(InboxViewModel inboxViewModel, List list, String str, kotlin.coroutines.Continuation dVar, int i) {
        super(2, dVar);
        this.index = i;
        this.$viewModel = inboxViewModel;
        this.filteredAccounts = list;
        this.string = str;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        switch (this.index) {
            case 0:
                // The casts throw ClassCastException if the first argument is not a CoroutineScope
                // or the second is not a Continuation; the result is whatever invokeSuspend
                // returns.
                return ((InboxLoadJob) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((InboxLoadJob) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation dVar) {
        switch (this.index) {
            case 0:
                InboxViewModel inboxViewModel = this.$viewModel;
                List list = this.filteredAccounts;
                String str = this.string;
                // Any index other than 0 becomes 1 in the copy, so an instance built with index 5
                // creates copies with index 1, which still load the same way.
                return new InboxLoadJob(inboxViewModel, list, str, dVar, 0);
            default:
                InboxViewModel inboxViewModel2 = this.$viewModel;
                List list2 = this.filteredAccounts;
                String str2 = this.string;
                return new InboxLoadJob(inboxViewModel2, list2, str2, dVar, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons aVar = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // If obj is a failed Result, throwOnFailure rethrows its exception before
                // loadInbox is reached. From invoke obj is Unit, so the load goes ahead.
                kotlin.ResultKt.throwOnFailure(obj);
                InboxViewModel inboxViewModel = this.$viewModel;
                List list = this.filteredAccounts;
                return InboxViewModel.loadInbox(inboxViewModel, list, this.string);
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons aVar2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                InboxViewModel inboxViewModel2 = this.$viewModel;
                List list2 = this.filteredAccounts;
                return InboxViewModel.loadInbox(inboxViewModel2, list2, this.string);
        }
    }
}
