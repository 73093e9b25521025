/*
 * Bridges callbacks to a view model or a suspended coroutine, picking behaviour by kind. As a
 * function, kind 0 renames the conversation in payload within viewModelScope, and other kinds
 * cancel the OkHttp Call held in target. As an OkHttp Callback, payload is the continuation
 * waiting for the response.
 */
package app.ui.screens2

import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ResumingCallback(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : (Any?) -> Unit, Callback {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val name = result as String
                val viewModel = target as ConversationListViewModel
                val conversation = payload as ConversationEntity
                viewModel.viewModelScope.launch { viewModel.conversationRepository.renameConversation(conversation.id, name) }
            }
            else -> {
                val cause = result as Throwable
                // All cancel errors are caught, so this branch never throws.
                try {
                    (target as Call).cancel()
                } catch (_: Throwable) {
                }
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            else -> {
                if (!call.isCanceled()) {
                    val continuation = payload as CancellableContinuation<Response>
                    continuation.resumeWith(Result.failure(e))
                }
            }
        }
    }

    override fun onResponse(call: Call, response: Response) = when (kind) {
        else -> {
            val continuation = payload as CancellableContinuation<Response>
            // If the continuation was already cancelled, the lambda closes the response so its
            // body is released.
            continuation.resume(response) { _: Throwable -> response.close() }
        }
    }

}
