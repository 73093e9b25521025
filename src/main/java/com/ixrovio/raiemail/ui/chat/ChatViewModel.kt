/*
 * Holds the chat screen's state in one flow. At start-up it picks up a conversation id from saved
 * state, follows the theme and user-name settings, and refreshes the access token. Sends run in a
 * job started by launchForSession with the generation read at construction, and that job is kept
 * in currentJob. stopGenerating and onCleared both use currentJob to cancel a reply in progress
 * and save any partly streamed text.
 */
package com.ixrovio.raiemail.ui.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.util.Log
import app.chat.ChatFlowCollector
import app.chat.ChatUiState
import app.chat.ConversationRenameCoroutine
import app.coroutines.ViewModelSuspendLambda
import app.mail.saveAssistantResponse
import app.flow.tracker.GenerationGuard
import app.mail.ChatRepository
import app.mail.ConversationRepository
import app.mail.SyncPreferences
import app.mail.AuthRepository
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
    val repository: ChatRepository,
    val conversationRepository: ConversationRepository,
    val settingsRepository: SyncPreferences,
    private val authTokenManager: AuthRepository,
    savedStateHandle: SavedStateHandle,
    private val userSession: GenerationGuard
) : ViewModel() {

    private val _state = MutableStateFlow(
        ChatUiState(emptyList(), false, null, false, null, "New Conversation", null, null, null, false, "You", "blue")
    )
    val state = _state.asStateFlow()
    /**
     * Both getters return the same mutable flow behind state, so code given this ViewModel, such
     * as the helper coroutines below, can write the UI state directly.
     */
    val _uiState: MutableStateFlow<ChatUiState> get() = _state
    val stateFlow: MutableStateFlow<ChatUiState> get() = _state

    /**
     * Only the latest send is kept; a new send replaces the reference without cancelling the
     * earlier job, so stopGenerating cancels only the most recent one.
     */
    private var currentJob: Job? = null
    /**
     * Read once at construction; every send below runs through launchForSession with this same
     * value.
     */
    val userId = userSession.getGeneration()

    init {
        // A null id means there is no stored conversation yet, so nothing is loaded.
        val conversationId = savedStateHandle.get<String>("conversationId")
        _state.update { it.copy(conversationId = conversationId) }
        if (conversationId != null) {
            viewModelScope.launch {
                ViewModelSuspendLambda(this@ChatViewModel, conversationId, null).execute()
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
            authTokenManager.refreshAccessToken()
        }

        // The relay's health check sets isConnected.
        viewModelScope.launch(block = ChatFlowCollector(this, 0))
    }

    /**
     * Sends lastUserMessage again with skipPendingCheck set to true, and does nothing unless both
     * the message and a conversation id exist. The id is captured before launching, so the reload
     * uses that conversation even if the state changes meanwhile.
     */
    fun sendDraft() {

        val content = _state.value.lastUserMessage

        val cid = _state.value.conversationId

        if (content != null && cid != null) {
            currentJob = launchForSession(viewModelScope, userSession, userId, EmptyCoroutineContext) {
                ConversationRenameCoroutine(this@ChatViewModel, true, content, false).execute()
                _state.update { it.copy(messages = conversationRepository.getMessages(cid)) }
            }
        }
    }

    fun sendMessage(message: String, skipPendingCheck: Boolean = false, isRetry: Boolean = false) {
        // Blank or whitespace-only text is ignored and no job is started.
        if (message.isBlank()) return

        currentJob = launchForSession(viewModelScope, userSession, userId, EmptyCoroutineContext) {
            ConversationRenameCoroutine(this@ChatViewModel, skipPendingCheck, message, isRetry).execute()
            // The turn is stored: show the conversation as it now stands.
            _state.value.conversationId?.let { cid -> _state.update { it.copy(messages = conversationRepository.getMessages(cid)) } }
        }
    }

    /**
     * Stops the reply being generated (ChatCleanupAction kind 0): the job is cancelled, the busy
     * flags cleared, and a partly streamed reply is kept in the conversation.
     */
    fun stopGenerating() {
        // The job, the streamed text and the id are captured before cancelling, so the text that
        // is saved is what was on screen when Stop was pressed. Clearing currentJob first means
        // later calls do not act on this job again.
        val job = currentJob
        currentJob = null
        val streamed = _state.value.streamingMessage
        val cid = _state.value.conversationId
        job?.cancel()
        _state.update { it.copy(isLoading = false, isStreaming = false) }
        // Nothing is saved without a conversation or when the partial reply is empty or only
        // whitespace.
        if (cid == null || streamed == null || streamed.isBlank()) return
        // NonCancellable lets the save finish even if viewModelScope is cancelled. join waits for
        // the cancelled job to wind down, so any writes it makes happen before this save.
        viewModelScope.launch(NonCancellable) {
            job?.join()
            // A failed save is logged and is not passed on to the caller.
            runCatching { userSession.runIfCurrent(userId) { repository.saveAssistantResponse(cid, streamed.trim()) } }
                .onFailure { Log.e("ChatViewModel", "Could not keep the stopped reply", it) }
            // The partial text is cleared only if it is unchanged and nothing is streaming. If a
            // new reply has started streaming meanwhile, the state is left alone.
            _state.update { if (it.streamingMessage == streamed && !it.isStreaming) it.copy(streamingMessage = null) else it }
        }
    }

    /** Sends the last failed message again (ChatCleanupAction kind 1). */
    fun retry() {
        // Resends with the default flags: skipPendingCheck and isRetry are both false.
        _state.value.lastFailedMessage?.let { sendMessage(it) }
    }

    /** Clears the error and the failed message (ChatCleanupAction kind 2). */
    fun dismissError() {
        _state.update { it.copy(error = null, lastFailedMessage = null) }
    }

    /** Stores a 👍 or 👎 ("thumbs_up" / "thumbs_down") on a reply. */
    fun rateMessage(messageId: Long, rating: String) {
        // Any failure is swallowed by runCatching, so a rating can be lost without notice.
        viewModelScope.launch { runCatching { repository.rateMessage(messageId, rating) } }
    }

    /** Shows [title] at once and stores it for the conversation, if there is one (ViewModelAction2 kind 0). */
    fun renameConversation(title: String) {
        if (title.isBlank()) return
        val conversationId = _state.value.conversationId
        // The new title is shown even without a conversation id; it is only stored when an id
        // exists.
        _state.update { it.copy(conversationTitle = title) }
        if (conversationId != null) viewModelScope.launch(block = ViewModelSuspendLambda(this, conversationId, title, null, 13))
    }

    override fun onCleared() {
        val state = _state.value
        val accumulatedContent = state.streamingMessage
        val cid = state.conversationId

        // The partial reply is saved only while it is still streaming. Unlike stopGenerating, the
        // text is saved untrimmed and without the generation check.
        if (state.isStreaming && cid != null && !accumulatedContent.isNullOrBlank()) {
            val job = currentJob
            // Runs outside viewModelScope so the partial reply is still saved after the ViewModel is gone
            CoroutineScope(Dispatchers.IO + NonCancellable).launch {
                job?.cancel()
                repository.saveAssistantResponse(cid, accumulatedContent)
            }
        }
        super.onCleared()
    }
}
