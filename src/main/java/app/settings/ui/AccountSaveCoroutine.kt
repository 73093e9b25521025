/*
 * Two suspend helpers save mail account settings and report the outcome. connectExchangeAccount
 * sets settingsState to connecting, writes server URL, email, domain and provider into the
 * DataStore and the password into the auth token manager's prefs, and pauses one second. It then
 * marks the account connected, or stores an error message if any step throws. updateEmailAccount
 * passes the settings to the account repository, refreshes the subscription, and on failure hands
 * the error to ErrorHandler on the Main dispatcher.
 */
package app.settings.ui

import android.util.Log
import android.widget.Toast
import androidx.datastore.preferences.core.edit
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import repository.SettingsKeys
import app.mail.dataStore

private suspend fun connectExchangeAccount(
    model: SettingsViewModel,
    serverUrl: String,
    email: String,
    password: String,
    domain: String
) {
    // Show the loading state in the UI state
    model.settingsState.update { it.copy(isConnectingToExchange = true, exchangeConnectionError = null) }
    
    // Each edit is its own DataStore transaction, so a throw partway leaves the keys already
    // written, and the catch does not undo them.
    try {
        // Store the account settings (data store and secure storage)
        model.settingsRepository.context.dataStore.edit { it[SettingsKeys.ewsServerUrl] = serverUrl }
        model.settingsRepository.context.dataStore.edit { it[SettingsKeys.ewsEmailAddress] = email }
        // apply() commits asynchronously, so a disk write failure here does not reach the catch
        // block.
        model.settingsRepository.authTokenManager.prefs.edit().putString("ews_password", password).apply()
        model.settingsRepository.context.dataStore.edit { it[SettingsKeys.ewsDomain] = domain }
        model.settingsRepository.context.dataStore.edit { it[SettingsKeys.emailProvider] = "EWS" }
        
        delay(1000)
        
        // If all successful, set connected state
        model.settingsState.update { 
            it.copy(
                exchangeSyncCount = 0,
                exchangeLastSync = null,
                exchangeEmail = email,
                exchangeServerUrl = serverUrl,
                isConnectingToExchange = false,
                showExchangeDialog = false
            ) 
        }
        
        // Show success toast
        Toast.makeText(model.application, "Exchange account connected successfully", Toast.LENGTH_SHORT).show()
        
    } catch (e: Exception) {
        Log.e("SettingsViewModel", "Failed to connect Exchange account", e)
        // Mark connection as failed and show error in UI
        model.settingsState.update {
            // Unlike the success path, showExchangeDialog is not changed here.
            it.copy(
                isConnectingToExchange = false,
                exchangeConnectionError = "Connection failed: ${e.message}"
            )
        }
    }
}

private suspend fun updateEmailAccount(model: SettingsViewModel, email: String, password: String, serverUrl: String, domain: String) {
    try {
        model.emailAccountRepository.updateAccountSettings(email, password, serverUrl, domain)
        model.refreshSubscription()
    } catch (e: Exception) {
        Log.e("SettingsViewModel", "Failed to update email account: ${e.message}")
        // Show the error on the Main thread
        withContext(Dispatchers.Main) {
            // Called on Dispatchers.Main because a toast is requested.
            ErrorHandler.handleError(
                error = e,
                context = "update_email_account",
                showToast = true
            )
        }
    }
}
