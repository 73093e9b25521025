/*
 * Handles row taps for drafts, inbox, sent and unsubscribe lists as one Function0 that dispatches
 * on caseIndex. While checkedState is true, cases 0 and 2 toggle the item's id in the view model's
 * selected set and leave selection mode once the set becomes empty. When checkedState is false,
 * those cases open the item through the callback instead. Case 1 stores the tapped inbox item and
 * sets a flag state, but only when checkedState is false. The remaining case sends a sender id to
 * the unsubscribe view model and sets checkedState to true.
 */
package app.ui.screens3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import app.inbox.EmailListItemData
import app.newsletters.NewsletterSender
import app.sent.SentDisplayItem
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.ui.drafts.DraftsViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel
import ui.screens.d_2
import x0.x0_2

class ClickHandlers : Function0<Any?> {
  val caseIndex: Int
  val viewModel: Any?
  val entity: Any?
  val callback: Any?
  val checkedState: MutableState<Boolean>

  constructor(viewModel: ViewModel, entity: Any?, callback: Any?, checkedState: MutableState<Boolean>, caseIndex: Int) {
    this.caseIndex = caseIndex
    this.viewModel = viewModel
    this.entity = entity
    this.callback = callback
    this.checkedState = checkedState
  }

  /**
   * This constructor is for inbox rows: caseIndex is 1, the item itself is held in viewModel, and
   * entity and callback are the two states that invoke writes.
   */
  constructor(viewModel: EmailListItemData, checkedState: MutableState<Boolean>, entity: MutableState<*>, callback: MutableState<*>) {
    caseIndex = 1
    this.viewModel = viewModel
    this.checkedState = checkedState
    this.entity = entity
    this.callback = callback
  }

  override fun invoke(): Any? {
    when (caseIndex) {
      0 -> {
        val id = (entity as DraftEntity).draftId
        if (checkedState.value) {
          val viewModel = viewModel as DraftsViewModel
          val selectedIds = viewModel.selectedIds
          val current = selectedIds.value
          val updated: Set<Long>
          // This is a toggle. With {3, 7} selected, tapping 7 leaves {3}, and tapping 7 again
          // restores {3, 7}. Removing the last id also sets pendingAction to false.
          if (current.contains(id)) {
            updated = current - id
            if (updated.isEmpty()) {
              viewModel.pendingAction.value = false
            }
          } else {
            updated = current + id
          }
          selectedIds.value = updated
        } else {
          (callback as (Any?) -> Any?).invoke(id)
        }
      }
      1 -> {
        if (!checkedState.value) {
          (entity as MutableState<Any?>).value = viewModel as EmailListItemData
          (callback as MutableState<Any?>).value = true
        }
      }
      2 -> {
        val onOpen = callback as (Any?) -> Any?
        val item = entity as SentDisplayItem
        val id = item.itemId
        if (checkedState.value) {
          val viewModel = viewModel as SentViewModel
          val selectedIds = viewModel.selectedIds
          val current = selectedIds.value
          val updated: Set<String>
          if (current.contains(id)) {
            updated = current - id
            if (updated.isEmpty()) {
              viewModel.selectionActive.value = false
            }
          } else {
            updated = current + id
          }
          selectedIds.value = updated
        } else if (item.wasAiGenerated) {
          onOpen.invoke(id)
        } else {
          var targetId = item.inReplyTo
          if (targetId == null) {
            targetId = item.threadId
          }
          if (targetId != null) {
            onOpen.invoke(targetId)
          }
        }
      }
      else -> {
        (viewModel as UnsubscribeViewModel).setSenders((entity as NewsletterSender).id)
        d_2.f(callback as x0_2, 1)
        checkedState.value = true
      }
    }
    return Unit
  }
}
