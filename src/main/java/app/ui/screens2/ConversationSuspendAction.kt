package app.ui.screens2

import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConversationSuspendAction(
    private val viewModel: ConversationListViewModel,
    private val query: String,
    private val kind: Int
) {

    suspend fun run() {
        when (kind) {
            0 -> {
                viewModel.conversationRepository.deleteConversation(query)
            }
            1 -> {
                viewModel.storeUserName(query)
            }
            else -> {
                // The user name setting is stored first. The name goes to the assistant's memory
                // afterwards through kind 1 on Dispatchers.IO.
                viewModel.settingsRepository.setUserName(query)
                withContext(Dispatchers.IO) {
                    ConversationSuspendAction(viewModel, query, 1).run()
                }
            }
        }
    }
}
