/*
 * Runs the compose screen's background jobs against a shared ComposeViewModel. These jobs are
 * starting sensors when a setting allows it, tracking accounts, saving drafts on exit or when
 * offline, and generating HTML. Every method reads and writes the view model's state, and this
 * class keeps none of its own.
 */
package app.compose

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import kotlinx.coroutines.flow.first

class ComposeAiCoroutine(
    private val viewModel: ComposeViewModel
) {
    suspend fun startSensorsIfEnabled() {
        if (viewModel.settingsRepository.livenessProofEnabled.first()) {
            viewModel.sensorCollector.start(viewModel.viewModelScope)
        }
    }

    suspend fun collectAccounts() {
        // Collect suspends for as long as the accounts flow keeps emitting, so the caller's
        // coroutine stays busy here.
        viewModel.emailAccountRepository.getAccounts().collect { accounts ->
            viewModel.accounts.value = accounts
            if (viewModel.selectedAccountId.value == null) {
                // A selection is only set when none exists, so a user's choice survives later
                // emissions. The active account wins, then the first account; an empty list leaves
                // it null.
                viewModel.selectedAccountId.value = accounts.find { it.isActive }?.id ?: accounts.firstOrNull()?.id
            }
        }
    }

    suspend fun saveOnExit() {
        try {
            viewModel.saveDraft(null)
        } catch (e: Exception) {
            Log.e("ComposeViewModel", "Failed to save draft on exit", e)
        }
    }

    suspend fun saveWhenOffline() {
        viewModel.saveDraft("No internet - saved to drafts")
        viewModel.errorEvent.value = SavedToDraft()
    }

    suspend fun generateHtml() {
        viewModel.generateHtml()
    }
}
