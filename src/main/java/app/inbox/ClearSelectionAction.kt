/*
 * Hides the confirmation dialog, clears the view model's selection, stores the ids of the selected
 * list items in EmailIdCache and passes the current item's id to onConfirm. It is a no-argument
 * function object, so it can be handed directly to anything expecting `() -> Unit`.
 */
package app.inbox

import androidx.compose.runtime.MutableState
import app.voice2.EmailIdCache
import com.ixrovio.raiemail.ui.inbox.InboxViewModel

class ClearSelectionAction(
    private val inboxViewModel: InboxViewModel,
    private val onConfirm: (String) -> Unit,
    private val isDialogVisible: MutableState<Boolean>,
    private val selectedItemsState: MutableState<List<EmailListItemData>>,
    private val selectedItemState: MutableState<EmailListItemData?>,
    private val caseIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                isDialogVisible.value = false
                inboxViewModel.clearSelection()
                // Ids are copied in list order. The list is presized to the item count, so adding
                // them never grows the backing array.
                val arrayList = ArrayList<String>(selectedItemsState.value.size)
                for (next in selectedItemsState.value) {
                    arrayList.add(next.id)
                }
                EmailIdCache.emailIds = arrayList
                // Requires selectedItemState to hold an item. A null value throws after the cache
                // was already written, and onConfirm is then skipped.
                val selectedItem = selectedItemState.value!!
                onConfirm(selectedItem.id)
                return
            }

            else -> {
                isDialogVisible.value = false
                inboxViewModel.clearSelection()
                val arrayList = ArrayList<String>(selectedItemsState.value.size)
                for (next in selectedItemsState.value) {
                    arrayList.add(next.id)
                }
                EmailIdCache.emailIds = arrayList
                val selectedItem3 = selectedItemState.value!!
                onConfirm(selectedItem3.id)
            }
        }
    }
}
