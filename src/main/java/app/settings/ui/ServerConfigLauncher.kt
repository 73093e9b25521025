/*
 * Starts account saving in the background from four server-config strings, returning at once
 * without awaiting or keeping the launched job.
 */
package app.settings.ui

import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

/**
 * Fire-and-forget launcher: starts [AccountSaveCoroutine] on the
 * [SettingsViewModel]'s `viewModelScope`, forwarding the server-config fields
 * through.
 */

class ServerConfigLauncher(
    val viewModel: SettingsViewModel
) : Function4<String, String, String, String, Unit> {
    override fun invoke(serverUrl: String, email: String, password: String, domain: String) {
        // The coroutine's lifetime is tied to viewModelScope, so clearing the view model cancels
        // it.
        viewModel.viewModelScope.launch(
            block = AccountSaveCoroutine(viewModel, serverUrl, email, password, domain, null, 0)
        )
    }
}
