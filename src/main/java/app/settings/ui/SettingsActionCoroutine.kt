/*
 * Runs one of several settings-screen jobs, picked by caseId, against the shared
 * SettingsViewModel. It returns Unit, or the usage stats response for case 3. The status and usage
 * cases write the view model's settings state through compareAndSet retry loops. Case 2 runs case
 * 1 on the IO dispatcher, and case 4 does the same with case 3, so their work runs off the
 * caller's thread while the state updates stay in the outer coroutine. The collecting cases and
 * case 5 keep suspending for as long as their flows emit or the coroutine stays active.
 */
package app.settings.ui

import android.util.Log
import android.widget.Toast
import app.ui.screens2.ConversationSearchContinuation
import app.vector.VectorStoreTask
import com.ixrovio.raiemail.data.models.UsageStatsResponse
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.withContext

// caseId selects which settings action runs; any other value shows the Gmail sync toast for count.
class SettingsActionCoroutine(private val viewModel: SettingsViewModel, private val caseId: Int = 16, private val count: Int = 0) { suspend fun run(scope: CoroutineScope? = null): Any? { val settingsState = viewModel.settingsState
                when (caseId) {
0 ->                 {
                    SettingsViewModel.detectExchangeServer(viewModel)
                    return Unit
}
1 -> {
            val vectorDatabase = viewModel.vectorDatabase
            // The VectorStoreTask built on the vector database is the withContext block on IO. It
            // finishes before repository maintenance starts, and only after both is an empty user
            // name written.
            withContext(Dispatchers.IO, VectorStoreTask(vectorDatabase, null, 0))
            viewModel.conversationRepository.runMaintenance()
            val settingsRepository = viewModel.settingsRepository
            settingsRepository.setUserName("")
            return Unit
}
2 -> {
            // Each do-while reads the current state, copies it with the new field values and
            // retries if another writer changed the state in between, so a concurrent update is
            // not lost.
            do { val value = settingsState.value } while (!settingsState.compareAndSet(value, value.copy(statusMessage = "Clearing all conversations...")))
            try {
                // Clearing is delegated to case 1 on the IO dispatcher. Any exception it throws
                // lands in the catch below, which shows the error message instead of the success
                // one.
                withContext(Dispatchers.IO) { SettingsActionCoroutine(viewModel, 1).run(this) }
                do { val value = settingsState.value } while (!settingsState.compareAndSet(value, value.copy(statusMessage = "\u2705 All conversations cleared successfully")))
                withContext(Dispatchers.Main, ConversationsClearedAction(viewModel, null, 3))
                // The success message stays visible for 3000 ms before it is reset to null. The
                // failure branch follows the same timing.
                delay(3000L)
                do { val value = settingsState.value } while (!settingsState.compareAndSet(value, value.copy(statusMessage = null)))
            } catch (e2: Exception) {
                Log.e("SettingsViewModel", "Failed to clear conversations", e2)
                do { val value = settingsState.value } while (!settingsState.compareAndSet(value, value.copy(statusMessage = "Error: Failed to clear conversations")))
                withContext(Dispatchers.Main, ReportSyncFailureAction(viewModel, e2, null, 0))
                delay(3000L)
                do { val value = settingsState.value } while (!settingsState.compareAndSet(value, value.copy(statusMessage = null)))
            }
            return Unit
}
3 -> {
            // This is the only case that returns something other than Unit. Case 4 casts the
            // result to UsageStatsResponse.
            return viewModel.relayApiService.getUserStats()
}
4 -> {
            // With no network, loading is switched off and the error is set without calling the
            // service.
            if (!viewModel.connectivityService.isNetworkAvailable()) {
                do { val value = settingsState.value } while (!settingsState.compareAndSet(value, value.copy(isLoadingUsage = false, usageError = "No internet connection")))
                return Unit
            }
            // Loading is set to true and any old error is cleared before the request, so the state
            // shows loading for the length of the call.
            do { val value = settingsState.value } while (!settingsState.compareAndSet(value, value.copy(isLoadingUsage = true, usageError = null)))
            try {
                val response = withContext(Dispatchers.IO) { SettingsActionCoroutine(viewModel, 3).run(this) } as UsageStatsResponse
                do { val value = settingsState.value } while (!settingsState.compareAndSet(value, value.copy(usageStats = response, isLoadingUsage = false, usageError = null)))
                response.username
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Failed to fetch usage stats", e)
                do {
                    val value = settingsState.value
                    // If the exception has no message, the fixed fallback text becomes usageError.
                    // Any earlier stats are dropped in the same update.
                    val message = e.message ?: "Failed to load usage statistics"
                } while (!settingsState.compareAndSet(value, value.copy(usageStats = null, isLoadingUsage = false, usageError = message)))
            }
            return Unit
}
5 -> {
    // Refreshes the device info every 5 seconds until cancelled
    do { val deviceInfo = viewModel.deviceInfoProvider.getDeviceInfo()
            // Only batteryLevel is copied from each reading. Nothing else from the device info
            // reaches the state.
            do { val value = settingsState.value } while (!settingsState.compareAndSet(value, value.copy(batteryLevel = deviceInfo.batteryLevel)))
            delay(5000L)
        } while (true)
}
6 -> {
            // collect suspends while the accounts flow is active and passes each emission to
            // SettingsLambda variant 0. The return is reached only if the flow completes. Cases 8
            // to 15 follow the same pattern with variants 1 to 8.
            viewModel.emailAccountRepository.accounts.collect(SettingsLambda(viewModel, 0))
            return Unit
}
7 -> {
            val repository = viewModel.settingsRepository
            val flows = arrayOf(repository.notificationsEnabled, repository.darkModeEnabled, repository.autoSyncEnabled, repository.syncFrequency, repository.aiSuggestionsEnabled, repository.aiModel, repository.replyTone, repository.emailSignature, repository.autoCategorize, repository.smartSummaries, repository.priorityInbox, repository.readReceipts, repository.vibrationEnabled, repository.soundEnabled, repository.quietHoursEnabled, repository.quietHoursStart, repository.syncToggleD, repository.quietHoursEnd, repository.appLanguage, repository.fontScale, repository.compactMode, repository.showPreviews, repository.swipeActions, repository.undoSendDelay, repository.defaultAccountId, repository.backgroundSync, repository.wifiOnlySync, repository.batterySaver, repository.analyticsEnabled, repository.crashReporting, repository.relayEnabled, repository.relayServerUrl, repository.exchangeServer, repository.exchangeUsername, repository.exchangeEnabled, repository.gmailSyncEnabled, repository.semanticSearchEnabled)
            // combineTransform emits nothing until every listed flow has produced a value. After
            // that it reruns the ConversationSearchContinuation transform whenever any of them
            // emits. The bare collect() ignores the emitted values and only keeps the combination
            // running.
            combineTransform(*flows, transform = ConversationSearchContinuation(null, viewModel, 1)).collect()
            return Unit
}
8 -> {
            val flow = viewModel.settingsRepository.accountStatus
            flow.collect(SettingsLambda(viewModel, 1))
            return Unit
}
9 -> {
            viewModel.settingsRepository.lastSyncTime.collect(SettingsLambda(viewModel, 2))
            return Unit
}
10 -> {
            viewModel.settingsRepository.syncedEmailCount.collect(SettingsLambda(viewModel, 3))
            return Unit
}
11 -> {
            viewModel.settingsRepository.storageUsage.collect(SettingsLambda(viewModel, 4))
            return Unit
}
12 -> {
            viewModel.settingsRepository.aiUsage.collect(SettingsLambda(viewModel, 5))
            return Unit
}
13 -> {
            viewModel.settingsRepository.relayToken.collect(SettingsLambda(viewModel, 6))
            return Unit
}
14 -> {
            viewModel.settingsRepository.userEmail.collect(SettingsLambda(viewModel, 7))
            return Unit
}
15 -> {
            viewModel.settingsRepository.exchangeStatus.collect(SettingsLambda(viewModel, 8))
            return Unit
}
else -> {
            // count is placed into the message text and is 0 when the constructor was not given
            // one.
            Toast.makeText(viewModel.application, "Synced $count emails from Gmail", 0).show()
            return Unit
}
} }
}
