/*
 * Runs one Gmail sync for the settings screen and reports each stage through the view model's
 * settings state flow. It first marks the state as syncing. It then builds a repository, syncs,
 * and reads fresh totals from the database. On success it calls SettingsActionCoroutine on the
 * main thread, and on failure it calls ErrorToastCoroutine there instead. In both cases the status
 * message is cleared three seconds later.
 */
package app.settings.ui

import android.util.Log
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.mail.GmailSignInManager
import app.mail.GmailRepository

class SyncGmailCoroutine(private val settingsViewModel: SettingsViewModel) {
    suspend fun run() {
        val database = settingsViewModel.database
        val settingsState = settingsViewModel.settingsState
        try {
            settingsState.update { it.copy(isSyncing = true, message = "Syncing emails...") }

            try {
                // A new sign-in manager and repository are built on every run. Nothing is kept
                // between syncs.
                val signInManager = GmailSignInManager(settingsViewModel.application)
                val dao = database.emailDao()
                val sentEmailDao = database.sentEmailDao()
                val repo = GmailRepository(settingsViewModel.application, signInManager, dao, sentEmailDao, settingsViewModel.emailEmbeddingService, settingsViewModel.userSession)
                val syncResult = repo.syncEmails(50)

                if (syncResult.isFailure) {
                    // A failed Result is turned into a thrown exception so the outer catch reports
                    // it. A generic exception stands in when the Result holds none.
                    throw syncResult.exceptionOrNull() ?: Exception("Sync failed")
                }

                // A null count is treated as zero synced emails.
                val syncedCount = syncResult.getOrNull() ?: 0
                val totalEmails = dao.countAll()
                val distinctSenders = dao.countDistinctSenders()

                // The totals are queried after the sync, so they cover every stored email and
                // sender, not only those added by this run.
                settingsState.update { it.copy(isSyncing = false, message = "Synced $syncedCount emails", emailCount = totalEmails, senderCount = distinctSenders) }

                withContext(Dispatchers.Main) { SettingsActionCoroutine(settingsViewModel, syncedCount).run() }

                // Clear message after 3 seconds
                delay(3000)
                // Only the message is reset. The counts set above stay in the state.
                settingsState.update { it.copy(message = null) }

            } catch (recoverable: UserRecoverableAuthIOException) {
                // The intent lets the user grant the missing Gmail access
                settingsState.update { it.copy(
                    isSyncing = false,
                    message = "Permission required",
                    recoveryIntent = recoverable.intent
                ) }
                // Returning here skips the outer handlers, so no error toast is shown. The
                // "Permission required" message and the recovery intent stay in the state.
                return
            }
        } catch (cancelled: CancellationException) {
            // This catch comes before the generic Exception one so that cancellation is not
            // reported as a sync failure. It clears the syncing flag and rethrows, so coroutine
            // cancellation still propagates.
            settingsState.update { it.copy(isSyncing = false) }
            throw cancelled
        } catch (e: Exception) {
            Log.e("SettingsViewModel", "Gmail sync failed", e)
            settingsState.update { it.copy(isSyncing = false, message = "Sync failed: ${e.message}") }

            // The toast is shown on the main dispatcher. It receives the exception itself rather
            // than the message text.
            withContext(Dispatchers.Main) { ErrorToastCoroutine(settingsViewModel, e).run() }

            // Clear error message after 3 seconds
            delay(3000)
            settingsState.update { it.copy(message = null) }
        }
    }
}
