package app.settings.ui

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attachment.ProtocolType
import app.drafting.ConnectivityMonitor
import app.mail.AccountRepository
import app.mail.ExchangeAutodiscover
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The add-account screen's state and actions: the account members of the settings view model
 * (isAddingAccount, addAccountError, connectedAccounts) with the flows of AddEmailAccountJob
 * (IMAP/SMTP, login test before saving) and addExchangeAccount (autodiscover), and the Gmail
 * account added after Google sign-in.
 */
@HiltViewModel
class AddAccountViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val emailAccountRepository: AccountRepository,
    val connectivityService: ConnectivityMonitor,
) : ViewModel() {

    val connectedAccounts: StateFlow<List<EmailAccountEntity>> = emailAccountRepository.accounts
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _isAddingAccount = MutableStateFlow(false)
    val isAddingAccount: StateFlow<Boolean> = _isAddingAccount.asStateFlow()

    private val _addAccountError = MutableStateFlow<String?>(null)
    val addAccountError: StateFlow<String?> = _addAccountError.asStateFlow()

    private fun fail(message: String) {
        _isAddingAccount.value = false
        _addAccountError.value = message
    }

    /** AddEmailAccountJob: the server is asked to log in first; the account is saved only then. */
    fun addEmailAccount(
        protocol: ProtocolType,
        displayName: String,
        email: String,
        password: String,
        imapHost: String?,
        imapPort: Int,
        smtpHost: String?,
        smtpPort: Int,
        onSuccess: () -> Unit,
    ) {
        viewModelScope.launch {
            _isAddingAccount.value = true
            _addAccountError.value = null
            if (!connectivityService.isConnected()) {
                fail("No internet connection")
                return@launch
            }
            try {
                emailAccountRepository.sendEmail(
                    email, password, protocol, displayName, imapHost ?: "", imapPort, smtpHost ?: "", smtpPort,
                    null, true,
                ).fold(
                    onSuccess = {
                        _isAddingAccount.value = false
                        onSuccess()
                    },
                    onFailure = { e ->
                        Log.e("SettingsViewModel", "Failed to add email account: ${e.message}")
                        fail(e.message ?: "Failed to add account")
                    },
                )
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Exception adding email account", e)
                fail(e.message ?: "Failed to add account")
            }
        }
    }

    /**
     * addExchangeAccount: autodiscover finds the IMAP and SMTP servers for the address (asking the
     * URL of the setting `autodiscover_url` when one is set), then the account is saved with them.
     */
    fun addExchangeAccount(email: String, password: String, displayName: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _isAddingAccount.value = true
            _addAccountError.value = null
            if (!connectivityService.isConnected()) {
                fail("No internet connection")
                return@launch
            }
            val endpoint = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("autodiscover_url", null)
            try {
                val discovered = ExchangeAutodiscover.discoverSettings(email, password, endpoint).getOrThrow()!!
                emailAccountRepository.sendEmail(
                    email, password, ProtocolType.EXCHANGE, displayName, discovered.imapHost, discovered.imapPort,
                    discovered.smtpHost, discovered.smtpPort, null, false,
                ).getOrThrow()
                _isAddingAccount.value = false
                onSuccess()
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Exception during Exchange account setup", e)
                fail("Please check your email address and password")
            }
        }
    }

    /**
     * The Google account picked in the sign-in activity (SettingsCoroutineBlock): its address is
     * saved as a Gmail account unless it is already connected; a blank name falls back to the
     * address's local part.
     */
    fun addGmailAccount(data: Intent, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _isAddingAccount.value = true
            _addAccountError.value = null
            if (!connectivityService.isOnline()) {
                fail("No internet connection")
                return@launch
            }
            try {
                val signInResult = emailAccountRepository.gmailAuthManager.handleSignInResult(data)
                if (signInResult.isFailure) {
                    fail(signInResult.exceptionOrNull()?.message ?: "Gmail sign-in failed")
                    return@launch
                }
                val gmailAddress = signInResult.getOrNull()?.email ?: throw Exception("No email returned from Google")
                if (emailAccountRepository.accountDao.getByEmail(gmailAddress) != null) {
                    fail("Gmail account $gmailAddress is already connected")
                    return@launch
                }
                val name = signInResult.getOrNull()?.displayName.orEmpty().ifBlank { gmailAddress.substringBefore("@") }
                val saved = emailAccountRepository.saveCredentials(gmailAddress, name, "blue_turquoise")
                saved.exceptionOrNull()?.let {
                    fail(it.message ?: "Failed to add Gmail account")
                    return@launch
                }
                _isAddingAccount.value = false
                onSuccess()
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Error handling Gmail sign-in", e)
                fail(e.message ?: "Failed to add Gmail account")
            }
        }
    }
}
