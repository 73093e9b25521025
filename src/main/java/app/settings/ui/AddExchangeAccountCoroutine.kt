/*
 * Adds an Exchange account from the settings screen. After a network check it runs autodiscovery
 * with the address and password, then passes the discovered IMAP and SMTP hosts and ports, with
 * the caller's fields, to the account repository. On success it syncs data and connects the new
 * account. Progress and user-facing messages go through _settingsState, while the caller is told
 * the outcome only through onError or onSuccess.
 */
package app.settings.ui

import android.util.Log
import app.attachment.ProtocolType
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun SettingsViewModel.addExchangeAccount(
    email: String,
    serverUrl: String,
    password: String,
    domain: String,
    onError: (String) -> Unit,
    onSuccess: () -> Unit
) {
    // isAddingAccount is raised first, and each exit path below, including the catch, lowers it
    // again, so the UI never stays in the adding state. Clearing operationStatus drops any message
    // left from an earlier attempt.
    _settingsState.update { it.copy(isAddingAccount = true, operationStatus = null) }
    if (!connectivityService.isNetworkAvailable()) {
        _settingsState.update { it.copy(isAddingAccount = false, operationStatus = "No internet connection") }
        onError("No internet connection")
        return
    }

    try {
        val result = exchangeAutodiscoverService.discoverSettings(email, password)
        // Result.fold is inline, so the suspend calls inside its lambdas, such as withContext and
        // syncAllData, are allowed here.
        result.fold(
            onSuccess = { autodiscoverResult ->
                emailAccountRepository.sendEmail(
                    email,
                    serverUrl,
                    ProtocolType.EXCHANGE,
                    password,
                    autodiscoverResult.imapHost,
                    autodiscoverResult.imapPort,
                    autodiscoverResult.smtpHost,
                    autodiscoverResult.smtpPort,
                    domain,
                    false
                ).fold(
                    onSuccess = { accountId ->
                        _settingsState.update { it.copy(isAddingAccount = false, operationStatus = null) }
                        withContext(Dispatchers.Main) {
                            // This runs on the main dispatcher, after the adding flag has already
                            // been cleared.
                            syncAllData()
                        }
                        // Look up the stored account so it can be connected right away
                        val account = emailAccountRepository.emailAccountDao.getAccountById(accountId)
                        if (account != null) {
                            // The empty callback ignores the connection outcome, and onSuccess
                            // follows as soon as connectAccount returns.
                            connectAccount(account) { }
                        }
                        onSuccess()
                    },
                    onFailure = { error ->
                        Log.e("SettingsViewModel", "Failed to add Exchange account: ${error.message}")
                        _settingsState.update { it.copy(isAddingAccount = false, operationStatus = "Please check your email address and password") }
                        onError("Please check your email address and password")
                    }
                )
            },
            onFailure = { error ->
                Log.e("SettingsViewModel", "Exchange autodiscovery failed: ${error.message}")
                _settingsState.update { it.copy(isAddingAccount = false, operationStatus = "Please check your email address and password") }
                onError("Please check your email address and password")
            }
        )
    } catch (e: Exception) {
        // Any exception from discovery, the repository, syncing, connecting or the onSuccess
        // callback itself lands here and gets the same generic message as the two failure
        // branches.
        Log.e("SettingsViewModel", "Exception during Exchange account setup", e)
        _settingsState.update { it.copy(isAddingAccount = false, operationStatus = "Please check your email address and password") }
        onError("Please check your email address and password")
    }
}
