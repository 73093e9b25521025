/*
 * Turns the list-wide state holders into plain per-row flags for UnsubscribeItem by checking this
 * sender's email against the processing sender and the selected and done sets. It also wires the
 * row's callbacks to startUnsubscribe and to the long-press and toggle handler factories. Reading
 * each .value here subscribes this row to those states, so any change to them recomposes the row.
 */
package app.newsletters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.drafting.ActionResult2
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel

@Composable
internal fun NewsletterItem(
    info: NewsletterSender,
    viewModel: UnsubscribeViewModel,
    onLinkClick: (NewsletterSender) -> Unit,
    showToggle: State<Boolean>,
    processingSender: State<String?>,
    selectedSenders: State<Set<String>>,
    doneSenders: State<Set<String>>,
    unsubscribeState: MutableState<ActionResult2?>,
    unsubscribeRequest: MutableIntState,
    unsubscribeTarget: MutableState<NewsletterSender?>
) {
    val senderEmail = info.senderEmail
    // Sender emails are the list keys and so unique, which means at most one row matches
    // processingSender and shows as loading.
    val isLoading = processingSender.value == senderEmail
    val isSelected = selectedSenders.value.contains(senderEmail)
    val isDone = doneSenders.value.contains(senderEmail)
    val inSelectionMode = showToggle.value
    // Only the sender currently being processed shows the progress state
    val state = if (isLoading) unsubscribeState.value else null

    // The long-press and toggle handlers get the showToggle holder rather than its value, so they
    // check selection mode when they are invoked, not when the row was composed.
    UnsubscribeItem(
        info = info,
        isLoading = isLoading,
        isSelected = isSelected,
        showToggle = inSelectionMode,
        isDone = isDone,
        state = state,
        onAction = { startUnsubscribe(viewModel, info, unsubscribeRequest, unsubscribeTarget) },
        onLinkClick = { onLinkClick(it) },
        onLongPress = senderLongPressHandler(viewModel, info, showToggle),
        onToggle = senderToggleHandler(viewModel, info, showToggle)
    )
}
