/*
 * Backs the conversation list screen. Theme and user-name settings are turned into state flows,
 * and a query flow drives repository searches through flatMapLatest. Renames and deletes run in
 * viewModelScope. storeUserName writes several phrasings of the user's name into the vector store
 * as system memory entries.
 */
package com.ixrovio.raiemail.ui.conversations

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.drafting.MailSyncHelper
import app.mail.ConversationRepository
import app.mail.SyncPreferences
import app.vector.VectorStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import com.ixrovio.raiemail.data.models.ConversationEntity

@HiltViewModel
class ConversationListViewModel @Inject constructor(
    internal val conversationRepository: ConversationRepository,
    internal val settingsRepository: SyncPreferences,
    private val embeddingService: MailSyncHelper,
    private val vectorDatabase: VectorStore
) : ViewModel() {

    /**
     * WhileSubscribed collects the setting only while the UI observes it, and "blue" is shown
     * until the first value arrives.
     */
    val selectedTheme: StateFlow<String> = settingsRepository.selectedTheme
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "blue")

    val userName = settingsRepository.userName
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")
    
    /**
     * Holds the search query: setSearchQuery sets it and setExpanded(false) resets it to "".
     */
    private val _userNameState = MutableStateFlow("") // For UI text field state
    val userNameFlow = _userNameState.asStateFlow()

    private val _isExpanded = MutableStateFlow(false)
    val expanded = _isExpanded.asStateFlow()
    

    @OptIn(ExperimentalCoroutinesApi::class)
    val displayUserName = _userNameState
        .flatMapLatest { query -> conversationRepository.searchConversations(query) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())




    suspend fun storeUserName(name: String){
        // Every exception is caught and logged, so callers never see a failure. Statements stored
        // before the failure stay in the store.
        try {
            embeddingService.syncMailbox()
            vectorDatabase.initialize()

            // All four statements share one timestamp.
            val timestamp = System.currentTimeMillis()
            val userNameStatements = listOf(
                "the users name is $name",
                "$name is my name",
                "my name is $name",
                "$name is the users name"
            )

            userNameStatements.forEachIndexed { index, statement ->
                val embedding = embeddingService.loadEmailByKey(statement)
                
                vectorDatabase.storeEmbedding(
                    messageId = -1L - index, // Use negative IDs for system messages
                    conversationId = "system_memory",
                    content = statement,
                    role = "assistant",
                    timestamp = timestamp,
                    motionState = null,
                    embedding = embedding
                )
            }
        } catch (e: Exception) {
            android.util.Log.e("ConversationListViewModel", "Failed to store user name in vector database", e)

        }
    }
    /** The search field's text; the list shows the conversations that match it. */
    fun setSearchQuery(query: String) {
        _userNameState.value = query
    }

    fun renameConversation(conversation: ConversationEntity, title: String) {
        viewModelScope.launch { conversationRepository.renameConversation(conversation.id, title) }
    }

    fun deleteConversation(conversation: ConversationEntity) {
        viewModelScope.launch { conversationRepository.deleteConversation(conversation.id) }
    }

    fun setExpanded(expanded: Boolean){
        _isExpanded.value = expanded
        // Collapsing the list resets the query to "", so the search restarts with an empty query.
        if (!expanded) {
            _userNameState.value = ""
        }
    }

}
