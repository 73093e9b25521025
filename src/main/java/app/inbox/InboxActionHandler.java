/*
 * Runs one inbox view-model operation per invoke call, picked by actionId. Ids 0, 1, 2, 8 and 9
 * act directly on the view model by resetting search state, refreshing or setting selection mode,
 * and id 4 toggles between giving selectedIds x9.v_2.f and filling it with every email id. Ids 3,
 * 5, 6, 7 and 10 each pass the current selectedIds value through x9.l_2.z0 and, if that set is not
 * empty, launch a different coroutine with it in the view model's scope. Any other id calls
 * exitSelection, and every path returns Unit.
 */
package app.inbox;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;

import java.util.ArrayList;
import java.util.Set;

import app.coroutines.SuspendBlock;
import app.coroutines.SuspendTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InboxActionHandler implements Function0 {
    /**
     * Fixed at construction; ids 1 and 2 run the same refresh call.
     */
    public final int actionId;
    public final InboxViewModel inboxViewModel;

    public InboxActionHandler(InboxViewModel inboxViewModel, int actionId) {
        this.actionId = actionId;
        this.inboxViewModel = inboxViewModel;
    }

    @Override
    public final Object invoke() {
        switch (actionId) {
            case 0: {
                InboxViewModel viewModel = inboxViewModel;
                // Id 0 clears the error message, then gives FALSE to isRefreshing and an empty
                // string to searchText through each flow's f method.
                viewModel._errorMessage.setValue(null);
                kotlinx.coroutines.flow.MutableStateFlow isRefreshing = viewModel.isRefreshing;
                // getClass on a null field throws NullPointerException, so a missing flow fails
                // here before f is called.
                isRefreshing.getClass();
                isRefreshing.f(null, Boolean.FALSE);
                kotlinx.coroutines.flow.MutableStateFlow searchText = viewModel.searchText;
                searchText.getClass();
                searchText.f(null, "");
                break;
            }

            case 1: {
                inboxViewModel.refresh();
                break;
            }

            case 2: {
                inboxViewModel.refresh();
                break;
            }

            case 3: {
                InboxViewModel inboxVM = inboxViewModel;
                // Nothing is launched when the set is empty. The two nulls and the 3 leave the
                // coroutine's context and start mode at their defaults; ids 5, 6, 7 and 10 repeat
                // this shape with other coroutine classes.
                Set selected = x9.l_2.z0((Iterable) inboxVM.selectedIds.getValue());
                if (!selected.isEmpty()) {
                    kotlinx.coroutines.BuildersKt.launch$default(
                        androidx.lifecycle.ViewModelKt.getViewModelScope(inboxVM),
                        null,
                        null,
                        new SuspendBlock(selected, inboxVM, null, 12), 3, null);
                }
                return Unit.INSTANCE;
            }

            case 4: {
                InboxViewModel inboxVm = inboxViewModel;
                // Id 4: when isAllSelected is true, selectedIds receives x9.v_2.f; otherwise it
                // receives the ids of all items in emails.
                boolean allSelected = inboxVm.isAllSelected();

                if (allSelected) {
                    inboxVm.selectedIds.getClass();
                    inboxVm.selectedIds.f(null, x9.v_2.f);
                } else {
                    Iterable current = (Iterable)inboxVm.emails.getValue();
                    // The list is sized from x9.n.G(current, 10) before the loop fills it.
                    ArrayList ids = new ArrayList(x9.n.G(current, 10));
                    // Each element of emails must be an EmailListItemData or the cast fails;
                    // repeated ids stay in the list until x9.l_2.z0 receives it.
                    for (EmailListItemData item : (Iterable<EmailListItemData>) current) {
                        ids.add(item.emailId);
                    }

                    Set uniqueIds = x9.l_2.z0(ids);
                    inboxVm.selectedIds.getClass();
                    inboxVm.selectedIds.f(null, uniqueIds);
                    Set selected = (Set)inboxVm.selectedIds.getValue();
                    selected.size();
                }

                return Unit.INSTANCE;
            }

            case 5: {
                InboxViewModel inboxVM = inboxViewModel;
                Set selected = x9.l_2.z0((Iterable) inboxVM.selectedIds.getValue());
                if (!selected.isEmpty()) {
                    kotlinx.coroutines.BuildersKt.launch$default(
                            androidx.lifecycle.ViewModelKt.getViewModelScope(inboxVM),
                            null,
                            null,
                            new ScanAndSaveCoroutine(selected, inboxVM, null), 3, null);
                }
                break;
            }

            case 6: {
                InboxViewModel inboxVM = inboxViewModel;
                Set selected = x9.l_2.z0((Iterable) inboxVM.selectedIds.getValue());
                if (!selected.isEmpty()) {
                    kotlinx.coroutines.BuildersKt.launch$default(
                            androidx.lifecycle.ViewModelKt.getViewModelScope(inboxVM),
                            null,
                            null,
                            new SyncCoroutine(selected, inboxVM, null), 3, null);
                }
                break;
            }

            case 7: {
                InboxViewModel inboxVM = inboxViewModel;
                Set selected = x9.l_2.z0((Iterable) inboxVM.selectedIds.getValue());
                if (!selected.isEmpty()) {
                    kotlinx.coroutines.BuildersKt.launch$default(
                            androidx.lifecycle.ViewModelKt.getViewModelScope(inboxVM),
                            null,
                            null,
                            new DeleteSelectedEmails(selected, inboxVM, null), 3, null);
                }
                break;
            }

            case 8: {
                // Id 8 turns selection mode off; id 9 turns it on.
                inboxViewModel.setSelectionMode(false);
                break;
            }

            case 9: {
                inboxViewModel.setSelectionMode(true);
                break;
            }

            case 10: {
                InboxViewModel inboxVM = inboxViewModel;
                Set selected = x9.l_2.z0((Iterable) inboxVM.selectedIds.getValue());
                if (!selected.isEmpty()) {
                    kotlinx.coroutines.BuildersKt.launch$default(
                            androidx.lifecycle.ViewModelKt.getViewModelScope(inboxVM),
                            null,
                            null,
                            new SuspendTask(selected, inboxVM, null, 14), 3, null);
                }
                break;
            }

            default: {
                // Reached by negative ids and by any id above 10.
                inboxViewModel.exitSelection();
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
