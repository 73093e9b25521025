/*
 * Renders the newsletter screen's list as a lazy column: a header built from the current senders
 * and selection-mode flag, then one NewsletterItem per sender. The processing, selection, done and
 * unsubscribe state holders are passed down unread, so each row reads them during its own
 * composition. The shared request counter and target state go to every row.
 */
package app.newsletters

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.drafting.ActionResult2
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel

@Composable
internal fun NewsletterListContent(
    senders: State<List<NewsletterSender>>,
    showToggle: State<Boolean>,
    viewModel: UnsubscribeViewModel,
    onLinkClick: (NewsletterSender) -> Unit,
    processingSender: State<String?>,
    selectedSenders: State<Set<String>>,
    doneSenders: State<Set<String>>,
    unsubscribeState: MutableState<ActionResult2?>,
    unsubscribeRequest: MutableIntState,
    unsubscribeTarget: MutableState<NewsletterSender?>
) {
    LazyColumn {
        item {
            // The header receives plain values read here, so any change to the sender list or the
            // selection mode recomposes this list content.
            UnsubscribeListHeader(senders = senders.value, showToggle = showToggle.value)
        }

        // Keying by email ties each row's item state to its sender when the list changes order.
        // Lazy list keys must be unique, so two senders with the same email would make the list
        // throw.
        items(senders.value, key = { it.senderEmail }) { sender ->
            NewsletterItem(
                info = sender,
                viewModel = viewModel,
                onLinkClick = onLinkClick,
                showToggle = showToggle,
                processingSender = processingSender,
                selectedSenders = selectedSenders,
                doneSenders = doneSenders,
                unsubscribeState = unsubscribeState,
                unsubscribeRequest = unsubscribeRequest,
                unsubscribeTarget = unsubscribeTarget
            )
        }
    }
}
