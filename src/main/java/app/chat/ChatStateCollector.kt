package app.chat

import com.ixrovio.raiemail.data.models.MessageEntity
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Kind 0 takes a List, and the other kinds take a String. Each kind writes one field of
 * ChatUiState: the messages, the theme (kind 1), the user's name, "You" when blank (kind 2).
 * (Kotlin source of ChatStateCollector.java.)
 */
class ChatStateCollector(val viewModel: ChatViewModel, val kind: Int) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> viewModel.stateFlow.update { it.copy(messages = value as List<MessageEntity>) }
            1 -> viewModel.stateFlow.update { it.copy(selectedTheme = value as String) }
            else -> viewModel.stateFlow.update { it.copy(userName = (value as String).ifBlank { "You" }) }
        }
    }
}
