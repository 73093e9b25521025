/*
 * Runs one of three suspend jobs for a chat view model, picked by kind: 0 checks repository health
 * once and writes the connection flag into the state flow, while 1 and any other value collect the
 * theme or user-name setting into a ChatStateCollector.
 */
package app.chat

import com.ixrovio.raiemail.ui.chat.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ChatFlowCollector(
    val viewModel: ChatViewModel,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val stateFlow = viewModel.stateFlow
                viewModel.repository.checkHealth()
                    .onSuccess { isConnected ->
                        stateFlow.update { it.copy(isConnected = isConnected) }
                    }
                    .onFailure {
                        // A failed health check sets the flag to false instead of keeping the
                        // previous value.
                        stateFlow.update { it.copy(isConnected = false) }
                    }
            }
            1 -> {
                // collect suspends until the settings flow completes or the caller is cancelled.
                viewModel.settingsRepository.selectedTheme.collect(
                    ChatStateCollector(viewModel, 1),
                )
            }
            else -> {
                viewModel.settingsRepository.userName.collect(
                    ChatStateCollector(viewModel, 2),
                )
            }
        }
    }
}
