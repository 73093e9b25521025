/*
 * Adds a Gmail account to the settings screen from a finished Google sign-in. It moves the shared
 * settings state through three stages: adding, then failed with a message, then connected. Each
 * early exit and the catch block clear isAddingGmailAccount and set operationStatus. After a save
 * succeeds, it reloads accounts and starts a connection for the stored account. onDone runs only
 * on that success path.
 */
package app.chat

import android.content.Intent
import android.util.Log
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.mail.GmailSignInManager

/**
 * Finishes a Gmail sign-in from the returned [intent], stores the account and
 * reports progress and errors through the settings state.
 */
class SettingsCoroutineBlock(
    private val viewModel: SettingsViewModel,
    private val intent: Intent,
    private val accountEmail: String,
    private val displayName: String,
    private val onDone: () -> Unit
) {
    /**
     * Progress and errors are reported only through settingsState and the log, never as a thrown
     * exception.
     */
    suspend fun signInWithGoogle() {
        val settingsState = viewModel.settingsState
        val repository = viewModel.emailAccountRepository
        settingsState.update { currentState ->
            currentState.copy(
                isAddingGmailAccount = true,
                operationStatus = null
            )
        }
        // The adding flag is set before this check, so going offline still clears it and shows a
        // message, without calling onDone.
        if (!viewModel.connectivityService.isOnline()) {
            settingsState.update { currentState ->
                currentState.copy(
                    isAddingGmailAccount = false,
                    operationStatus = "No internet connection"
                )
            }
            return
        }
        try {
            val signInResult = GmailSignInManager(viewModel.application).signIn(intent)
            // The manager's exception message is shown if it has one; otherwise a generic message
            // is used.
            if (signInResult.isFailure) {
                settingsState.update { currentState ->
                    currentState.copy(
                        isAddingGmailAccount = false,
                        operationStatus = signInResult.exceptionOrNull()?.message ?: "Gmail sign-in failed"
                    )
                }
                return
            }
            val googleAccount: GoogleSignInAccount? = signInResult.getOrNull()
            // A null account or a null email throws here, and the catch below shows "No email
            // returned from Google".
            val gmailAddress = googleAccount?.email ?: throw Exception("No email returned from Google")
            val existingAccount: EmailAccountEntity? = repository.accountDao.getAccountByEmail(gmailAddress)
            // An address already stored by email is rejected before anything is saved.
            if (existingAccount != null) {
                settingsState.update { currentState ->
                    currentState.copy(
                        isAddingGmailAccount = false,
                        operationStatus = "Gmail account ${gmailAddress} is already connected"
                    )
                }
                return
            }
            // A blank name falls back to the local part of the address.
            val resolvedDisplayName = if (accountEmail.isBlank()) gmailAddress.substringBefore("@") else accountEmail
            val savedProvider = repository.saveCredentials(
                gmailAddress,
                resolvedDisplayName,
                displayName
            )
            val saveError = savedProvider.exceptionOrNull()
            if (saveError != null) {
                settingsState.update { currentState ->
                    currentState.copy(
                        isAddingGmailAccount = false,
                        operationStatus = saveError.message ?: "Failed to add Gmail account"
                    )
                }
                return
            }
            // This line is reached only after the failure check above, so getOrThrow returns the
            // id.
            val savedAccountId: String = savedProvider.getOrThrow()
            settingsState.update { currentState ->
                currentState.copy(
                    isGmailConnected = true,
                    gmailConnectedEmail = gmailAddress,
                    isAddingGmailAccount = false,
                    operationStatus = null
                )
            }
            // loadAccounts runs on the Main dispatcher.
            withContext(Dispatchers.Main) {
                viewModel.loadAccounts()
            }
            // If the id finds no row, connectAccount is skipped but onDone still runs.
            val savedAccount: EmailAccountEntity? = repository.accountDao.getAccountById(savedAccountId)
            if (savedAccount != null) {
                viewModel.connectAccount(savedAccount) { }
            }
            onDone()
        } catch (e: Exception) {
            // The catch covers sign-in, DAO lookups, saving, loadAccounts and connectAccount.
            Log.e("SettingsViewModel", "Error handling Gmail sign-in", e)
            settingsState.update { currentState ->
                currentState.copy(
                    isAddingGmailAccount = false,
                    operationStatus = e.message ?: "Failed to add Gmail account"
                )
            }
        }
    }
}
