/*
 * Renders one lazy-list row per index for three lists, chosen by caseIndex: drafts (0), email
 * categories (1) and sent items (any other value). The constructor fields mean different things in
 * each case, so every branch casts them itself. For drafts and sent, the branch reads the item at
 * index and checks its id against the set in selectedIds. It reads the selection flag from
 * selectedItem and builds remembered ClickHandlers and ActionHandlers for tap and long press. It
 * then draws DraftRow or SentRow, followed by one further call that both branches share. For
 * categories, it builds a menu item whose onClick forwards the category and then dismisses.
 */
package app.ui.screens3

import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.drafts.DraftRowKt
import app.emailui.EmailUiKt
import app.inbox.DomainCountBlock
import app.inbox.EmailCategory
import app.sent.SentDisplayItem
import app.sent.SentRowKt
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.ui.drafts.DraftsViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import e0.c_2
import f1.b_2
import j1.n
import q1.u_2
import t0.b1_2
import t0.d1_2
import t0.k3_2
import t0.z0_2

class ListItemContent(
  val items: List<*>,
  val selectedItem: Any?,
  val viewModel: Any?,
  val onItemClick: Function1<*, *>,
  val selectedIds: Any?,
  val caseIndex: Int,
) : Function4<c_2, Int, Composer, Int, Unit> {
  override fun invoke(itemScope: c_2, index: Int, composer: Composer, changed: Int) {
    when (caseIndex) {
      0 -> {
        val viewModel = viewModel as DraftsViewModel
        val selectModeState = selectedItem as MutableState<Boolean>
        // Bits 6 and 0x30 record whether the item scope and the index changed; skip when neither did
        val dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val entity = items[index] as DraftEntity
          composer.startReplaceGroup(1255225557)
          // isSelected depends on draftId being present in the current selected set. inSelectMode
          // comes from the shared Boolean state, which ClickHandlers and ActionHandlers also read
          // and write.
          val isSelected = ((selectedIds as State<*>).value as Set<*>).contains(entity.draftId)
          val inSelectMode = selectModeState.value
          composer.startReplaceGroup(-929332111)
          // The tap handler is rebuilt only when the select-mode state, view model, entity or
          // onItemClick changes. Otherwise the remembered instance is reused, so recomposition
          // passes the row a stable callback.
          val changedFirst = composer.changed(selectModeState) or composer.changedInstance(viewModel) or composer.changed(entity)
          val changedAll = changedFirst or composer.changed(onItemClick)
          var onClick = composer.rememberedValue()
          if (changedAll || onClick === Composer.Empty) {
            val handler = ClickHandlers(viewModel, entity, onItemClick, selectModeState, 0)
            composer.updateRememberedValue(handler)
            onClick = handler
          }
          val onClickAction = onClick as Function0<*>
          composer.endReplaceGroup()
          composer.startReplaceGroup(-929320804)
          // The long-press key leaves out onItemClick because ActionHandlers case 0 never captures
          // it. That handler only turns on selection with this one draft selected.
          val changedLong = composer.changed(selectModeState) or composer.changedInstance(viewModel) or composer.changed(entity)
          var onLongClick = composer.rememberedValue()
          if (changedLong || onLongClick === Composer.Empty) {
            onLongClick = ActionHandlers(viewModel, entity, selectModeState, 0)
            composer.updateRememberedValue(onLongClick)
          }
          val onLongClickAction = onLongClick as Function0<*>
          composer.endReplaceGroup()
          DraftRowKt.DraftRow(entity, inSelectMode, isSelected, onClickAction, onLongClickAction, composer, 0)
          k3_2.h(a_2.p(n.a, 64f, 0.0f, 0.0f, 0.0f, 14), 0.5f, u_2.c(0.5f, (composer.consume(d1_2.a) as b1_2).B), composer, 54, 0)
          composer.endReplaceGroup()
        }
      }
      1 -> {
        val onDismiss = selectedIds as Function1<*, *>
        val dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // items is cast to ArrayList in this branch, while the other branches cast to List, so
          // this list must be of that concrete type.
          val category = (items as ArrayList<*>)[index] as EmailCategory
          composer.startReplaceGroup(1311864286)
          val colors = EmailUiKt.resolveMenuItemColors(composer)
          // The comparison uses identity. The row counts as selected only when this exact category
          // object is selectedItem and viewModel, reused here as a nullable Long, is null. For
          // example, with viewModel holding 5L, no category row shows as selected.
          val isSelected = category === (selectedItem as EmailCategory?) && (viewModel as Long?) == null
          composer.startReplaceGroup(-1758792147)
          val changedAny = composer.changed(onItemClick) or composer.changed(category) or composer.changed(onDismiss)
          var onClick = composer.rememberedValue()
          if (changedAny || onClick === Composer.Empty) {
            // A tap passes the category to onItemClick and then calls onDismiss with null, through
            // ActionHandlers case 1.
            onClick = ActionHandlers(onItemClick, category, onDismiss, 1)
            composer.updateRememberedValue(onClick)
          }
          val onClickAction = onClick as Function0<*>
          composer.endReplaceGroup()
          // Two DomainCountBlock instances, modes 0 and 1, are built from the same category and
          // passed as two separate content slots.
          z0_2.a(isSelected, onClickAction, b_2.c(331240410, DomainCountBlock(category, 0), composer), null, false,
            b_2.c(-1990719395, DomainCountBlock(category, 1), composer), null, colors, null, null, composer, 196992, 3800)
          composer.endReplaceGroup()
        }
      }
      else -> {
        val viewModel = viewModel as SentViewModel
        val selectModeState = selectedItem as MutableState<Boolean>
        val dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Sent rows key selection by itemId. Taps go to ClickHandlers case 2 and long presses to
          // ActionHandlers case 3, mirroring the drafts branch.
          val item = items[index] as SentDisplayItem
          composer.startReplaceGroup(1425482833)
          val isSelected = ((selectedIds as State<*>).value as Set<*>).contains(item.itemId)
          val inSelectMode = selectModeState.value
          composer.startReplaceGroup(1015823409)
          val changedFirst = composer.changed(selectModeState) or composer.changedInstance(viewModel) or composer.changed(item)
          val changedAll = changedFirst or composer.changed(onItemClick)
          var onClick = composer.rememberedValue()
          if (changedAll || onClick === Composer.Empty) {
            val handler = ClickHandlers(viewModel, item, onItemClick, selectModeState, 2)
            composer.updateRememberedValue(handler)
            onClick = handler
          }
          val onClickAction = onClick as Function0<*>
          composer.endReplaceGroup()
          composer.startReplaceGroup(1015845772)
          val changedLong = composer.changed(selectModeState) or composer.changedInstance(viewModel) or composer.changed(item)
          var onLongClick = composer.rememberedValue()
          if (changedLong || onLongClick === Composer.Empty) {
            onLongClick = ActionHandlers(viewModel, item, selectModeState, 3)
            composer.updateRememberedValue(onLongClick)
          }
          val onLongClickAction = onLongClick as Function0<*>
          composer.endReplaceGroup()
          SentRowKt.SentRow(item, inSelectMode, isSelected, onClickAction, onLongClickAction, composer, 0)
          k3_2.h(a_2.p(n.a, 64f, 0.0f, 0.0f, 0.0f, 14), 0.5f, u_2.c(0.5f, (composer.consume(d1_2.a) as b1_2).B), composer, 54, 0)
          composer.endReplaceGroup()
        }
      }
    }
  }
}
