package app.inbox;

import app.voice2.ForwardSelection;
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;
import com.ixrovio.raiemail.ui.inbox.InboxViewModel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * One callback class with three behaviours, picked by mode. The mode decides the runtime types of
 * data, onFailure and onDone, and each branch casts them. If a mode is paired with the wrong
 * types, invoke throws ClassCastException.
 */
public final class ActionCallbacks implements ka.a_2 {

    public final int mode;
    public final Object data;
    public final ka.c_2 onSuccess;
    public final Object onFailure;
    public final Object onDone;
    public final x0.t0_2 loadingState;

    public ActionCallbacks(Object data, ka.c_2 onSuccess, Object onFailure, Object onDone, x0.t0_2 loadingState, int mode) {
        this.mode = mode;
        this.data = data;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onDone = onDone;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        x0.t0_2 loadingState = this.loadingState;
        Object onDone = this.onDone;
        Object onFailure = this.onFailure;
        ka.c_2 onSuccess = this.onSuccess;
        Object data = this.data;
        switch (mode) {
            case 0: {
                List list = (List) data;
                ka.c_2 failureHandler = (ka.c_2) onFailure;
                ka.c_2 doneHandler = (ka.c_2) onDone;
                // Only a list with two or more entries raises loadingState. An empty or
                // single-entry list skips that and goes straight to the ALL category through the
                // three callbacks.
                if (list.size() > 1) {
                    loadingState.setValue(Boolean.TRUE);
                } else {
                    onSuccess.invoke(EmailCategory.ALL);
                    failureHandler.invoke(null);
                    doneHandler.invoke(null);
                }
                return w9.z_2.a;
            }
            case 1:
                EmailAccountEntity emailAccount = (EmailAccountEntity) data;
                ka.c_2 accountFailureHandler = (ka.c_2) onFailure;
                ka.c_2 accountDoneHandler = (ka.c_2) onDone;
                // The callbacks run in the order email, ALL, null. loadingState is cleared only
                // after all three have returned.
                onSuccess.invoke(emailAccount.email);
                accountFailureHandler.invoke(EmailCategory.ALL);
                accountDoneHandler.invoke(null);
                loadingState.setValue(Boolean.FALSE);
                return w9.z_2.a;
            default:
                InboxViewModel viewModel = (InboxViewModel) data;
                final x0.d2_2 selectedIds = (x0.d2_2) onFailure;
                final x0.d2_2 emails = (x0.d2_2) onDone;
                // Only an exact selection of one id forwards directly. Zero ids or several ids
                // raise loadingState instead.
                if (((Set) selectedIds.getValue()).size() == 1) {
                    final String emailId = (String) x9.l_2.Y((Iterable) (Set) selectedIds.getValue());
                    viewModel.getCurrentAccountEmail();
                    Iterable iterable = (List) emails.getValue();
                    ArrayList arrayList = new ArrayList(x9.n.G(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((EmailListItemData) it.next()).emailId);
                    }
                    // Stores the ids of every listed email, in list order, not just the selected
                    // one. This runs before onSuccess, so anything onSuccess triggers already sees
                    // the new list.
                    ForwardSelection.emailIds = arrayList;
                    // For example, the id "abc" becomes "abc?forward=true".
                    onSuccess.invoke(emailId + "?forward=true");
                } else {
                    loadingState.setValue(Boolean.TRUE);
                }
                return w9.z_2.a;
        }
    }

    /**
     * Fixes mode to 1, so data must be an account entity and both handlers must be ka.c_2.
     */
    public ActionCallbacks(ka.c_2 onSuccess, EmailAccountEntity emailAccountEntity, ka.c_2 onFailure, ka.c_2 onDone, x0.t0_2 loadingState) {
        this.mode = 1;
        this.onSuccess = onSuccess;
        this.data = emailAccountEntity;
        this.onFailure = onFailure;
        this.onDone = onDone;
        this.loadingState = loadingState;
    }
}
