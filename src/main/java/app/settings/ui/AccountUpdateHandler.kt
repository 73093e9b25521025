/*
 * Returns a handler that launches ActualActionJob for the account id, passing displayName as
 * accentColor and accentGradient as signatureTemplate. It then clears logsState and gradientState
 * right away, without waiting for that job to finish.
 */
package app.settings.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

fun AccountUpdateHandler(
    viewModel: SettingsViewModel,
    account: EmailAccountWithStats,
    gradientState: MutableState<String?>,
) : (String, String, String?) -> Unit {
    return { displayName, accentGradient, accentColorHex ->
        val accountId1 = account.account.accountId
        viewModel.viewModelScope.launch {
            ActualActionJob(viewModel, id = accountId1, accentColor = displayName, signatureTemplate = accentGradient, accentColorHex = accentColorHex)
        }
        viewModel.logsState.value = emptyList()
        gradientState.value = null
    }
}
