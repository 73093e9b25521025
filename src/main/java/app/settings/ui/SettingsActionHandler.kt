/*
 * Runs one of two view-model jobs for a pair of strings. A kind of 0 launches ActionContinuation2
 * and any other kind launches AccountContinuation, both in viewModelScope.
 */
package app.settings.ui

import androidx.lifecycle.viewModelScope
import app.accounts.AccountContinuation
import app.inbox.ActionContinuation2
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

class SettingsActionHandler(
    private val viewModel: SettingsViewModel,
    private val kind: Int
) : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {
        when (kind) {
            // Launching in viewModelScope cancels the job when the view model is cleared. Each
            // continuation gets the view model, both strings and its own fixed number.
            0 -> viewModel.viewModelScope.launch(block = ActionContinuation2(viewModel, first, second, 18))
            else -> viewModel.viewModelScope.launch(block = AccountContinuation(viewModel, first, second, 19))
        }
    }
}
