/*
 * Backs the settings screens by keeping one SettingsUiState in step with the stored preferences.
 * Each preference flows from SettingsRepository into that state through its own collector. The
 * plain setters only write to the repository, so the screen sees a change when the stored flow
 * emits it back. Dialog flags in the same state drive the multi-step actions: model download and
 * deletion, password-protected backup and restore, and account deletion with an emailed code.
 * Restore copies the picked file to the cache, decrypts it, checks that it opens as SQLite and
 * copies its rows into the local DAOs and vector store. User details and legal status come from
 * AuthRepository's auth state, and usage stats come from the relay service.
 */
package com.ixrovio.raiemail.ui.settings

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log
import android.widget.Toast
import app.inbox.EmailCoordinator
import app.settings.ui.RestoreResult
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.data.models.MessageEntity
import crypto.BackupCrypto
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import security.BackupDecryptionException
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.remote.RelayApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mail.AccountRepository
import app.mail.removeAccount
import app.settings.ui.AccountCountsLoader
import app.settings.ui.EmailAccountWithStats
import com.ixrovio.raiemail.data.local.RAIDatabase
import app.mail.AuthRepository
import app.mail.BillingRepository
import app.mail.LocalePrefs
import app.mail.SettingsKeys
import repository.SettingsRepository
import app.drafting.DispatcherHolder
import app.drafting.LocalLlmService
import app.drafting.ModelStore
import app.settings.ui.collectModelDownload
import app.settings.ui.deleteAccountData
import app.settings.ui.loadSubscriptionStatus
import app.vector.ConversationDao
import app.vector.MessageDao
import app.vector.VectorStore
import app.settings.ui.SettingsUiState
import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.data.models.LegalStatus

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @JvmField val application: Application,
    val settingsRepository: SettingsRepository,
    val vectorStore: VectorStore,
    val conversationDao: ConversationDao,
    val messageDao: MessageDao,
    private val relayApiService: RelayApiService,
    internal val billingRepository: BillingRepository,
    internal val authRepository: AuthRepository,
    val emailAccountRepository: AccountRepository,
    val database: RAIDatabase,
    val modelManager: ModelStore,
    val localLLMService: LocalLlmService,
    val connectivityService: app.drafting.ConnectivityMonitor,
) : ViewModel() {
    /** The application context; the backup and restore work reads its cache dir and resolver. */
    val context: Context get() = application

    /**
     * The single state that the settings screens read. It is public and mutable, and every write
     * in this class goes through update { }, which reapplies the change if another writer got in
     * first, so no copy drops another field's change.
     */
    val uiState = MutableStateFlow(initialSettingsUiState())

    /** The signed-in profile's legal record, as the About card's rows show it; null until known. */
    val legalStatusState: StateFlow<LegalStatus?> = authRepository.authState
        .map { (it as? AuthState.Authenticated)?.profile?.legal }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /** The same state, under the name the model actions (AccountDeleteTask) use. */
    val settingsState: MutableStateFlow<SettingsUiState> get() = uiState
    /**
     * Started eagerly with a null initial value, so it is already live when init follows it. Any
     * auth state other than Authenticated maps to null.
     */
    val userProfile = authRepository.authState
        .map { (it as? AuthState.Authenticated)?.user }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )
    /**
     * Lazily waits for a first subscriber; it is an empty list until the repository emits.
     */
    val connectedAccounts: StateFlow<List<EmailAccountEntity>> = emailAccountRepository.accounts
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = emptyList()
        )
    /** The accounts with their e-mail and sender counts, loaded by AccountCountsLoader. */
    val itemsState = MutableStateFlow<List<EmailAccountWithStats>>(emptyList())
    /**
     * Read-only view of itemsState for the screen.
     */
    val accounts: StateFlow<List<EmailAccountWithStats>> = itemsState.asStateFlow()
    private val _apiLogs = MutableStateFlow<List<String>>(emptyList())
    /**
     * Holds at most the three newest entries that appendLog writes; in this class only usage-stats
     * failures are logged.
     */
    val apiLogs: StateFlow<List<String>> = _apiLogs.asStateFlow()

    /** Copies each stored setting into the UI state as it changes, each in its own collector. */
    private fun <T> follow(flow: Flow<T>, apply: (SettingsUiState, T) -> SettingsUiState) {
        // Each call starts its own coroutine that lives until viewModelScope ends. update { }
        // applies the change to the latest state, so the many collectors running side by side
        // never overwrite each other's fields.
        viewModelScope.launch { flow.collect { value -> uiState.update { apply(it, value) } } }
    }

    /**
     * Each flow below is followed until the view model is cleared, and its first emission replaces
     * the matching default from initialSettingsUiState.
     */
    init {
        val s = settingsRepository
        follow(s.darkModeEnabled) { st, v -> st.copy(isDarkModeEnabled = v) }
        follow(s.reederModeEnabled) { st, v -> st.copy(isReederModeEnabled = v) }
        follow(s.selectedTheme) { st, v -> st.copy(selectedTheme = v) }
        follow(s.preferredLanguage) { st, v -> st.copy(preferredLanguage = v) }
        follow(s.motionAwareEnabled) { st, v -> st.copy(isMotionAwareEnabled = v) }
        follow(s.batteryAwareEnabled) { st, v -> st.copy(isBatteryAwareEnabled = v) }
        follow(s.streamingEnabled) { st, v -> st.copy(isStreamingEnabled = v) }
        follow(s.privateMemoryEnabled) { st, v -> st.copy(isPrivateMemoryEnabled = v) }
        follow(s.useLocalLlm) { st, v -> st.copy(isLocalLLMEnabled = v) }
        follow(s.cloudRaiEnabled) { st, v -> st.copy(isCloudRaiEnabled = v) }
        follow(s.maxSecureModeEnabled) { st, v -> st.copy(isMaxSecureModeEnabled = v) }
        follow(s.aiSummaryMode) { st, v -> st.copy(aiSummaryMode = v) }
        follow(s.aiSummaryTone) { st, v -> st.copy(aiSummaryTone = v) }
        follow(s.aiSummaryPerspective) { st, v -> st.copy(aiSummaryPerspective = v) }
        follow(s.aiSummaryLength) { st, v -> st.copy(aiSummaryLength = v) }
        follow(s.composeRaiSubjectEnabled) { st, v -> st.copy(composeRaiSubjectEnabled = v) }
        follow(s.composeRaiTone) { st, v -> st.copy(composeRaiTone = v) }
        follow(s.composeRaiPerspective) { st, v -> st.copy(composeRaiPerspective = v) }
        follow(s.aiSummaryUseLocal) { st, v -> st.copy(aiSummaryUseLocal = v) }
        follow(s.aiReplyUseLocal) { st, v -> st.copy(aiReplyUseLocal = v) }
        follow(s.aiComposeUseLocal) { st, v -> st.copy(aiComposeUseLocal = v) }
        follow(s.livenessProofEnabled) { st, v -> st.copy(isLivenessProofEnabled = v) }
        follow(s.voiceEnhanceEnabled) { st, v -> st.copy(isVoiceEnhanceEnabled = v) }
        follow(s.autoGenerateSetting) { st, v -> st.copy(isAutoGenerateRepliesEnabled = v) }
        follow(s.smartNotificationsEnabled) { st, v -> st.copy(isSmartNotificationsEnabled = v) }
        follow(s.notificationUrgencyThreshold) { st, v -> st.copy(notificationUrgencyThreshold = v) }
        follow(s.wakeWordEnabled) { st, v -> st.copy(isWakeWordEnabled = v) }
        // The read-state sync value lands in the field named gmailAutoSyncReadState;
        // setSyncReadState writes it through its own repository method.
        follow(s.syncReadStateEnabled) { st, v -> st.copy(gmailAutoSyncReadState = v) }
        // A null profile clears userEmail, but userPlan falls back to the current value: a shown
        // PRO plan stays after sign-out, and before any profile the plan stays at the default
        // FREE.
        follow(userProfile) { st, v -> st.copy(userEmail = v?.email, userPlan = v?.plan ?: st.userPlan) }
        // Runs synchronously during construction, so isSelectedModelExtracted is set before the UI
        // first reads the state.
        checkLocalLLMAvailability()
        // The counts are loaded again whenever the accounts change (SettingsActionCoroutine).
        viewModelScope.launch { emailAccountRepository.accounts.collect { AccountCountsLoader(this@SettingsViewModel).load() } }
    }

    /** The account edit card's save: name, accent gradient and signature. */
    fun updateAccount(account: EmailAccountEntity, displayName: String, accentGradient: String, signature: String?) {
        // Nothing here awaits or reports the result of the update; any new emission of
        // emailAccountRepository.accounts also reloads the counts through the collector in init.
        viewModelScope.launch { emailAccountRepository.updateAccountSettings(account.id, displayName, accentGradient, signature) }
    }

    /** The account edit card's remove, once confirmed: the account and its mail go. */
    fun removeAccount(account: EmailAccountEntity) {
        // Calls the removeAccount extension from app.mail with the account id; itemsState is not
        // touched here and only changes through the loader run by the accounts collector.
        viewModelScope.launch { emailAccountRepository.removeAccount(account.id) }
    }

    private fun appendLog(logMessage: String) {
        val timestamp = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date())
        val newLog = "[$timestamp] $logMessage"
        // takeLast(3) keeps the newest three entries: with [a, b, c] logged, adding d leaves [b,
        // c, d].
        _apiLogs.value = (_apiLogs.value + newLog).takeLast(3)
    }

    private fun <T> save(key: Preferences.Key<T>, value: T) {
        // Launches the write and returns at once; the UI state changes only when the repository's
        // flow for that key emits the stored value back through follow.
        viewModelScope.launch { settingsRepository.setValue(key, value) }
    }

    /** Selects a theme by its lowercase name ("light", "dark", "reeder", "red", ...). */
    fun handleCommand(theme: String) = save(SettingsKeys.selectedTheme, theme)
    fun setDarkModeEnabled(enabled: Boolean) = save(SettingsKeys.darkModeEnabled, enabled)
    fun setReederModeEnabled(enabled: Boolean) = save(SettingsKeys.reederModeEnabled, enabled)
    fun setLocalLlmEnabled(enabled: Boolean) = save(SettingsKeys.useLocalLlm, enabled)
    fun setCloudRaiEnabled(enabled: Boolean) = save(SettingsKeys.cloudRaiEnabled, enabled)
    fun setSummaryUseLocal(useLocal: Boolean) = save(SettingsKeys.aiSummaryUseLocal, useLocal)
    fun setReplyUseLocal(useLocal: Boolean) = save(SettingsKeys.aiReplyUseLocal, useLocal)
    fun setComposeUseLocal(useLocal: Boolean) = save(SettingsKeys.aiComposeUseLocal, useLocal)
    fun setAutoGenerate(enabled: Boolean) = save(SettingsKeys.autoGenerateReplies, enabled)
    /**
     * Stored as a provider name, not a Boolean: on writes "grok" and off writes "openai".
     */
    fun setGrokVoiceEnabled(enabled: Boolean) = save(SettingsKeys.aiTextProvider, if (enabled) "grok" else "openai")
    fun setSmartNotificationsEnabled(enabled: Boolean) = save(SettingsKeys.smartNotificationsEnabled, enabled)
    fun setSmartNotificationThreshold(threshold: String) = save(SettingsKeys.notificationUrgencyThreshold, threshold)
    fun setSummaryMode(mode: String) = save(SettingsKeys.aiSummaryMode, mode)
    fun setSummaryTone(tone: String) = save(SettingsKeys.aiSummaryTone, tone)
    fun setSummaryPerspective(perspective: String) = save(SettingsKeys.aiSummaryPerspective, perspective)
    fun setGenerateSubject(enabled: Boolean) = save(SettingsKeys.composeRaiSubjectEnabled, enabled)
    fun setComposeTone(tone: String) = save(SettingsKeys.composeRaiTone, tone)
    fun setComposePerspective(perspective: String) = save(SettingsKeys.composeRaiPerspective, perspective)
    fun setVoiceEnhance(enabled: Boolean) = save(SettingsKeys.voiceEnhanceEnabled, enabled)
    fun setWakeWord(enabled: Boolean) = save(SettingsKeys.wakeWordEnabled, enabled)
    fun setMotionAware(enabled: Boolean) = save(SettingsKeys.motionAwareEnabled, enabled)
    fun setBatteryAware(enabled: Boolean) = save(SettingsKeys.batteryAwareEnabled, enabled)
    fun setStreaming(enabled: Boolean) = save(SettingsKeys.streamingEnabled, enabled)
    fun setLivenessProof(enabled: Boolean) = save(SettingsKeys.livenessProofEnabled, enabled)
    fun setMaxSecureMode(enabled: Boolean) = save(SettingsKeys.maxSecureModeEnabled, enabled)
    fun setPrivateMemory(enabled: Boolean) = save(SettingsKeys.privateMemoryEnabled, enabled)
    fun setSyncReadState(enabled: Boolean) {
        // Goes through the repository's own setter instead of save, unlike the other switches.
        viewModelScope.launch { settingsRepository.setSyncReadStateEnabled(enabled) }
    }

    /**
     * Stores the language both where the settings read it and where the next start reads it
     * (LocalePrefs); the caller recreates the activity so it comes back in that language.
     */
    fun setLanguage(language: String) {
        // This call is not suspending and returns before the next line launches the DataStore
        // write, which may complete later.
        LocalePrefs.setLanguagePreference(application, language)
        save(SettingsKeys.preferredLanguage, language)
    }

    /** Whether the selected model's file is in the models directory (SettingsActionCoroutine2 kind 6). */
    fun checkLocalLLMAvailability() {
        // Checks DispatcherHolder.defaultModel, not uiState.selectedModel; the two start equal
        // because initialSettingsUiState uses the same default.
        uiState.update { it.copy(isSelectedModelExtracted = modelManager.isDownloaded(DispatcherHolder.defaultModel)) }
    }

    /** After the model's file is removed, its availability is read again. */
    fun updateNorviNoAvailability() = checkLocalLLMAvailability()

    /**
     * The local AI switch ("local_ai", as LoadModelCoroutine kind 2 does it): off unloads the model;
     * on loads the downloaded model and then turns local mode on, or, with no model downloaded, only
     * opens the download dialog.
     */
    fun setLocalAiEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // Read once at launch, so a model picked while loading runs changes neither what is
            // loaded nor the name in the toast.
            val model = uiState.value.selectedModel
            if (!enabled) {
                // Unloading runs on the IO dispatcher, and the flag is written false only after it
                // returns. This branch sits outside the try below, so an exception from unloading
                // is not caught here.
                withContext(Dispatchers.IO) { localLLMService.unloadModel() }
                settingsRepository.setUseLocalLlm(false)
                Toast.makeText(application, "Switched back to cloud API", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // With no downloaded file the stored setting stays as it was; only the download dialog
            // opens, and downloadModel continues from there.
            if (!modelManager.isDownloaded(model)) {
                uiState.update { it.copy(showModelDownloadDialog = true) }
                return@launch
            }
            try {
                val result = localLLMService.loadModel(model)
                // loadModel can report an error as a failed Result or by throwing; both paths
                // leave useLocalLlm unchanged and only show a toast.
                if (result.isFailure) {
                    Toast.makeText(application, "Failed to load model: " + result.exceptionOrNull()?.message, Toast.LENGTH_LONG).show()
                    return@launch
                }
                // Turned on only after the load succeeds, so this method never stores true for a
                // model that failed to load.
                settingsRepository.setUseLocalLlm(true)
                Toast.makeText(application, "Local " + model.displayName + " model loaded successfully!", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Error loading local model", e)
                Toast.makeText(application, "Error: " + e.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /** The download dialog's confirm (SettingsViewModelAction 22): it closes and the selected model downloads. */
    fun downloadModel() {
        uiState.update { it.copy(showModelDownloadDialog = false) }
        val model = uiState.value.selectedModel
        // The model is read after the dialog closes; the download runs in collectModelDownload,
        // launched in viewModelScope, so it is cancelled if the view model is cleared.
        viewModelScope.launch { collectModelDownload(this@SettingsViewModel, model) }
    }

    fun dismissModelDownloadDialog() = uiState.update { it.copy(showModelDownloadDialog = false) }

    /** Delete model (SettingsViewModelAction 20): the confirmation opens. */
    fun showDeleteModelDialog() = uiState.update { it.copy(showDeleteModelDialog = true) }

    fun dismissDeleteModelDialog() = uiState.update { it.copy(showDeleteModelDialog = false) }

    /** The delete confirmation (SettingsViewModelAction 24): it closes and the model's file goes. */
    fun deleteModel() {
        uiState.update { it.copy(showDeleteModelDialog = false) }
        val model = uiState.value.selectedModel
        // selectedModel is read after the dialog flag is cleared, and the removal runs in
        // deleteAccountData inside viewModelScope.
        viewModelScope.launch { deleteAccountData(this@SettingsViewModel, model) }
    }

    /** Backup, step one: the password dialog opens. */
    fun backupConversations() {
        uiState.update { it.copy(showBackupPasswordDialog = true) }
    }

    /** "Clear all conversations", once confirmed: the conversations and their messages leave this device. */
    fun clearAllConversations() {
        viewModelScope.launch {
            // Runs in a fixed order: messages, then conversations, then the vector store, then the
            // stored user name set to an empty string. An exception at any step skips the later
            // ones.
            messageDao.deleteAllMessages()
            conversationDao.deleteAllConversations()
            // The assistant's memory of them and the user's name go too (SettingsActionCoroutine
            // case 1).
            vectorStore.clearAll()
            settingsRepository.setUserName("")
        }
    }

    fun dismissBackupPasswordDialog() {
        uiState.update { it.copy(showBackupPasswordDialog = false) }
    }

    /** Backup, step two: the dialog closes and the encrypted backup goes to Downloads (EmailCoordinator). */
    fun backupDatabaseWithPassword(password: String) {
        // One update closes the dialog, turns on the progress flag and clears any earlier message.
        // This method turns the flag off again only when the coordinator throws.
        uiState.update { it.copy(showBackupPasswordDialog = false, isBackupInProgress = true, backupMessage = null) }
        viewModelScope.launch {
            try {
                EmailCoordinator.backupDatabaseWithPassword(this@SettingsViewModel, password)
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Backup failed", e)
                // The error text goes into backupMessage for the screen; an exception with the
                // message "disk full" shows "Error: disk full".
                uiState.update { it.copy(isBackupInProgress = false, backupMessage = "Error: " + e.message) }
            }
        }
    }

    fun onBackupSaved(fileName: String, messageCount: Int, conversationCount: Int) {
        // The long toast puts the file name and the counts on two lines, for example "Backup saved
        // to Downloads/x.db.enc" then "240 messages from 12 conversations".
        Toast.makeText(application, "Backup saved to Downloads/$fileName\n$messageCount messages from $conversationCount conversations", Toast.LENGTH_LONG).show()
    }

    fun onBackupSaved(fileName: String) {
        // Variant of the toast without the counts.
        Toast.makeText(application, "Backup saved to Downloads/$fileName", Toast.LENGTH_LONG).show()
    }

    fun onBackupFailed() {
        // Only shows a toast; isBackupInProgress and backupMessage are left unchanged.
        Toast.makeText(application, "Failed to create backup file", Toast.LENGTH_SHORT).show()
    }

    /** Restore, step one: the picked backup file waits for its password. */
    fun onRestoreFilePicked(uri: Uri) {
        // The URI stays in state until a password is submitted or the dialog is dismissed; picking
        // another file replaces it.
        uiState.update { it.copy(pendingRestoreUri = uri, showRestorePasswordDialog = true) }
    }

    fun dismissRestorePasswordDialog() {
        // Clearing the URI makes a later restoreDatabaseWithPassword call return at once.
        uiState.update { it.copy(pendingRestoreUri = null, showRestorePasswordDialog = false) }
    }

    /**
     * Restore, step two: decrypts the picked backup with [password] and adds its conversations,
     * messages and memory to this device. A wrong password is reported and nothing is changed.
     */
    fun restoreDatabaseWithPassword(password: String) {
        // With no file pending, returns without changing any state.
        val uri = uiState.value.pendingRestoreUri ?: return
        // The pending URI is cleared in the same update that starts the restore, so a second
        // submit stops at the check above instead of restoring the file twice.
        uiState.update { it.copy(pendingRestoreUri = null, showRestorePasswordDialog = false, isRestoreInProgress = true, operationStatus = "Restoring...") }
        viewModelScope.launch {
            // Copying, decryption and database work run on the IO dispatcher.
            // restoreDatabaseBackup turns any Exception into a RestoreResult, so the update below
            // always runs.
            val result = withContext(Dispatchers.IO) { restoreDatabaseBackup(uri, password) }
            uiState.update { it.copy(isRestoreInProgress = false, operationStatus = result.message) }
            // The status message stays visible for 5 seconds and is then cleared.
            delay(5000L)
            // The clear is unconditional, so a status written by another operation within those
            // five seconds is cleared as well.
            uiState.update { it.copy(operationStatus = null) }
        }
    }

    /**
     * Reports each failure as a RestoreResult with success false and zero counts instead of
     * throwing; its message is what the screen shows.
     */
    private suspend fun restoreDatabaseBackup(uri: Uri, password: String): RestoreResult {
        try {
            // The backup is copied to a cache file first because decryption works on the complete
            // file contents.
            val encryptedFile = File(context.cacheDir, "temp_encrypted_restore_" + System.currentTimeMillis() + ".db.enc")
            // If the resolver returns no stream, the restore ends before any cache file is
            // written.
            val stream = context.contentResolver.openInputStream(uri)
                ?: return RestoreResult(false, "Error: Could not read backup file", 0, 0)
            // use closes both streams even if the copy throws.
            stream.use { input -> FileOutputStream(encryptedFile).use { input.copyTo(it) } }
            val decryptedBytes = try {
                // The whole encrypted file is read into memory and decrypted in one call.
                BackupCrypto.decrypt(password, encryptedFile.readBytes())
            } catch (e: BackupDecryptionException) {
                // The cache copy is deleted before returning the exception's message, or "Failed
                // to decrypt backup" when it has none; other exception types fall through to the
                // outer catch.
                encryptedFile.delete()
                return RestoreResult(false, e.message ?: "Failed to decrypt backup", 0, 0)
            }
            // A second timestamped cache file holds the plaintext, since SQLiteDatabase opens
            // databases by path.
            val restoreFile = File(context.cacheDir, "temp_restore_" + System.currentTimeMillis() + ".db")
            restoreFile.writeBytes(decryptedBytes)
            // The encrypted copy is no longer needed once the plaintext has been written.
            encryptedFile.delete()
            try {
                // Opening read-only checks that the decrypted bytes form a readable database.
                SQLiteDatabase.openDatabase(restoreFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY).close()
            } catch (e: Exception) {
                // A file that does not open as SQLite is deleted and reported with the exception's
                // message; nothing has been imported at this point.
                restoreFile.delete()
                return RestoreResult(false, "Error: Invalid database file after decryption - " + e.message, 0, 0)
            }
            val outcome = try {
                // finally deletes the plaintext file whether importBackup returns or throws; a
                // throw then reaches the outer catch as "Error: " plus its message.
                importBackup(restoreFile)
            } finally {
                restoreFile.delete()
            }
            return outcome
        } catch (e: Exception) {
            return RestoreResult(false, "Error: " + e.message, 0, 0)
        }
    }

    /**
     * Adds the backup's tables (as EmailCoordinator.createBackupWithData writes them) to this
     * device: conversations and messages through their DAOs, memory rows through the vector store.
     * Rows already here are kept.
     */
    private suspend fun importBackup(file: File): RestoreResult {
        // Opened read-only, so the import cannot change the copy; use closes it after the three
        // queries.
        val backup = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
        var conversations = 0
        var embeddings = 0
        // Tables are read in the order conversations, messages, memory. Nothing here wraps the
        // inserts in a transaction, so rows written before a failure stay.
        backup.use { db ->
            db.rawQuery("SELECT id, title, createdAt, updatedAt, messageCount FROM conversations", null).use { c ->
                while (c.moveToNext()) {
                    // Column indices follow the SELECT list. A failed insert is skipped and not
                    // counted, so conversations counts only rows that went in.
                    val added = runCatching {
                        conversationDao.insertConversation(ConversationEntity(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3), c.getInt(4)))
                    }
                    if (added.isSuccess) conversations++
                }
            }
            // Messages are inserted one by one and failures are skipped; unlike conversations they
            // are not counted. Nullable columns are checked with isNull so that NULL becomes a
            // Kotlin null.
            db.rawQuery("SELECT id, role, content, timestamp, conversationId, embedding, motionState FROM messages", null).use { c ->
                while (c.moveToNext()) {
                    runCatching {
                        messageDao.insertMessage(
                            MessageEntity(
                                id = c.getLong(0), role = c.getString(1), content = c.getString(2), timestamp = c.getLong(3),
                                conversationId = if (c.isNull(4)) null else c.getString(4),
                                embedding = if (c.isNull(5)) null else c.getBlob(5),
                                motionState = if (c.isNull(6)) null else c.getString(6),
                            )
                        )
                    }
                }
            }
            // Memory rows are not wrapped in runCatching: one failing row throws out of
            // importBackup, and the restore reports an error even though the rows inserted before
            // it stay.
            db.rawQuery("SELECT message_id, conversation_id, content, role, timestamp, motion_state, embedding FROM vec_embeddings", null).use { c ->
                while (c.moveToNext()) {
                    // The blob is read as little-endian 32-bit floats, four bytes each: a
                    // 1536-byte blob gives 384 values, and trailing bytes short of four are
                    // ignored.
                    val bytes = ByteBuffer.wrap(c.getBlob(6)).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer()
                    val vector = FloatArray(bytes.remaining()).also { bytes.get(it) }
                    // Arguments follow the SELECT order, except that the embedding goes last as
                    // the decoded vector; a NULL motion_state is passed as null.
                    vectorStore.storeEmbedding(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4), if (c.isNull(5)) null else c.getString(5), vector)
                    embeddings++
                }
            }
        }
        // The message counts memory rows as messages: 120 embeddings and 8 inserted conversations
        // read "Restored 120 messages from 8 conversations", and the same two numbers follow in
        // the result.
        return RestoreResult(true, "\u2705 Restored $embeddings messages from $conversations conversations", embeddings, conversations)
    }

    /** Loads the usage card from the backend (user/stats); an error is shown in the card. */
    fun loadUsageStats() {
        // Loading starts and any old error is cleared before the request, so the card only shows
        // the newest outcome.
        uiState.update { it.copy(isLoadingStats = true, statsError = null) }
        viewModelScope.launch {
            try {
                val stats = relayApiService.getUserStats()
                // On success usageStats is replaced, and statsError stays null from the update
                // above.
                uiState.update { it.copy(usageStats = stats, isLoadingStats = false) }
            } catch (e: Exception) {
                // Failures also go to apiLogs; a null message shows as "Error" in the card.
                appendLog("Usage stats error: ${e.message}")
                uiState.update { it.copy(isLoadingStats = false, statsError = e.message ?: "Error") }
            }
        }
    }

    /**
     * Sends the same request again; a refresh while one is pending starts a second request.
     */
    fun refreshUsageStats() = loadUsageStats()

    /** Reads the current plan from the backend into the state (loadSubscriptionStatus). */
    fun refreshSubscription() {
        viewModelScope.launch { loadSubscriptionStatus() }
    }

    fun signOut() {
        // Only the session is cleared here. userEmail and legalStatusState change only through
        // authState, which this view model never sets directly.
        viewModelScope.launch { authRepository.clearSession() }
    }

    /** Delete account, step one: the backend mails a code; the dialog then asks for it. */
    fun deleteAccount() {
        // Opening the dialog also clears any error left from an earlier attempt.
        uiState.update { it.copy(showDeleteAccountDialog = true, deleteAccountError = null) }
    }

    fun dismissDeleteAccount() {
        // Resets both dialogs, the sent flag and the error, so the next attempt starts at the
        // reason dialog.
        uiState.update {
            it.copy(showDeleteAccountDialog = false, showDeleteAccountOtpDialog = false, deleteAccountOtpSent = false, deleteAccountError = null)
        }
    }

    fun requestDeleteAccount(reason: String) {
        // deleteAccountLoading stays true until the Result comes back, and both branches turn it
        // off.
        uiState.update { it.copy(deleteAccountLoading = true, deleteAccountError = null) }
        viewModelScope.launch {
            authRepository.requestDeleteAccount(reason)
                .onSuccess {
                    uiState.update {
                        // Success swaps the dialogs: the reason dialog closes and the code dialog
                        // opens with deleteAccountOtpSent set.
                        it.copy(deleteAccountLoading = false, showDeleteAccountDialog = false, showDeleteAccountOtpDialog = true, deleteAccountOtpSent = true)
                    }
                }
                .onFailure { e -> uiState.update { it.copy(deleteAccountLoading = false, deleteAccountError = e.message) } }
        }
    }

    fun confirmDeleteAccount(code: String) {
        uiState.update { it.copy(deleteAccountLoading = true, deleteAccountError = null) }
        viewModelScope.launch {
            // A failed Result keeps the code dialog open with its message in deleteAccountError;
            // success only closes the dialog and the loading flag.
            authRepository.confirmDeleteAccount(code)
                .onSuccess { uiState.update { it.copy(deleteAccountLoading = false, showDeleteAccountOtpDialog = false) } }
                .onFailure { e -> uiState.update { it.copy(deleteAccountLoading = false, deleteAccountError = e.message) } }
        }
    }
}

/** The state before the stored settings arrive: the defaults SyncPreferences answers with. */
fun initialSettingsUiState() = SettingsUiState(
    isMotionAwareEnabled = true, isBatteryAwareEnabled = true, isDarkModeEnabled = false, isReederModeEnabled = false,
    isCustomColorModeEnabled = false, currentBatteryLevel = 100, isBackupInProgress = false, isRestoreInProgress = false,
    backupMessage = null, operationStatus = null, customBackgroundColor = Color.Black, customTextColor = Color.Green,
    previewBackgroundColor = Color.Black, previewTextColor = Color.Green, showBackupPasswordDialog = false,
    showRestorePasswordDialog = false, pendingRestoreUri = null, selectedTheme = "blue", isStreamingEnabled = true,
    isPrivateMemoryEnabled = true, isGrokVoiceAgentEnabled = false, aiTextProvider = "openai", usageStats = null,
    isLoadingStats = false, statsError = null, isSystemInfoToolEnabled = true, isBatteryToolEnabled = true,
    isStorageToolEnabled = true, isNetworkToolEnabled = true, isContactsToolEnabled = true, isMessagesToolEnabled = true,
    preferredLanguage = "English", isLocalLLMEnabled = false, isCloudRaiEnabled = true, isMaxSecureModeEnabled = false,
    aiSummaryMode = "OPTIONAL", aiSummaryTone = "NEUTRAL", aiSummaryPerspective = "NEUTRAL", aiSummaryLength = "MEDIUM",
    composeRaiSubjectEnabled = true, composeRaiTone = "NONE", composeRaiPerspective = "NONE", composeRaiLength = "MEDIUM",
    aiSummaryUseLocal = false, aiReplyUseLocal = false, aiComposeUseLocal = false, isLivenessProofEnabled = false,
    isVoiceEnhanceEnabled = true, isAutoGenerateRepliesEnabled = false, isSmartNotificationsEnabled = true,
    notificationUrgencyThreshold = "0.6", isWakeWordEnabled = false, signatureName = "",
    selectedModel = DispatcherHolder.defaultModel, isSelectedModelExtracted = false, isModelDownloading = false,
    modelDownloadProgress = 0f, modelDownloadMessage = null, showModelDownloadDialog = false, showDeleteModelDialog = false,
    isGmailConnected = false, gmailAccountEmail = null, gmailSyncInProgress = false, gmailSyncMessage = null,
    gmailEmailCount = 0, gmailUniqueSendersCount = 0, gmailConsentIntent = null, showExchangeAccountDialog = false,
    isExchangeConnected = false, exchangeAccountEmail = null, exchangeServerUrl = null, exchangeDiscoveredServerUrl = null,
    exchangeConnecting = false, exchangeErrorMessage = null, emailProvider = "GMAIL", showGmailInInbox = true,
    showEwsInInbox = true, gmailAutoSyncReadState = true, gmailAccentGradient = "rai_ember", ewsAccentGradient = "purple_pink",
    userEmail = null, userPlan = "FREE", subscriptionStatus = null, renewsAt = null, daysUntilRenewal = null,
    tokensUsed = 0L, tokensLimit = 0L, isLoadingSubscription = false, subscriptionError = null,
    showDeleteAccountDialog = false, showDeleteAccountOtpDialog = false, deleteAccountLoading = false,
    deleteAccountError = null, deleteAccountOtpSent = false, isAddingAccount = false, addAccountError = null,
)
