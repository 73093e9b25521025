/*
 * One function object serves as the click handler for five behaviours, picked by the integer kind.
 * Each branch casts first and second to the types that kind expects, so a wrong pairing throws
 * ClassCastException when clicked, not when built.
 */
package app.settings.ui

import androidx.lifecycle.viewModelScope
import app.newsletters.NewsletterSender
import app.newsletters.NewsletterSender as SubscriptionItem
import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import kotlinx.coroutines.launch

/**
 * Click handlers of the spam-management, smart-box and newsletter screens; [kind] selects the handler,
 * [first] and [second] are the values it captured.
 */
class DeferredAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Kinds 0–3 are matched exactly; any other value falls through to the unsubscribe branch.
        when (kind) {
            0 -> {
                val suggestion = first as DomainSuggestion
                val viewModel = second as SpamManageViewModel
                // Protected domains cannot be picked from the suggestions.
                if (!suggestion.isProtected) {
                    val domain = suggestion.domain
                    // The domain becomes the search query and the suggestion list is cleared.
                    viewModel._searchQuery.value = domain
                    viewModel._filteredDomains.value = emptyList()
                }
            }
            1 -> {
                val viewModel = first as NorviNoViewModel
                val onDone = second as () -> Unit
                // onDone runs from the callback that createBox is given.
                viewModel.createBox { onDone() }
            }
            2 -> {
                val viewModel = first as NorviNoViewModel
                val ruleId = (second as NorviNoRuleEntity).id
                // deleteRule is launched in viewModelScope, so invoke returns at once.
                viewModel.viewModelScope.launch { viewModel.deleteRule(ruleId) }
            }
            3 -> (first as (SubscriptionItem) -> Unit)(second as SubscriptionItem)
            else -> {
                val sender = first as NewsletterSender
                val onOpenUrl = second as (String) -> Unit
                // Nothing happens when the sender has no unsubscribe info or no URL.
                sender.unsubscribeInfo?.url?.let { onOpenUrl(it) }
            }
        }
    }
}
