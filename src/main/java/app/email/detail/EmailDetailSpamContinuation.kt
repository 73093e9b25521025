/*
 * Runs one suspend step against the email detail view model, chosen by caseIndex. Case 1 may start
 * sensor collection, case 0 marks the selected email as not spam, and any other value stores label
 * in attachmentCount.
 */
package app.email.detail

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import kotlinx.coroutines.flow.first

class EmailDetailSpamContinuation(
    private val caseIndex: Int,
    private val viewModel: EmailDetailViewModel,
    private val label: Int,
) {
    suspend fun execute() {
        when (caseIndex) {
            1 -> {
                // first() suspends until contextEnabled emits, and collection starts only when
                // that value is true.
                if (viewModel.permissionState.contextEnabled.first()) {
                    viewModel.sensorCollector.start(viewModel.viewModelScope)
                }
            }
            0 -> {
                // With no selected email the step returns at once. If markAsNotSpam fails,
                // showSummary is left unchanged and the error message goes to selectedSummary
                // instead.
                val email = viewModel.selectedEmail.value ?: return
                try {
                    viewModel.spamRepository.markAsNotSpam(email.emailId)
                    viewModel.showSummary.value = true
                } catch (e: Exception) {
                    Log.e("EmailDetailViewModel", "Failed to mark as not spam", e)
                    viewModel.selectedSummary.value = "Failed to mark as not spam: ${e.message}"
                }
            }
            else -> {
                viewModel.attachmentCount.value = label
            }
        }
    }
}
