package app.chat

import com.ixrovio.raiemail.data.models.MessageEntity

/** State observed by the chat UI. */
data class ChatUiState(
    // Conversation and interaction state.
    val messages: List<MessageEntity> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val isConnected: Boolean = false,
    val conversationId: String? = null,
    val conversationTitle: String = "",
    val lastFailedMessage: String? = null,
    val streamingMessage: String? = null,
    val lastUserMessage: String? = null,
    val isStreaming: Boolean = false,

    // Settings and personalization state surfaced in the same state object that the UI collects.
    val userName: String = "",
    val selectedTheme: String = "",
)
