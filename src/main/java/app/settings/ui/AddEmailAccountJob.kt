/*
 * Adds an email account from the settings screen. It marks the settings state as loading, then
 * stops early with an error if there is no connection. Otherwise it passes the incoming and
 * outgoing server details to the repository with TLS enabled. On success it clears loading, runs a
 * settings action on the main dispatcher, connects the stored account and calls onSuccess. Every
 * failure path (offline, failed result, thrown exception) clears loading, stores the message in
 * the state and passes it to onError.
 */
package app.settings.ui

import android.util.Log
import app.attachment.ProtocolType
import app.pending.ValueMapper
import app.ui.compose.NestedInvokeFunction0
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Adds an email account and reports progress and errors through the settings state. */
internal class AddEmailAccountJob(
    private val viewModel: SettingsViewModel,
    private val onError: ValueMapper,
    private val email: String,
    private val password: String,
    private val protocol: ProtocolType,
    private val host: String,
    private val username: String,
    private val port: Int,
    private val outgoingHost: String,
    private val outgoingPort: Int,
    private val outgoingSecurity: String,
    private val onSuccess: NestedInvokeFunction0
) {
    suspend operator fun invoke() {
        val _uiState = viewModel.settingsState
        // Loading is set and any earlier error cleared before the connectivity check, so every
        // exit below must reset isLoading to false or the screen stays busy.
        _uiState.update { it.copy(isLoading = true, error = null) }

        if (!viewModel.connectivityService.isConnected()) {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = "No internet connection"
                )
            }
            onError("No internet connection")
            return
        }

        try {
            // The repository reports expected failures as a failed Result and unexpected ones by
            // throwing. Both routes end in the same state update and onError call with the
            // exception message or the fallback text.
            val result = viewModel.emailAccountRepository.sendEmail(
                email = email,
                password = password,
                receiveProtocol = protocol,
                receiveHost = host,
                receiveUsername = username,
                receivePort = port,
                sendHost = outgoingHost,
                sendPort = outgoingPort,
                sendSecurity = outgoingSecurity,
                useTls = true
            )

            result.fold(
                onSuccess = { accountId ->
                    _uiState.update { it.copy(isLoading = false, error = null) }

                    withContext(Dispatchers.Main) {
                        // The action runs on the main dispatcher, and the account lookup below
                        // waits for it to finish.
                        SettingsViewModelAction(viewModel, 1)()
                    }

                    // Load the saved account and connect it
                    val addedAccount: EmailAccountEntity? =
                        viewModel.emailAccountRepository.store.getAccountById(accountId)
                    if (addedAccount != null) {
                        // Sync errors from connecting are only logged, because the account is
                        // already saved. If the lookup by the returned id gives null, no
                        // connection is attempted, yet onSuccess still runs.
                        viewModel.connectAccount(addedAccount) { errorMsg ->
                            Log.w("SettingsViewModel", "Account sync failed: $errorMsg")
                        }
                    }
                    onSuccess()
                },
                onFailure = { e ->
                    val errorMsg = e.message ?: "Failed to add account"
                    Log.e("SettingsViewModel", "Failed to add email account: $errorMsg")
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = errorMsg
                        )
                    }
                    onError(errorMsg)
                }
            )
        } catch (e: Exception) {
            val errorMsg = e.message ?: "Failed to add account"
            Log.e("SettingsViewModel", "Exception adding email account", e)
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = errorMsg
                )
            }
            onError(errorMsg)
        }
    }
}
