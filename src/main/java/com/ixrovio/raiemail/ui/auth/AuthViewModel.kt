/*
 * Runs the sign-in screen as a chain of steps. The email step sends a one-time code, and the code
 * step verifies it. From there the flow goes to legal acceptance for new addresses, to a
 * second-factor step when the server asks for one, or to AUTHENTICATED. A single MutableStateFlow
 * of AuthUiState holds the step, the inputs, the loading flags, the legal documents and the
 * pending ticket; each action copies it, and the screen observes it. Google sign-in joins the same
 * chain from an activity result and parks the account's address and name in pendingEmail and
 * pendingName, so that a later success can add it as a mail account. Repository calls run in
 * viewModelScope, and isLoading checks keep verify, signup and second-factor from starting a
 * second request while one is running.
 */
package com.ixrovio.raiemail.ui.auth

import android.content.Intent
import android.util.Log
import android.util.Patterns
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.ContentMaintenanceDao
import app.drafting.ConnectivityMonitor
import app.mail.AccountRepository
import app.mail.AuthRepository
import app.mail.AppSignInResult
import app.mail.GmailSignInManager
import app.mail.SignInResultTask
import app.ui.compose.AuthAccountCoroutine
import app.ui.compose.AuthProfileCoroutine
import app.ui.compose.AuthStep
import app.ui.compose.AuthUiState
import com.ixrovio.raiemail.data.models.LegalDocSummary
import com.ixrovio.raiemail.data.models.LegalStatus
import com.ixrovio.raiemail.data.models.UserProfileResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies all five collaborators; authRepository, emailAccountRepository and
 * savedLoginAccountDao are public, so code handed this view model can reach them directly.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    val authRepository: AuthRepository,
    private val gmailAuthManager: GmailSignInManager,
    val emailAccountRepository: AccountRepository,
    val savedLoginAccountDao: ContentMaintenanceDao,
    private val connectivityService: ConnectivityMonitor
) : ViewModel() {

    /**
     * The state starts on EMAIL_ENTRY with empty inputs and both loading flags off. legalKind
     * starts at TERMS, which is the document the terms step opens on, and otpSentAt stays 0 until
     * sendOtp stamps it.
     */
    private val _uiState = MutableStateFlow(
        AuthUiState(
            isLoading = false,
            isGoogleLoading = false,
            email = "",
            otpCode = "",
            name = "",
            errorMessage = null,
            currentStep = AuthStep.EMAIL_ENTRY,
            isNewUser = false,
            showLegal = false,
            legalDocs = emptyList(),
            legalKind = "TERMS",
            legalText = null,
            showPlanSelection = false,
            pendingGoogleIdToken = null,
            otpSentAt = 0L,
            pendingTicket = null,
            secondFactorFromGoogle = false,
            password = ""
        )
    )
    /**
     * This is the read-only view for observers; writes go through _uiState.
     */
    val state: StateFlow<AuthUiState> = _uiState.asStateFlow()

    /** The same state as [state], for the screen's handlers that write it. */
    val uiState: MutableStateFlow<AuthUiState> get() = _uiState

    /** The signed-in user's profile, once loadLegalStatus has fetched it. */
    val profileState = MutableStateFlow<UserProfileResponse?>(null)

    /**
     * Both flows are passed through unchanged, so the screen can observe them without holding the
     * repository or the monitor.
     */
    val authStatus = authRepository.authState
    val connectivityState = connectivityService.connectivityState
    
    private val _loadingState = MutableStateFlow<String?>(null)
    
    /**
     * Holds an empty list until the first subscriber appears; with SharingStarted.Lazily,
     * collection of the DAO flow then starts and runs until viewModelScope is cancelled.
     */
    val savedLoginAccounts = savedLoginAccountDao.getSavedAccounts()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private val _legalSummary = MutableStateFlow<String?>(null)
    val legalSummaryState = _legalSummary.asStateFlow()

    init {
        // The two launches run concurrently, and neither waits for the other.
        viewModelScope.launch {
            authRepository.loadProfile()
        }
        // Follows the auth state for as long as the view model lives; a sign-in that has no
        // profile yet makes it load the profile.
        viewModelScope.launch(block = AuthProfileCoroutine(this, 0))
    }

    /**
     * Holds the address and display name of a Google account waiting to be added.
     * onGoogleSignInResult sets them, and autoAddGmailAccount clears them whatever its outcome.
     */
    val pendingEmail = MutableStateFlow<String?>(null)
    val pendingName = MutableStateFlow<String?>(null)

    private suspend fun autoAddGmailAccount() {
        val email = pendingEmail.value ?: return
        val name = pendingName.value ?: email.substringBefore("@")

        try {
            // Check if account already exists
            val existing = emailAccountRepository.getAccount(email)
            // An existing account ends the call here, and the finally block below still clears the
            // pending pair.
            if (existing != null) {
                // Already exists, nothing to do
                return
            }

            // Auto-add Gmail account with RAI Ember template
            val result = emailAccountRepository.saveCredentials(
                email = email,
                name = name,
                templateId = "rai_ember"
            )

            // A failure returned in the Result is only logged, and a thrown error is caught and
            // logged below; neither one stops the sign-in that called this.
            result.exceptionOrNull()?.let {
                Log.e("AuthViewModel", "Failed to auto-add Gmail account: ${it.message}")
            }
        } catch (e: Exception) {
            Log.e("AuthViewModel", "Error auto-adding Gmail account", e)
        } finally {
            // These are cleared on every path, so a later call does not add this same account
            // again.
            pendingEmail.value = null
            pendingName.value = null
        }
    }
    private fun checkEmailAccount(email: String) {
        val isGmail = email.endsWith("@gmail.com", ignoreCase = true)
        if (!isGmail) {
            viewModelScope.launch {
                try {
                    emailAccountRepository.getAccount(email)
                } catch (e: Exception) {
                    Log.e("AuthViewModel", "Error: ${e.message}")
                }
            }
        }
    }

    fun loadLegalStatus() {
        viewModelScope.launch(block = AuthProfileCoroutine(this, 1))
    }

    /**
     * Runs on every edit. Gmail addresses and text that is not yet a well-formed address are
     * skipped; any other address gets a lookup whose errors are only logged. Each keystroke starts
     * its own coroutine, and earlier lookups are not cancelled.
     */
    private fun checkEmailAccountOnEdit(email: String) {
        val isGmail = email.endsWith("@gmail.com", ignoreCase = true)
        if (!isGmail) {
            viewModelScope.launch {
                try {
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        emailAccountRepository.getAccount(email)
                    }
                } catch (e: Exception) {
                    Log.e("AuthViewModel", "Discovery error: ${e.message}")
                }
            }
        }
    }

    /**
     * Builds one entry per kind in LegalStatus.KINDS, in that order. Each entry is the server's
     * document of that kind if present, otherwise a bundled placeholder. A failed fetch gives an
     * empty list, so every kind falls back, and the placeholder requires acceptance for every kind
     * except PRIVACY.
     */
    private suspend fun loadLegalDocuments(email: String?) {
        val docs = authRepository.fetchLegalDocuments().getOrNull() ?: emptyList()
        val kinds = LegalStatus.KINDS
        
        // Fall back to bundled links for kinds the server did not return
        val mappedDocs = kinds.map { kind ->
            docs.find { it.kind == kind } ?: LegalDocSummary(
                kind = kind,
                version = "bundled",
                title = "",
                url = when (kind) {
                    "TERMS" -> "https://docs.example/legal/terms/"
                    "PRIVACY" -> "https://docs.example/legal/privacy/"
                    "USAGE" -> "https://docs.example/legal/usage/"
                    "EULA" -> "https://docs.example/legal/eula/"
                    else -> "https://docs.example/legal/archive/"
                },
                effectiveAt = "",
                contentMarkdown = "",
                acceptanceRequired = kind != "PRIVACY"
            )
        }

        // The TERMS text is fetched on its own because the step opens on TERMS; runCatching turns
        // a failure into a null text, so the step still opens.
        val activeDoc = runCatching { authRepository.fetchLegalDocument("TERMS") }.getOrNull()
        // Clears both loading flags and opens the terms step. A non-null email is stored in
        // pendingGoogleIdToken; a null one keeps the value already there.
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            isGoogleLoading = false,
            showLegal = true, 
            legalDocs = mappedDocs, 
            legalKind = "TERMS",
            legalText = activeDoc?.contentMarkdown,
            pendingGoogleIdToken = email ?: _uiState.value.pendingGoogleIdToken
        )
    }

    private fun legalVersions(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        _uiState.value.legalDocs.forEach { map[it.kind] = it.version }
        return map
    }

    /** Shows the legal document of [kind] on the terms step, with its full text. */
    fun selectLegalDoc(kind: String) {
        // legalKind changes at once, before the text arrives.
        _uiState.update { it.copy(legalKind = kind) }
        viewModelScope.launch {
            val doc = authRepository.fetchLegalDocument(kind)
            // The text is applied only if the same kind is still selected, so a slow response
            // cannot overwrite a newer pick.
            _uiState.update { if (it.legalKind == kind) it.copy(legalText = doc.contentMarkdown) else it }
        }
    }

    /**
     * The terms step was accepted for a new address: the account is created for the verified
     * address, and the flow ends signed in.
     */
    fun acceptLegalAndSignUp() {
        val current = _uiState.value
        // The isLoading guard drops a repeated tap while signup runs. current is captured here, so
        // edits made after the tap do not change the email or name that are sent.
        if (current.isLoading) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // A blank or whitespace-only name is sent as null.
            val failure = authRepository.completeSignup(
                current.email, current.name.trim().ifBlank { null }, true, LinkedHashMap()
            ).exceptionOrNull()
            if (failure != null) {
                _uiState.update { it.copy(isLoading = false, errorMessage = failure.message) }
            } else {
                // saveEmail starts its own coroutine, and the step change below does not wait for
                // it.
                saveEmail(current.email)
                _uiState.update { it.copy(isLoading = false, showLegal = false, currentStep = AuthStep.AUTHENTICATED) }
            }
        }
    }

    /**
     * Keeps the entered email so the user can correct it, but drops the code and any error.
     */
    fun resetToEmailEntry() {
        _uiState.value = _uiState.value.copy(
            currentStep = AuthStep.EMAIL_ENTRY,
            otpCode = "",
            errorMessage = null
        )
    }

    /**
     * Validation errors are written right away, with no request made; only a trimmed, well-formed
     * address reaches the repository.
     */
    fun sendOtp() {
        val current = _uiState.value
        val email = current.email.trim()

        if (email.isBlank()) {
            Log.w("AuthViewModel", "sendOtp: Email is blank")
            _uiState.value = current.copy(errorMessage = "Please enter your email address")
            return
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Log.w("AuthViewModel", "sendOtp: Invalid email format")
            _uiState.value = current.copy(errorMessage = "Please enter a valid email address")
            return
        }

        viewModelScope.launch {
            try {
                // The step moves to OTP_ENTRY and otpSentAt is stamped before sendOtp returns. A
                // failed send therefore leaves the user on the code screen with only an error
                // message.
                _uiState.update {
                    it.copy(
                        currentStep = AuthStep.OTP_ENTRY,
                        errorMessage = null,
                        isNewUser = false,
                        email = email,
                        otpSentAt = System.currentTimeMillis()
                    )
                }

                // Send OTP to the email
                val result = authRepository.sendOtp(email)
                // A failure whose message is null still sets errorMessage, to an empty string.
                if (result.isFailure) {
                    result.exceptionOrNull()?.let { error ->
                        val msg = error.message ?: ""
                        _uiState.update { it.copy(errorMessage = msg) }
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is only logged: the user stays on OTP_ENTRY with no error
                // shown.
                Log.e("AuthViewModel", "sendOtp exception", e)
            }
        }
    }
    
    fun markAuthenticated() {
        Exception("Stack trace")
        // Only the step and plan selection change; the inputs, ticket and legal state are left as
        // they are.
        _uiState.value = _uiState.value.copy(currentStep = AuthStep.AUTHENTICATED, showPlanSelection = false)
    }

    fun onOtpCodeChanged(code: String) {
        // The step chooses the filter. On SECOND_FACTOR, letters, digits and dashes are kept, up
        // to 24 characters; on any other step only digits are kept, up to 6. For example, '12a-34
        // 56' gives '123456' on the code step and '12a-3456' on the second-factor step.
        val is2FA = _uiState.value.currentStep == AuthStep.SECOND_FACTOR
        
        val filtered = if (is2FA) {
            // 2FA codes can be alphanumeric or dashes
            val clean = code.filter { it.isLetterOrDigit() || it == '-' }
            if (clean.length > 24) clean.take(24) else clean
        } else {
            // OTP can only be numeric digits
            val clean = code.filter { it.isDigit() }
            if (clean.length > 6) clean.take(6) else clean
        }

        val current = _uiState.value
        _uiState.value = current.copy(otpCode = filtered, errorMessage = null)

        // Auto-trigger verify once 6 digits are filled
        if (filtered.length == 6 && current.otpCode.length < 6 && !current.isLoading && current.currentStep == AuthStep.OTP_ENTRY) {
            verifyOtp()
        }
    }

    fun verifyOtp() {
        val current = _uiState.value
        if (current.isLoading) return
        
        if (current.otpCode.length != 6) {
            Log.w("AuthViewModel", "verifyOtp: OTP code is not 6 digits")
            _uiState.value = current.copy(errorMessage = "Please enter the 6-digit code")
            return
        }

        // isLoading is set before the launch, so a second call made right after returns at the
        // guard above.
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            try {
                // Uses the email and code captured in current, not whatever the state holds once
                // the request returns.
                val result = authRepository.verifyOtp(current.email, current.otpCode)
                result.onSuccess { profile ->
                    // Registration/Verification successful
                    if (profile.isNewUser) {
                        // A new address has no account yet: it awaits legal acceptance before
                        // signup.
                        loadLegalDocuments(current.email)
                    } else if (profile.totpRequired == true) {
                        // The account has a second factor: its ticket carries the sign-in on.
                        _uiState.update { it.copy(otpCode = "", currentStep = AuthStep.SECOND_FACTOR, isLoading = false, errorMessage = null, pendingTicket = profile.ticket) }
                    } else {
                        // Any other existing account goes straight to AUTHENTICATED.
                        saveEmail(current.email)
                        _uiState.update { it.copy(currentStep = AuthStep.AUTHENTICATED, isLoading = false, errorMessage = null) }
                    }
                }.onFailure { error ->
                    val msg = error.message ?: ""
                    val lowerMsg = msg.lowercase()
                    
                    // The branch is picked by matching substrings of the lowercased error message.
                    // For example, 'Two-Factor required' lowercases to contain 'two-factor' and
                    // leads to SECOND_FACTOR.
                    val is2FANeeded = lowerMsg.contains("two-factor") || 
                                      lowerMsg.contains("two_factor") || 
                                      lowerMsg.contains("2fa") ||
                                      lowerMsg.contains("2fa_required") || 
                                      lowerMsg.contains("account verification needed") ||
                                      lowerMsg.contains("verification needed")
                    
                    if (is2FANeeded) {
                        _uiState.update { it.copy(
                            otpCode = "", 
                            currentStep = AuthStep.SECOND_FACTOR,
                            isLoading = false,
                            errorMessage = null,
                            isNewUser = false,
                            legalDocs = emptyList()
                        ) }
                    } else if (lowerMsg.contains("enota") || lowerMsg.contains("accepted") || lowerMsg.contains("acceptance")) {
                        // Legal documents not yet accepted
                        loadLegalDocuments(current.email)
                    } else {
                        // Any other failure message is replaced by a fixed text.
                        _uiState.update { it.copy(errorMessage = "Invalid code. Please try again.", isLoading = false) }
                    }
                }
            } catch (e: Exception) {
                Log.e("AuthViewModel", "verifyOtp exception", e)
                // A thrown exception also clears isLoading, so the guard does not block the next
                // attempt.
                _uiState.update { it.copy(errorMessage = "An unexpected error occurred.", isLoading = false) }
            }
        }
    }

    fun onEmailChanged(email: String) {
        _uiState.update { it.copy(email = email, errorMessage = null) }
        // The lookup gets the trimmed text, while the state keeps the text exactly as typed.
        checkEmailAccountOnEdit(email.trim())
    }

    /**
     * Sends the first code for the entered address, with the loading state shown while the
     * request runs.
     */
    fun continueWithEmail() {
        val email = _uiState.value.email.trim()
        // A blank string fails the pattern too, so blank input gets the same message here.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _uiState.update { it.copy(errorMessage = "Please enter a valid email address") }
            return
        }
        viewModelScope.launch(block = AuthAccountCoroutine(this, email, 3))
    }

    /** A saved address was picked: it becomes the entered address and gets a code. */
    fun selectAccount(email: String) {
        _uiState.update { it.copy(email = email, errorMessage = null) }
        // continueWithEmail reads the email back from state, so the update above must come first.
        continueWithEmail()
    }

    fun removeAccount(email: String) {
        viewModelScope.launch(block = AuthAccountCoroutine(this, email, 1))
    }

    /** Remembers a signed-in address on the sign-in screen. */
    private fun saveEmail(email: String) {
        viewModelScope.launch(block = AuthAccountCoroutine(this, email, 2))
    }

    fun signInWithGoogle(launcher: ActivityResultLauncher<Intent>) {
        viewModelScope.launch {
            launcher.launch(gmailAuthManager.getSignInIntent())
        }
    }

    /**
     * Takes the Google account the sign-in activity returned and signs in with its ID token. A
     * second factor continues on SECOND_FACTOR with the returned ticket.
     */
    fun onGoogleSignInResult(data: Intent?) {
        // A null result Intent leaves the state unchanged.
        if (data == null) return
        viewModelScope.launch {
            _uiState.update { it.copy(isGoogleLoading = true, errorMessage = null) }
            // A failed task shows its message and ends the coroutine. On success its value is cast
            // to AppSignInResult, which throws if it is another type.
            val account = SignInResultTask(0, data)().getOrElse { error ->
                _uiState.update { it.copy(isGoogleLoading = false, errorMessage = error.message) }
                return@launch
            } as AppSignInResult
            // The pending pair is set before googleLogin, so autoAddGmailAccount can read it
            // either below or after the second factor in verifySecondFactor.
            pendingEmail.value = account.email
            pendingName.value = account.displayName
            val result = authRepository.googleLogin(account.idToken, false, LinkedHashMap())
            val response = result.getOrElse { error ->
                _uiState.update { it.copy(isGoogleLoading = false, errorMessage = error.message) }
                return@launch
            }
            // There are three outcomes. A second factor keeps the ticket and ID token and marks
            // secondFactorFromGoogle. An access token completes sign-in. A response with neither
            // only clears the spinner.
            if (response.totpRequired == true) {
                _uiState.update {
                    it.copy(
                        isGoogleLoading = false,
                        otpCode = "",
                        email = account.email.orEmpty(),
                        currentStep = AuthStep.SECOND_FACTOR,
                        pendingTicket = response.ticket,
                        pendingGoogleIdToken = account.idToken,
                        secondFactorFromGoogle = true
                    )
                }
            } else if (response.accessToken != null) {
                // Awaited before the step changes, so the add attempt has finished before the
                // screen sees AUTHENTICATED.
                autoAddGmailAccount()
                _uiState.update { it.copy(isGoogleLoading = false, currentStep = AuthStep.AUTHENTICATED) }
            } else {
                _uiState.update { it.copy(isGoogleLoading = false) }
            }
        }
    }

    /**
     * Sends the authenticator code of a second-factor sign-in. Without a ticket there is nothing
     * to verify against, so the flow goes back to email entry.
     */
    fun verifySecondFactor() {
        val current = _uiState.value
        if (current.isLoading) return
        val ticket = current.pendingTicket
        // The loading check comes first, so a missing ticket resets the flow only when no request
        // is running.
        if (ticket == null) {
            resetToEmailEntry()
            return
        }
        // Only a minimum length of 6 is checked, which fits the up-to-24-character second-factor
        // input kept by onOtpCodeChanged.
        if (current.otpCode.length < 6) {
            _uiState.value = current.copy(errorMessage = "Enter the code from your authenticator app")
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            val failure = authRepository.secondFactor(ticket, current.otpCode).exceptionOrNull()
            if (failure != null) {
                val message = failure.message ?: "Verification failed"
                // Expired or rate-limited sign-ins restart at the e-mail step.
                val restart = message.contains("Sign-in expired") || message.contains("Too many")
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        otpCode = "",
                        errorMessage = message,
                        currentStep = if (restart) AuthStep.EMAIL_ENTRY else AuthStep.SECOND_FACTOR,
                        pendingTicket = if (restart) null else ticket
                    )
                }
            } else {
                // The email is saved before the Gmail account is added and before the step changes
                // to AUTHENTICATED.
                saveEmail(current.email)
                // Adds the Gmail account of a Google sign-in; without a pending address it does
                // nothing.
                autoAddGmailAccount()
                // The ticket is cleared once used, so a repeated call goes back to email entry
                // instead of reusing it.
                _uiState.update { it.copy(isLoading = false, currentStep = AuthStep.AUTHENTICATED, pendingTicket = null) }
            }
        }
    }
}
