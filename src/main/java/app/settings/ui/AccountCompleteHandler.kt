/*
 * Returns a function that takes a completion callback and runs one of two account actions by
 * title: 0 launches ActionContinuation2 in the view model's scope, and any other value calls
 * connectAccount directly.
 */
package app.settings.ui

import androidx.lifecycle.viewModelScope
import app.inbox.ActionContinuation2
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

fun AccountCompleteHandler(
    viewModel: SettingsViewModel,
    account: EmailAccountWithStats,
    title: Int,
) : ((Boolean) -> Unit) -> Unit {
    return { onComplete ->
        when (title) {
            0 -> {
                val accountEmail = account.account.email
                val callback = CompletionCallback(viewModel, onComplete, 1)
                // The launched job is stored in accountJob, and CompletionCallback gets 1 here but
                // 0 on the connect path.
                viewModel.accountJob = viewModel.viewModelScope.launch {
                    ActionContinuation2(viewModel, accountMail = accountEmail, callback = callback)
                }
            }
            else -> {
                val accountEntity = account.account
                viewModel.connectAccount(accountEntity, CompletionCallback(viewModel, onComplete, 0))
            }
        }
    }
}
