package com.ixrovio.raiemail.ui.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ChatUiState
import app.flow.tracker.GenerationGuard
import app.mail.ChatRepository
import app.mail.ConversationRepository
import app.mail.SyncPreferences
import auth.lock.AuthStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.flow.tracker.launchForSession

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val repository: ChatRepository,
    private val conversationRepository: ConversationRepository,
    private val settingsRepository: SyncPreferences,
    private val authTokenManager: AuthStorage,
    savedStateHandle: SavedStateHandle,
    private val userSession: GenerationGuard
) : ViewModel() {

    private val _state = MutableStateFlow(
        ChatUiState(emptyList(), false, null, false, null, "New Conversation", null, null, null, false, "You", "blue")
    )
    val state = _state.asStateFlow()

    private var currentJob: Job? = null
    /**
     * Read once at construction; every send below runs through launchForSession with this same
     * value.
     */
    private val userId = userSession.getGeneration()

    init {
        val conversationId = savedStateHandle.get<String>("conversationId")
        _state.update { it.copy(conversationId = conversationId) }
        // Without a saved conversationId no history is loaded and the message list stays empty.
        if (conversationId != null) {
            viewModelScope.launch {
                val messages = conversationRepository.getMessages(conversationId)
                _state.update { it.copy(messages = messages) }
            }
        }

        viewModelScope.launch {
            settingsRepository.selectedTheme.collect { theme ->
                _state.update { it.copy(selectedTheme = theme) }
            }
        }

        viewModelScope.launch {
            settingsRepository.userName.collect { name ->
                _state.update { it.copy(userName = name.ifBlank { "You" }) }
            }
        }

        viewModelScope.launch {
            authTokenManager.refreshTokenIfNeeded()
        }
    }

    fun sendDraft() {

        val content = _state.value.lastUserMessage

        val cid = _state.value.conversationId

        // Nothing is sent unless both a last user message and a conversation id exist; this resend
        // always skips the pending check.
        if (content != null && cid != null) {
            currentJob = launchForSession(viewModelScope, userSession, userId, EmptyCoroutineContext) {
                repository.sendchatMessagesQueue(cid, content, skipPendingCheck = true)
            }
        }
    }

    fun sendMessage(message: String, skipPendingCheck: Boolean = false, isRetry: Boolean = false) {
        // Blank input is dropped before any job starts. currentJob only keeps the latest send; an
        // earlier job is replaced here, not cancelled.
        if (message.isBlank()) return

        currentJob = launchForSession(viewModelScope, userSession, userId, EmptyCoroutineContext) {
            repository.sendMessage(message, _state.value.conversationId, skipPendingCheck, isRetry)
        }
    }

    override fun onCleared() {
        val state = _state.value
        val accumulatedContent = state.streamingMessage
        val cid = state.conversationId

        // A partial reply is saved only while streaming, with a known conversation and non-blank
        // text.
        if (state.isStreaming && cid != null && !accumulatedContent.isNullOrBlank()) {
            // Captured now, because currentJob must not be read from the new coroutine after the
            // ViewModel is cleared.
            val job = currentJob
            // Runs outside viewModelScope so the partial reply is still saved after the ViewModel is gone
            CoroutineScope(Dispatchers.IO + NonCancellable).launch {
                // Stops the in-flight send before its partial text is written, so the send and
                // this save do not both continue.
                job?.cancel()
                repository.saveStreamedMessage(cid, accumulatedContent)
            }
        }
        super.onCleared()
    }
}
