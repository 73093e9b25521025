package app.coroutines

import com.ixrovio.raiemail.ui.chat.ChatViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * The chat's jobs on one conversation. Kind 13 stores [title] as the conversation's new name
 * (ViewModelAction2 kind 0). Kind 0, started once a conversation is known
 * (ConversationRenameCoroutine, ChatViewModel), keeps the chat state on the stored conversation:
 * its messages, and its title as ConversationRepository renames it.
 */
class ViewModelSuspendLambda(
    private val viewModel: ChatViewModel,
    private val conversationId: String,
    private val title: String?,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: ChatViewModel, conversationId: String, continuation: Continuation<*>?) :
        this(viewModel, conversationId, null, continuation, 0)

    suspend fun execute() = coroutineScope { invoke(this) }

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.conversationRepository
        if (kind == 13) {
            repository.renameConversation(conversationId, title!!)
            return
        }
        combine(repository.observeMessages(conversationId), repository.observeConversation(conversationId)) { messages, conversation ->
            messages to conversation?.title
        }.collect { (messages, name) ->
            viewModel._uiState.update { it.copy(messages = messages, conversationTitle = name ?: it.conversationTitle) }
        }
    }
}
