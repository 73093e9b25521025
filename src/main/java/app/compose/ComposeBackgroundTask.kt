/*
 * Moves a queued outgoing email back into the compose form: it cancels the pending send job,
 * clears the manager's pending state, asks the manager to cancel the send in the manager's scope,
 * and then copies the saved fields into the view model. Two small helpers log an exception raised
 * while reading an email's id and run a target's action only when enabled.
 */
package app.compose

import android.util.Log
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import kotlinx.coroutines.launch

internal class ComposeBackgroundTask(
    private val viewModel: ComposeViewModel,
) {
    /**
     * Restore a pending email back to compose UI.
     */
    fun restorePendingEmail(shouldRestore: Boolean) {
        if (!shouldRestore) {
            return
        }
        val manager = viewModel.pendingEmailManager
        // The job is kept in a local before the field is cleared so it can still be handed to
        // cancelPendingSend.
        val job = manager.pendingSendJob
        job?.cancel()
        manager.pendingSendJob = null
        val restored = manager.pendingEmail.value
        manager.pendingEmail.value = null
        manager.countdown.value = 0
        val request = manager.pendingSendRequest
        manager.pendingSendRequest = null
        // Pending state is cleared either way, but the cancel request is launched only when both
        // the email and its request existed.
        if (restored != null && request != null) {
            manager.scope.launch {
                manager.cancelPendingSend(job, request)
            }
        }
        restored?.let { email ->
            viewModel.autoSignatureEnabled = false
            viewModel.toField.value = email.to
            viewModel.ccField.value = email.cc
            viewModel.bccField.value = email.bcc
            viewModel.subjectField.value = email.subject
            viewModel.bodyField.value = email.body
            viewModel.attachments.value = email.attachments
            val matchedAccount =
                viewModel.senderAccounts.value.firstOrNull { it.senderId == email.senderAccountId }
            // If the saved sender is not in the current account list, its id and email are stored
            // as pending on the view model instead of being selected.
            if (matchedAccount != null) {
                viewModel.selectSenderAccount(matchedAccount)
            } else {
                viewModel.pendingAccountId = email.senderAccountId
                viewModel.pendingAccountEmail = email.senderEmail
            }
        }
            ?: Log.w(
                "ComposeViewModel",
                "No pending email to restore",
            )
    }

    /**
     * Submit feedback for an email summary; failures are logged.
     */
    fun logSummaryFeedback(email: EmailEntity) {
        try {
            email.id
        } catch (e: Exception) {
            Log.e("EmailDetailViewModel", "Failed to submit summary feedback", e)
        }
    }

    /**
     * Run the target's action when enabled.
     */
    fun triggerIfEnabled(enabled: Boolean, target: o1.o_2) {
        if (enabled) {
            target.b()
        }
    }
}
