package com.ixrovio.raiemail.ui.settings

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.local.RAIDatabase
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.remote.RelayApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import app.voice2.DeviceInfoCollector
import app.flow.tracker.launchForSession
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.AccountRepository
import app.mail.AuthRepository
import app.mail.BillingRepository
import app.mail.ConversationRepository
import app.mail.ExchangeAutodiscover
import app.mail.GmailSignInManager
import repository.ImapRepository
import repository.SettingsRepository
import app.drafting.ConnectivityMonitor
import app.drafting.EmailEmbeddingIndexer
import app.drafting.EwsDiscoveryClient
import services.LocalLlmService
import app.drafting.ModelStore
import app.flow.tracker.GenerationGuard
import app.vector.ConversationDao
import app.vector.MessageDao
import app.vector.VectorStore
import app.settings.ui.ApplicationScope
import uimodel.SettingsUiState

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val application: Application,
    private val settingsRepository: SettingsRepository,
    private val deviceInfoProvider: DeviceInfoCollector,
    private val vectorDatabase: VectorStore,
    private val conversationRepository: ConversationRepository,
    private val conversationDao: ConversationDao,
    private val messageDao: MessageDao,
    private val relayApiService: RelayApiService,
    private val modelManager: ModelStore,
    private val localLLMService: LocalLlmService,
    private val database: RAIDatabase,
    private val emailEmbeddingService: EmailEmbeddingIndexer,
    private val gmailAuthManager: GmailSignInManager,
    private val autodiscoverService: EwsDiscoveryClient,
    private val imapRepository: ImapRepository,
    private val billingRepository: BillingRepository,
    private val authRepository: AuthRepository,
    private val emailAccountRepository: AccountRepository,
    private val exchangeAutodiscoverService: ExchangeAutodiscover,
    private val connectivityService: ConnectivityMonitor,
    private val userSession: GenerationGuard
) : ViewModel() {
    /**
     * Read once when the view model is created, so connectAccount always uses this id, even if the
     * session's user changes later.
     */
    private val userId = userSession.currentUserId()
    // Copies a saved EWS server and user into the UI state when both are present
    private suspend fun detectExchangeServer() {
        // Each setting is read once with first(), so later changes to the saved server are not
        // copied into the UI state.
        val predefinedType = settingsRepository.emailProvider.first()
        val detectedUrl = settingsRepository.ewsServerUrl.first()
        val username = settingsRepository.ewsEmailAddress.first()
        // All three must be present; an EWS type with an empty URL or username leaves the EWS
        // fields untouched.
        if (predefinedType == "EWS" && detectedUrl.isNotEmpty() && username.isNotEmpty()) {
            _uiState.update { it.copy(ewsServerUrl = detectedUrl, ewsUsername = username) }
        }
    }
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()
    /**
     * Eagerly starts collecting at construction; the value is null until the auth state first
     * emits.
     */
    val userProfile = authRepository.authState
        .map { it.user }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )
    /**
     * Lazily waits for a first subscriber, but the collector in init is one, so collection starts
     * at construction; it is an empty list until the repository emits.
     */
    val connectedAccounts: StateFlow<List<EmailAccountEntity>> = emailAccountRepository.accounts
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = emptyList()
        )
    private val _randomQuestions = MutableStateFlow<List<String>>(emptyList())
    val randomQuestions: StateFlow<List<String>> = _randomQuestions.asStateFlow()
    private val _apiLogs = MutableStateFlow<List<String>>(emptyList())
    val apiLogs: StateFlow<List<String>> = _apiLogs.asStateFlow()
    /**
     * Property initializers and this block run in file order, so the state flows above must stay
     * declared before it.
     */
    init {
        viewModelScope.launch {
            // Each setting has its own coroutine, and all of them change the state through update
            // so one write does not overwrite another field.
            settingsRepository.darkModeEnabled.collect { theme ->
                _uiState.update { it.copy(darkModeToggle = theme) }
            }
        }
        viewModelScope.launch {
            settingsRepository.preferredLanguage.collect { language ->
                _uiState.update { it.copy(language = language) }
            }
        }
        viewModelScope.launch {
            settingsRepository.sendWithEnter.collect { sendWithEnterEnabled ->
                _uiState.update { it.copy(sendWithEnterToggle = sendWithEnterEnabled) }
            }
        }
        viewModelScope.launch {
            settingsRepository.xmailerRemoval.collect { xmailerEnabled ->
                _uiState.update { currentState ->
                    currentState.copy(xmailerRemovalEnabled = xmailerEnabled)
                }
            }
        }
        viewModelScope.launch {
            settingsRepository.inboxRowLayout.collect { inboxRowLayout ->
                _uiState.update { it.copy(inboxRowLayout = inboxRowLayout) }
            }
        }
        viewModelScope.launch {
            settingsRepository.responseLength.collect { responseLength ->
                _uiState.update { it.copy(responseLength = responseLength) }
            }
        }
        viewModelScope.launch {
            settingsRepository.aiComputeMode.collect { computeModeVal ->
                _uiState.update { it.copy(aiComputeMode = computeModeVal) }
            }
        }
        viewModelScope.launch {
            settingsRepository.aiTextProvider.collect { cloudModel ->
                _uiState.update { it.copy(cloudModel = cloudModel) }
            }
        }
        viewModelScope.launch {
            settingsRepository.backgroundIndexing.collect { backgroundIndexingEnabled ->
                _uiState.update { currentState ->
                    currentState.copy(backgroundIndexingEnabled = backgroundIndexingEnabled)
                }
            }
        }
        viewModelScope.launch {
            connectedAccounts.collect { accounts ->
                _uiState.update { it.copy(connectedAccounts = accounts) }
            }
        }
        viewModelScope.launch { emailEmbeddingService.indexingStatus.collect { status -> _uiState.update { it.copy(indexingStatus = status) } } }
        // Runs in its own coroutine so the suspending reads do not hold up the other collectors.
        viewModelScope.launch {
            detectExchangeServer()
        }
        viewModelScope.launch {
            val version = try {
                // versionName can be null and getPackageInfo can throw; both cases show "Unknown".
                application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "Unknown"
            } catch (e: Exception) {
                "Unknown"
            }
            _uiState.update { it.copy(appVersion = version) }
        }
        // Each call to loadSettings starts another subscription collector that lasts until the
        // view model is cleared.
        loadSettings()
        viewModelScope.launch { modelManager.downloadedModels.collect { models -> _uiState.update { it.copy(aiQqModels = models) } } }
        viewModelScope.launch { connectivityService.isOnline.collect { online -> _uiState.update { it.copy(isOnline = online) } } }
    }
    private fun appendLog(logMessage: String) {
        // Local time in the default locale, hours to seconds only, with no date.
        val timestamp = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date())
        val newLog = "[$timestamp] $logMessage"
        // Keeps only the three newest entries; a fourth log drops the oldest.
        _apiLogs.value = (_apiLogs.value + newLog).takeLast(3)
    }
    /**
     * Only confirmedLogout is reset; every other field keeps its value.
     */
    fun resetSettingsState() {
        _uiState.update { currentState ->
            currentState.copy(
                confirmedLogout = false
            )
        }
    }
    /**
     * Only isSummarizing is cleared.
     */
    fun resetTransientState() {
        _uiState.update { currentState ->
            currentState.copy(
                isSummarizing = false
            )
        }
    }

    fun refreshSettings() {
        viewModelScope.launch {
            // The steps run in this order; an exception in one skips the rest and is only logged.
            try {
                settingsRepository.syncFromRemote()
                settingsRepository.refreshFromServer()
                settingsRepository.syncPendingChanges()
            } catch (e: Exception) {
                appendLog("Refresh failed: ${e.message}")
            }
        }
    }

    /**
     * Collects for as long as viewModelScope lives, keeping isPro in step with the billing status.
     */
    fun loadSettings() {
        viewModelScope.launch {
            billingRepository.subscriptionStatus.collect { subscriptionStatus ->
                _uiState.update { currentState ->
                    currentState.copy(isPro = subscriptionStatus.isPro)
                }
            }
        }
    }

    fun refreshSubscription() {
        viewModelScope.launch {
            try {
                authRepository.refreshUser()
            } catch (e: Exception) {
                appendLog("Subscription refresh error: ${e.message}")
            }
        }
    }

    fun handleCommand(command: String?) {
        viewModelScope.launch {
            // A null command is passed through unchanged.
            settingsRepository.handleCommand(command)
        }
    }

    /**
     * Holds only the most recent launch; a new call replaces the reference without cancelling the
     * earlier job.
     */
    private var accountJob: Job? = null
    fun connectAccount(account: EmailAccountEntity, onResult: ((Boolean) -> Unit)?) {
        // Launched in ApplicationScope.scope, not viewModelScope, so clearing this view model does
        // not cancel the account add.
        accountJob = launchForSession(
            ApplicationScope.scope,
            userSession,
            userId,
            EmptyCoroutineContext
        ) {
            val success = emailAccountRepository.addAccount(account)
            // A null callback is allowed, and then the result is dropped.
            onResult?.invoke(success)
        }
    }
}
