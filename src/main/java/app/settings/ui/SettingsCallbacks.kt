/*
 * Serves as a one-argument callback that sends a UI value to the view model setter chosen by kind.
 * It launches that setter in viewModelScope, so the caller returns before the setting is saved.
 */
package app.settings.ui

import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

class SettingsCallbacks(
    val viewModel: SettingsViewModel,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Kind 2 expects a String and every other kind a Boolean; a value of another type fails
        // its cast and nothing is launched.
        when (kind) {
            0 -> {
                val enabled = value as Boolean
                viewModel.viewModelScope.launch { viewModel.setAiEnabled(enabled) }
            }
            1 -> {
                val enabled = value as Boolean
                viewModel.viewModelScope.launch { viewModel.setNotificationsEnabled(enabled) }
            }
            2 -> {
                val text = value as String
                viewModel.viewModelScope.launch { viewModel.setAiModel(text) }
            }
            else -> {
                val enabled = value as Boolean
                viewModel.viewModelScope.launch { viewModel.setAutoSyncEnabled(enabled) }
            }
        }
    }
}
