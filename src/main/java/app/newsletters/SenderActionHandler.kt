package app.newsletters

import androidx.compose.runtime.State
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel

// Long press outside selection mode starts a selection with this sender
internal fun senderLongPressHandler(
    viewModel: UnsubscribeViewModel,
    info: NewsletterSender,
    showToggle: State<Boolean>
): () -> Unit = {
    if (!showToggle.value) {
        // Only acts outside selection mode. A long press while already selecting does nothing.
        viewModel.enterSelectionMode(info.senderEmail)
    }
}

// In selection mode a tap adds or removes the sender from the selection
internal fun senderToggleHandler(
    viewModel: UnsubscribeViewModel,
    info: NewsletterSender,
    showToggle: State<Boolean>
): () -> Unit = {
    if (showToggle.value) {
        val senderEmail = info.senderEmail
        val selection = viewModel.selectedSenders
        val current = selection.value
        // A new set is assigned instead of mutating the current one, so observers of the state see
        // the change. Tapping twice restores the previous selection.
        selection.value = if (current.contains(senderEmail)) current - senderEmail else current + senderEmail
    }
}
