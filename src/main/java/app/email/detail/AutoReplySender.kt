/*
 * Launches an auto-reply through the detail view model and shows a success snackbar, guarded by
 * the shared autoReplySent flag. It acts only when the feature is on, no reply has been marked as
 * sent, a latest email exists and replyState is REPLY.
 */
package app.email.detail

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.coroutines.ViewModelSuspendLambda
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import kotlinx.coroutines.launch

class AutoReplySender(
    private val isAutoReplyEnabled: Boolean,
    private val emailViewModel: EmailDetailViewModel,
    private val notifier: SnackbarHostState,
    private val context: Context,
    private val autoReplySent: MutableState<Boolean>,
    private val latestEmail: MutableState<EmailEntity?>,
    private val replyState: MutableState<EmailAccountDao>
) {
    /**
     * If any condition fails, the call returns without side effects, so callers may invoke it
     * repeatedly.
     */
    suspend fun sendIfNeeded() {
        if (isAutoReplyEnabled && !autoReplySent.value && latestEmail.value != null) {
            if (replyState.value == EmailAccountDao.REPLY) {
                // launch returns at once without waiting for the block, so the flag is set and the
                // snackbar shown whether or not the block later succeeds.
                emailViewModel.viewModelScope.launch(block = ViewModelSuspendLambda(emailViewModel, null, ReplyTone.NEUTRAL, null, 21))
                // Set before showSnackbar, which suspends until the snackbar is dismissed, so a
                // call in the meantime sends no second reply.
                autoReplySent.value = true
                notifier.showSnackbar(context.getString(R.string.notification_action_auto_reply_success), null, false)
            }
        }
    }
}
