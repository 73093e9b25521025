/*
 * Packs one of three click outcomes into a single no-argument callback, where mode decides how
 * data and the three handler slots are cast when invoke runs. Mode 0 treats data as a list and
 * either raises the loading flag or resets to EmailCategory.ALL. Mode 1 switches to an account by
 * its email address. Any other mode opens one selected email with a forward suffix or raises the
 * flag. Each branch casts the slots unchecked, so slots that don't match the mode fail with
 * ClassCastException on invoke.
 */
package app.inbox;

import app.voice2.EmailIdCache;
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;
import com.ixrovio.raiemail.ui.inbox.InboxViewModel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ActionCallbacks implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final Object data;
    public final kotlin.jvm.functions.Function1 onSuccess;
    /**
     * Typed by mode: a Function1 in modes 0 and 1, otherwise a State holding the set of selected
     * ids.
     */
    public final Object onFailure;
    /**
     * Typed by mode: a Function1 in modes 0 and 1, otherwise a State holding the email list.
     */
    public final Object onDone;
    /**
     * Set true when the user still has to choose, and set false after an account is picked in mode
     * 1.
     */
    public final androidx.compose.runtime.MutableState loadingState;

    public ActionCallbacks(Object data, kotlin.jvm.functions.Function1 onSuccess, Object onFailure, Object onDone, androidx.compose.runtime.MutableState loadingState, int mode) {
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
        androidx.compose.runtime.MutableState loadingState = this.loadingState;
        Object onDone = this.onDone;
        Object onFailure = this.onFailure;
        kotlin.jvm.functions.Function1 onSuccess = this.onSuccess;
        Object data = this.data;
        switch (mode) {
            case 0: {
                List list = (List) data;
                kotlin.jvm.functions.Function1 failureHandler = (kotlin.jvm.functions.Function1) onFailure;
                kotlin.jvm.functions.Function1 doneHandler = (kotlin.jvm.functions.Function1) onDone;
                // Two or more entries leave the choice open, so only the flag is raised. Zero or
                // one entry resets at once by passing ALL to onSuccess and null to both handlers.
                if (list.size() > 1) {
                    loadingState.setValue(Boolean.TRUE);
                } else {
                    onSuccess.invoke(EmailCategory.ALL);
                    failureHandler.invoke(null);
                    doneHandler.invoke(null);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1:
                EmailAccountEntity emailAccount = (EmailAccountEntity) data;
                kotlin.jvm.functions.Function1 accountFailureHandler = (kotlin.jvm.functions.Function1) onFailure;
                kotlin.jvm.functions.Function1 accountDoneHandler = (kotlin.jvm.functions.Function1) onDone;
                onSuccess.invoke(emailAccount.getEmail());
                // In this mode the failure slot receives ALL, after onSuccess gets the address.
                accountFailureHandler.invoke(EmailCategory.ALL);
                accountDoneHandler.invoke(null);
                loadingState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                InboxViewModel viewModel = (InboxViewModel) data;
                final androidx.compose.runtime.State selectedIds = (androidx.compose.runtime.State) onFailure;
                final androidx.compose.runtime.State emails = (androidx.compose.runtime.State) onDone;
                // Only exactly one selected id opens a forward target. Zero or several ids raise
                // the flag instead.
                if (((Set) selectedIds.getValue()).size() == 1) {
                    final String emailId = (String) kotlin.collections.CollectionsKt.first((Iterable) (Set) selectedIds.getValue());
                    viewModel.getAccountFilterFlow();
                    Iterable iterable = (List) emails.getValue();
                    // Stores every listed email id, in list order, before navigating; capacity is
                    // the list size, or 10 when the size isn't known.
                    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((EmailListItemData) it.next()).getId());
                    }
                    EmailIdCache.setEmailIds(arrayList);
                    // An id of abc becomes the target abc?forward=true.
                    onSuccess.invoke(emailId + "?forward=true");
                } else {
                    loadingState.setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Fixes mode to 1, so data must be an account entity and both handlers must be kotlin.jvm.functions.Function1.
     */
    public ActionCallbacks(kotlin.jvm.functions.Function1 onSuccess, EmailAccountEntity emailAccountEntity, kotlin.jvm.functions.Function1 onFailure, kotlin.jvm.functions.Function1 onDone, androidx.compose.runtime.MutableState loadingState) {
        this.mode = 1;
        this.onSuccess = onSuccess;
        this.data = emailAccountEntity;
        this.onFailure = onFailure;
        this.onDone = onDone;
        this.loadingState = loadingState;
    }
}
