/*
 * Fills a lazy list with a fixed sequence of sections. The sequence is a header item from
 * EmailDetailContent2, one item per email, one item per filter category except ALL, and a closing
 * slot wired to onClose. The order of the item calls is the on-screen order. Each section's count
 * comes from the list that its content lambdas index.
 */
package app.inbox

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.ui.screens3.ListItemContent
import app.email.detail.EmailDetailContent2
import app.chat.ComposeSlotLambda
import app.chat.IndexedItemLambda
import app.chat.MessageListItemContent

class InboxListContent2(
    private val items: List<EmailListItemData>,
    private val filters: Array<EmailCategory>,
    private val selectedFilter: EmailCategory,
    private val accountId: Long?,
    private val labels: List<String>,
    private val onFilterSelected: (String) -> Unit,
    private val onLabelClick: (String) -> Unit,
    private val onMoreClick: (String) -> Unit,
    private val listState: MutableState<Any?>,
    private val searchQuery: String,
    private val accountEmail: String,
    private val extras: Map<String, Any?>,
    private val onClose: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazy: LazyListScope) {
        lazy.item(
            content = EmailDetailContent2(
                selectedFilter = selectedFilter,
                accountId = accountId,
                labels = labels,
                onFilterSelected = onFilterSelected,
                onLabelClick = onLabelClick,
                onMoreClick = onMoreClick,
                listState = listState,
                searchQuery = searchQuery,
                accountEmail = accountEmail,
                extras = extras,
            )
        )
        // Both contentType and itemContent are built from items, so index i refers to the same
        // email in each.
        lazy.items(
            count = items.size,
            contentType = IndexedItemLambda(items, 6),
            itemContent = MessageListItemContent(items, accountId, onMoreClick, 2),
        )
        // ALL never gets its own entry. For example, filters [ALL, SAVED, SPAM] produce two items.
        val nonAll = filters.filter { it != EmailCategory.ALL }
        lazy.items(
            count = nonAll.size,
            contentType = g2.v0_2(5, nonAll),
            itemContent = ListItemContent(nonAll, selectedFilter, accountId, onFilterSelected, onMoreClick, 1),
        )
        // Added last, so this slot always follows the filter entries, even when there are no
        // emails or filters.
        lazy.item(content = ComposeSlotLambda(2, onClose))
    }
}
