/*
 * Composes one list row per call. invoke() treats item as an index into the list held in idRes,
 * reads the view model from action, and wraps row clicks in callbacks. Branches 0, 2, 3 and 4
 * build an ActionCallback whose kind (0, 6, 7, 8) must match the types that ActionCallback.invoke
 * casts to. Branch 1 builds two ActionRunner instances instead. Each callback is created inside
 * remember, keyed on the view model and the item, so recomposition reuses the same instance until
 * either key changes. The remaining branch renders a navigation entry rather than a row.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.data.dao.SenderSuggestion
import app.pending.ActionRunner
import app.pending.PendingAction
import app.rules.RuleConfig
import app.ui.util.ContactRow
import com.ixrovio.raiemail.data.local.entity.SpamBlockedDomainEntity
import com.ixrovio.raiemail.data.local.entity.SpamDomainEntity
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel
import com.ixrovio.raiemail.ui.rules.RulesViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel

/**
 * Composable content for list items and navigation entries, selected by [supplier].
 */
class ComposableSlot(
    val supplier: Int,
    val idRes: Any?,
    val action: Any?
) {
    /**
     * Only the final branch uses scope; the list branches ignore it.
     */
    @Composable
    operator fun invoke(scope: Any, item: Any) {
        when (this.supplier) {
            0 -> {
                // item must be a Number that is a valid index into idRes.
                val index = (item as Number).toInt()
                val vm = this.action as ComposeViewModel
                val suggestion = (this.idRes as List<*>)[index] as SenderSuggestion
                val name = suggestion.name
                // The initial comes from the name when it is non-blank, otherwise from the
                // address, and is uppercased.
                val initial = (if (!name.isNullOrBlank()) name else suggestion.address).first().uppercaseChar().toString()
                // Avatar colour is picked by hashing the lowercased address
                val colors = listOf(
                    0xFF1976D2.toInt(), 0xFF388E3C.toInt(), 0xFFD32F2F.toInt(), 0xFF7B1FA2.toInt(), 0xFFF57C00.toInt(),
                    0xFF0097A7.toInt(), 0xFFC2185B.toInt(), 0xFF512DA8.toInt(), 0xFF455A64.toInt(), 0xFF689F38.toInt()
                )
                // The same address in any letter case always maps to the same one of the ten
                // colours.
                val color = Color(colors[Math.abs(suggestion.address.lowercase().hashCode()) % colors.size])
                val onClick = remember(vm, suggestion) { ActionCallback(0, vm, suggestion) }
                // The row shows the name, or the part of the address before "@" when the name is
                // blank, and then the domain after "@".
                ContactRow(
                    initial,
                    color,
                    if (!name.isNullOrBlank()) name else suggestion.address.substringBefore("@"),
                    suggestion.address.substringAfter("@"),
                    onClick
                )
            }
            1 -> {
                val index = (item as Number).toInt()
                val vm = this.action as PendingActionsViewModel
                val msg = (this.idRes as ArrayList<*>)[index] as PendingAction
                // Both runners wrap the same view model and action and differ only in their last
                // argument, 0 or 1.
                val onComplete = remember(vm, msg) { ActionRunner(vm, msg, 0) }
                val onDismiss = remember(vm, msg) { ActionRunner(vm, msg, 1) }
                x9.c0_2.d(msg, onComplete, onDismiss)
            }
            2 -> {
                val index = (item as Number).toInt()
                val vm = this.action as RulesViewModel
                val rule = (this.idRes as List<*>)[index] as RuleConfig
                // Kind 6 makes ActionCallback launch SuspendTasks with this rule's id.
                val onClick = remember(vm, rule) { ActionCallback(6, vm, rule) }
                q0.a_2.e(rule, onClick)
            }
            3 -> {
                val index = (item as Number).toInt()
                val vm = this.action as SpamListViewModel
                val entity = (this.idRes as List<*>)[index] as SpamBlockedDomainEntity
                // Kind 7 makes ActionCallback launch SpamDomainAction with this entity's domain.
                val onClick = remember(vm, entity) { ActionCallback(7, vm, entity) }
                q0.b_2.b(entity, onClick)
            }
            4 -> {
                val index = (item as Number).toInt()
                val vm = this.action as SpamManageViewModel
                val entity = (this.idRes as List<*>)[index] as SpamDomainEntity
                // Kind 8 falls into ActionCallback's else branch, which launches ViewModelTasks
                // with the domain.
                val onClick = remember(vm, entity) { ActionCallback(8, vm, entity) }
                q0.c_2.h(entity, onClick)
            }
            else -> {
                // Shows the last visible back stack entry equal to the given one
                val animatedScope = scope as w.g_2
                val backStackEntry = item as v4.k_2
                val visibleEntries = (this.action as x0.d2_2).value as List<*>
                // If no visible entry equals item, nothing is composed for it.
                val currentEntry = visibleEntries.lastOrNull { backStackEntry == it } as v4.k_2?
                if (currentEntry != null) {
                    x9.a0_2.e(
                        currentEntry,
                        this.idRes as g1.c_2,
                        f1.b_2.b(currentComposer, -1425390790, a0.j0_2(15, currentEntry, animatedScope))
                    )
                }
            }
        }
    }
}
