/*
 * Handles a tap on a row. In selection mode it toggles the row's id in the view model's selected
 * set and clears selectionActive once that set becomes empty. Otherwise it stores the current
 * list's ids in EmailIdCache and passes the row's id to onEmailRemoved.
 */
package app.inbox

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.voice2.EmailIdCache
import com.ixrovio.raiemail.ui.inbox.InboxViewModel

class EmailSelectionAction(
    private val model: InboxViewModel,
    private val email: EmailListItemData,
    private val onEmailRemoved: (String) -> Unit,
    private val selectionMode: MutableState<Boolean>,
    private val emailsState: State<List<EmailListItemData>>,
) : () -> Unit {

    override fun invoke() {
        val emailId = this.email.emailId
        if (selectionMode.value) {
            val selectedIds = model.selectedIds
            val value = selectedIds.value
            // For example, with {a, b} selected, tapping a leaves {b}, and tapping b next leaves
            // {} and sets selectionActive to false.
            selectedIds.value = if (value.contains(emailId)) {
                val minus = value - emailId
                if (minus.isEmpty()) model.selectionActive.value = false
                minus
            } else {
                value + emailId
            }
            selectedIds.value.size
        } else {
            // The ids are stored in list order before onEmailRemoved runs.
            EmailIdCache.emailIds = emailsState.value.map { it.emailId }
            onEmailRemoved(emailId)
        }
    }
}
