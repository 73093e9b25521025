/*
 * Sends one user message for a ChatViewModel and keeps the view model's UI state in step with the
 * request. execute first marks the state as loading and makes sure a conversation id exists. It
 * then reads two settings and chooses between a single send and a streamed reply. Streamed chunks
 * go to a StreamTextCollector that shares one StringBuilder. Errors reset the loading flags. Only
 * exceptions that are not cancellations record an error and lastFailedMessage.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.coroutines.ViewModelSuspendLambda
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConversationRenameCoroutine(
    private val viewModel: ChatViewModel,
    private val skipCheck: Boolean,
    private val userMessage: String,
    private val isRetry: Boolean,
) {
    suspend fun execute() {
        val _uiState = viewModel._uiState
        val settingsRepository = viewModel.settingsRepository
        // The error is cleared and the loading state shown before any suspension, so the UI reacts
        // at once.
        _uiState.update {
            it.copy(
                isLoading = true,
                error = null,
                lastUserMessage = userMessage,
            )
        }
        // With no id yet, a conversation titled "New Conversation" is created and stored.
        // ViewModelSuspendLambda is launched on viewModelScope, so it runs alongside the send
        // instead of delaying it.
        val conversationId =
            _uiState.value.conversationId ?: run {
                val conversation =
                    viewModel.conversationRepository
                        .createConversation("New Conversation")
                _uiState.update { it.copy(conversationId = conversation) }
                viewModel.viewModelScope.launch {
                    ViewModelSuspendLambda(viewModel, conversation, null).execute()
                }
                conversation
            }
        try {
            // When skipCheck is true, the && short-circuits and the streaming setting is never
            // read, which forces the single-send path. For example, skipCheck=false with the
            // setting true leads to streaming.
            val streamingEnabled = !skipCheck && settingsRepository.streamingEnabled.first()
            // The repository takes a skip flag, so the auto-generate setting is inverted here.
            val skipAutoGenerate = !settingsRepository.autoGenerateSetting.first()
            if (!streamingEnabled) {
                // getOrThrow turns a failed Result into an exception, which the catch below turns
                // into error state.
                viewModel.repository
                    .sendMessage(
                        text = userMessage,
                        conversationId = conversationId,
                        isBillRetry = isRetry,
                        skipAutoGenerate = skipAutoGenerate,
                    ).getOrThrow()
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        lastFailedMessage = null,
                        streamingMessage = null,
                    )
                }
                return
            }
            val accumulated = StringBuilder()
            _uiState.update { it.copy(isStreaming = true) }
            val flow =
                viewModel.repository.sendMessageStream(
                    userMessage = userMessage,
                    conversationId = conversationId,
                    skipAutoGenerate = skipAutoGenerate,
                )
            // flowOn moves only the upstream stream work onto Dispatchers.IO, while collection
            // stays in the caller's context. The call suspends until the stream completes.
            flow.flowOn(Dispatchers.IO).collect(StreamTextCollector(accumulated, viewModel, 1))
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isStreaming = false,
                    lastFailedMessage = null,
                    streamingMessage = null,
                )
            }
        } catch (e: Exception) {
            // On cancellation only the progress flags are reset. No error or lastFailedMessage is
            // recorded, so no failure is shown.
            if (e is CancellationException) {
                _uiState.update {
                    it.copy(isLoading = false, isStreaming = false)
                }
            } else {
                // A fallback text is used when the exception has no message.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isStreaming = false,
                        error = e.message ?: "Unknown error occurred",
                        lastFailedMessage = userMessage,
                        streamingMessage = null,
                    )
                }
            }
        }
    }
}
