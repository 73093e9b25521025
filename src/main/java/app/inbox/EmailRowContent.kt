/*
 * Renders one inbox row for a lazy-list index and is passed as that list's item-content lambda. It
 * reads shared selection, checked and current-email state during composition, so a change to any
 * of them recomposes the row. Callback objects are built with remember, and each is rebuilt only
 * when its keys change. The resolved name, flags, modifiers and callbacks all go to InboxItem, and
 * one more element is emitted after it.
 */
package app.inbox

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screens3.ActionHandlers
import app.ui.screens3.ClickHandlers
import app.emailrow.InboxItem
import app.ui.tour.ModifierUtils
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import java.util.Locale

class EmailRowContent(
    private val emails: List<EmailListItemData>,
    private val selectionMode: MutableState<Boolean>,
    private val viewModel: InboxViewModel,
    private val emailsState: State<List<EmailListItemData>>,
    private val onToggle: (String) -> Unit,
    private val displayNames: State<Map<String, String>>,
    private val gmailLabel: State<String>,
    private val defaultLabel: State<String>,
    private val checkedIds: State<Set<String>>,
    private val currentEmailId: MutableState<String?>,
    private val searchText: MutableState<String>,
    private val hoverState: MutableState<Boolean>,
) : (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the emails list captured at construction; emailsState is not
        // used to pick the row.
        val email = emails[index]
        val displayName = displayNames.value[email.accountEmail.lowercase(Locale.ROOT)]
            ?: if (email.accountSource == "GMAIL") gmailLabel.value else defaultLabel.value
        val isChecked = checkedIds.value.contains(email.emailId)
        // This is the screen-wide selection-mode flag, while isChecked is this row's own
        // membership in checkedIds.
        val isSelected = selectionMode.value
        val isCurrent = email.emailId == currentEmailId.value
        // With no keys, the same ClearStateAction instance stays with this item slot across
        // recompositions.
        val clearAction = remember { ClearStateAction(currentEmailId) }
        // Only index 0 gets test tags, so each tag is attached to at most one row.
        val rowModifier =
            if (index == 0) ModifierUtils.withTestTag(Modifier, "inbox_email_row") else Modifier
        val summaryModifier =
            if (index == 0) ModifierUtils.withTestTag(Modifier, "inbox_ai_summary") else Modifier
        // Keying on email makes a row that now shows a different email get a new action, instead
        // of one that still captures the old email.
        val selectionAction = remember(selectionMode, viewModel, email, emailsState, onToggle) {
            EmailSelectionAction(viewModel, email, onToggle, selectionMode, emailsState)
        }
        val actionHandlers = remember(selectionMode, viewModel, email) {
            ActionHandlers(viewModel, email, selectionMode, 2)
        }
        // Only selectionMode and email are keys, so searchText and hoverState are captured from
        // the first composition under those keys.
        val clickHandlers = remember(selectionMode, email) {
            ClickHandlers(email, selectionMode, searchText, hoverState)
        }
        InboxItem(
            email = email,
            displayName = displayName,
            isSelectionMode = isSelected,
            isSelected = isChecked,
            isCurrent = isCurrent,
            clearAction = clearAction,
            itemContainerModifier = rowModifier,
            llmModifier = summaryModifier,
            onMarkRead = selectionAction,
            onAction = actionHandlers,
            onClick = clickHandlers,
        )
        // This is emitted after every row, with a 64dp start inset, a 0.5dp value and
        // outlineVariant passed through q1.u_2.c with 0.5f.
        t0.k3_2.h(
            Modifier.padding(start = 64.dp),
            0.5.dp,
            q1.u_2.c(0.5f, MaterialTheme.colorScheme.outlineVariant),
        )
    }
}
