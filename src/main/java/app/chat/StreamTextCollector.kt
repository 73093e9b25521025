package app.chat

import com.ixrovio.raiemail.ui.chat.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The StringBuilder is shared across emissions, so the text only grows. Each emission publishes
 * the full text so far, not just the chunk. Both kinds behave identically. (Kotlin source of
 * StreamTextCollector.java.)
 */
class StreamTextCollector(
    val builder: StringBuilder,
    val viewModel: ChatViewModel,
    val kind: Int,
) : FlowCollector<String> {

    // Appends each streamed chunk and publishes the accumulated text to the chat state.
    override suspend fun emit(value: String) {
        builder.append(value)
        val text = builder.toString()
        viewModel.stateFlow.update { it.copy(streamingMessage = text) }
    }
}
