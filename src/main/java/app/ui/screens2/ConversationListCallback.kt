package app.ui.screens2

import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import kotlinx.coroutines.launch

class ConversationListCallback(private val viewModel: ConversationListViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> {
                // Kind 0 runs action kind 2, which stores the string as the user name setting and
                // then in the assistant's memory.
                viewModel.viewModelScope.launch { ConversationSuspendAction(viewModel, p1, 2).run() }
            }
            else -> {
                // Any other kind only updates the state and does not store it.
                viewModel.setSearchQuery(p1)
            }
        }
    }
}
