/*
 * Groups several no-argument actions into one Function0, and caseIndex picks which one runs. Cases
 * 0, 2 and 3 switch on selection mode for drafts, inbox or sent with only the pressed item's id
 * selected, unless the Boolean state is already true. Case 1 passes a category to one callback and
 * then calls a second callback with null. Any other index copies a domain into one state and sets
 * another state to false. invoke always returns Unit.
 */
package app.ui.screens3

import androidx.compose.runtime.MutableState
import app.inbox.EmailCategory
import app.inbox.EmailListItemData
import app.mail.DomainCount
import app.sent.SentDisplayItem
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.ui.drafts.DraftsViewModel
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel

class ActionHandlers : Function0<Any?> {
  val caseIndex: Int
  val viewModel: Any?
  val entity: Any?
  val state: Any?

  constructor(viewModel: Any?, entity: Any?, state: Any?, caseIndex: Int) {
    this.caseIndex = caseIndex
    this.viewModel = viewModel
    this.entity = entity
    this.state = state
  }

  /**
   * This constructor fixes caseIndex to 4, so invoke takes the else branch: state receives the
   * domain and entity becomes false.
   */
  constructor(viewModel: DomainCount, state: MutableState<*>, entity: MutableState<*>) {
    caseIndex = 4
    this.viewModel = viewModel
    this.state = state
    this.entity = entity
  }

  override fun invoke(): Any? {
    when (caseIndex) {
      0 -> {
        if (!((state as MutableState<Boolean>).value)) {
          val viewModel = viewModel as DraftsViewModel
          val id = (entity as DraftEntity).id
          // Selection mode is switched on and the set is then replaced rather than extended, so
          // exactly one id is selected afterwards, whatever was selected before.
          viewModel.pendingAction.value = true
          viewModel.selectedIds.value = setOf(id)
        }
      }
      1 -> {
        (viewModel as (Any?) -> Any?).invoke(entity as EmailCategory)
        (state as (Any?) -> Any?).invoke(null)
      }
      2 -> {
        if (!((state as MutableState<Boolean>).value)) {
          val viewModel = viewModel as InboxViewModel
          val id = (entity as EmailListItemData).id
          viewModel.selectionActive.value = true
          viewModel.selectedIds.value = setOf(id)
        }
      }
      3 -> {
        if (!((state as MutableState<Boolean>).value)) {
          val viewModel = viewModel as SentViewModel
          val id = (entity as SentDisplayItem).id
          viewModel._selectionActive.value = true
          viewModel._selectedIds.value = setOf(id)
        }
      }
      else -> {
        (state as MutableState<Any?>).value = (viewModel as DomainCount).domain
        (entity as MutableState<Any?>).value = false
      }
    }
    return Unit
  }
}
