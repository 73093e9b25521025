/*
 * Turns a row click into one concrete action. invoke() switches on kind and casts supplier and
 * action to the types that kind expects, so a mismatched pairing throws a cast exception at click
 * time. Kind 0 edits the compose view model's recipient field directly. Kinds 1, 3, 4 and 5 pass a
 * value to a supplied function. The other kinds launch a suspend block in the matching view
 * model's scope.
 */
package app.compose

import androidx.lifecycle.viewModelScope
import app.data.dao.SenderSuggestion
import app.inbox.SuspendTasks
import app.pending.EmailAction
import app.rules.RuleConfig
import app.settings.ui.SpamDomainAction
import app.tasks.ViewModelTasks
import app.ui.screens2.ConversationSuspendAction
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.local.entity.SpamBlockedDomainEntity
import com.ixrovio.raiemail.data.local.entity.SpamDomainEntity
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import com.ixrovio.raiemail.ui.rules.RulesViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import kotlinx.coroutines.launch

/**
 * Click callbacks for list rows; [kind] selects what [supplier] and [action] hold.
 */
class ActionCallback(
    val kind: Int,
    val supplier: Any?,
    val action: Any?
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * The unchecked cast is needed because supplier is stored as Any? and is used as a
     * one-argument function for kinds 1, 3, 4 and 5.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): kotlin.Unit {
        when (kind) {
            0 -> {
                val vm = supplier as ComposeViewModel
                val suggestion: SenderSuggestion = action as SenderSuggestion
                val emails = vm.toField
                val current = emails.value.trim()
                    .split(",", ";")
                    .map { it.trim() }
                    .filter { !it.isBlank() }
                // Only entries containing "@" count toward the limit, so partly typed text does
                // not.
                val addresses = current.filter { it.contains("@") }
                // Only add while fewer than 50 addresses are entered
                if (addresses.size >= 50) return
                val newEmail = suggestion.address
                val newDisplay = if (!suggestion.name.isNullOrBlank()) {
                    "${suggestion.name} <${suggestion.address}>"
                } else {
                    suggestion.address
                }
                // Skips a duplicate by comparing, case-insensitively, the text between the last
                // "<" and the following ">"; an entry without "<" is compared whole.
                if (current.any { it.substringAfterLast('<').substringBefore('>').trim().equals(newEmail, ignoreCase = true) }) return
                // A trailing entry without "@" is partly typed text and gets replaced
                val existing = if (current.isNotEmpty()) {
                    val lastEmail = current.last()
                    var s: String
                    s = if (lastEmail.contains("@")) {
                        current.joinToString(", ")
                    } else {
                        current.dropLast(1).joinToString(", ")
                    }
                    s
                } else ""
                emails.value = if (existing.isNotBlank()) "$existing, $newDisplay, " else "$newDisplay, "
            }
            // Only the conversation id reaches the supplied function, not the entity.
            1 -> {
                (supplier as (Any?) -> Any?).invoke((action as ConversationEntity).id)
            }
            2 -> {
                val vm = supplier as ConversationListViewModel
                val conversationId = (action as ConversationEntity).id
                // Launched on the view model's scope, so the block's lifetime follows the view
                // model rather than the row.
                vm.viewModelScope.launch(block = ConversationSuspendAction(vm, conversationId, null, 0))
            }
            3 -> {
                (supplier as (Any?) -> Any?).invoke(action as SenderSuggestion)
            }
            4 -> {
                (supplier as (Any?) -> Any?).invoke((action as NorviNoEntity).id)
            }
            5 -> {
                (supplier as (Any?) -> Any?).invoke(action as EmailAction)
            }
            6 -> {
                val vm = supplier as RulesViewModel
                val ruleId = (action as RuleConfig).id
                vm.viewModelScope.launch(block = SuspendTasks(vm, ruleId, null, 16))
            }
            7 -> {
                val vm = supplier as SpamListViewModel
                val domain = (action as SpamBlockedDomainEntity).domain
                vm.viewModelScope.launch(block = SpamDomainAction(vm, domain, null, 1))
            }
            else -> {
                // Reached for kind 8 from ComposableSlot and for any other unmatched kind, which
                // then require SpamManageViewModel and SpamDomainEntity.
                val vm = supplier as SpamManageViewModel
                val domain = (action as SpamDomainEntity).domain
                vm.viewModelScope.launch(block = ViewModelTasks(vm, domain, null, 24))
            }
        }
    }
}
