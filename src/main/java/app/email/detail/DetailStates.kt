package app.email.detail

import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity

/** The reply card's mode: the view model's compose mode (reply or forward). */
typealias ReplyMode = detail.ComposeMode

/** Where the AI summary of the open e-mail stands. */
enum class SummaryState { LOADING, READY, FAILED }

/** Whether a liveness proof goes with a reply (off unless the setting turns it on). */
enum class LivenessStatus { DISABLED, COLLECTING, READY }

/** One message of the thread list, sent or received, ordered by [timestamp]. */
sealed class ThreadItem(val timestamp: Long)

class SentThreadItem(val reply: SentEmailEntity, timestamp: Long) : ThreadItem(timestamp)

class ReceivedThreadItem(val email: EmailEntity, timestamp: Long) : ThreadItem(timestamp)

// The screen reads these under names the view model keeps private for its own lists.
val com.ixrovio.raiemail.ui.email.EmailDetailViewModel.isSummarizing: kotlinx.coroutines.flow.StateFlow<Boolean>
    get() = isAutoSummarizingLiveData
val com.ixrovio.raiemail.ui.email.EmailDetailViewModel.selectedAccount: kotlinx.coroutines.flow.StateFlow<com.ixrovio.raiemail.data.local.entity.EmailAccountEntity?>
    get() = selectedAccountLiveData
val com.ixrovio.raiemail.ui.email.EmailDetailViewModel.contactSuggestions: kotlinx.coroutines.flow.StateFlow<List<String>>
    get() = contactLabels
