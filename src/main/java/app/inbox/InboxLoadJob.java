package app.inbox;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;

import java.util.List;

/**
 * Both index values run the same body: loadInbox on the view model, with the account list and the
 * string.
 */
public final class InboxLoadJob extends da.j_2 implements ka.e_2 {
    public final InboxViewModel $viewModel;
    public final List filteredAccounts;
    public final int index;
    public final String string;

    public InboxLoadJob(InboxViewModel inboxViewModel, List list, String str, ba.d_2 dVar, int i) {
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
                return ((InboxLoadJob) create((ua.b0_2) coroutineScope, (ba.d_2) obj)).invokeSuspend(w9.z_2.a);
            default:
                return ((InboxLoadJob) create((ua.b0_2) coroutineScope, (ba.d_2) obj)).invokeSuspend(w9.z_2.a);
        }
    }

    @Override
    public final ba.d_2 create(Object obj, ba.d_2 dVar) {
        switch (this.index) {
            case 0:
                InboxViewModel inboxViewModel = this.$viewModel;
                List list = this.filteredAccounts;
                String str = this.string;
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
                ca.a_2 aVar = ca.a_2.COROUTINE_SUSPENDED;
                x9.a0_2.G(obj);
                InboxViewModel inboxViewModel = this.$viewModel;
                List list = this.filteredAccounts;
                return InboxViewModel.loadInbox(inboxViewModel, list, this.string);
            default:
                ca.a_2 aVar2 = ca.a_2.COROUTINE_SUSPENDED;
                x9.a0_2.G(obj);
                InboxViewModel inboxViewModel2 = this.$viewModel;
                List list2 = this.filteredAccounts;
                return InboxViewModel.loadInbox(inboxViewModel2, list2, this.string);
        }
    }
}
