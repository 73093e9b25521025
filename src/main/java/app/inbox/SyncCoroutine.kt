/*
 * Two suspend helpers act on view models. removeSavedEmails deletes each record's thread locally,
 * then moves Gmail-sourced threads to the trash on the server, restoring the local rows if that
 * call fails; it tallies the results, reports them, then reloads and notifies. syncAccount picks
 * the Gmail API or IMAP by provider, fetches up to 50 messages, stamps the last sync time and
 * hands the result to success or failure actions on the Main dispatcher. Gmail accounts with few
 * recent emails also get a follow-up fetch launched for the session.
 */
package app.inbox

import android.util.Log
import app.chat.SyncTaskCoroutine
import app.chat.ViewModelTaskCoroutine
import app.mail.GmailRepository
import app.settings.ui.ApplicationScope
import app.settings.ui.SyncFailureAction
import app.settings.ui.SyncSuccessAction
import app.storage.BackgroundTask
import app.ui.compose.EmailTaskContinuation
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.flow.tracker.launchForSession

/**
 * Records are handled one at a time, and a throw in one record does not stop the others. The outer
 * catch covers failures in toRecords, reload, notifyChanged or the messages themselves.
 */
suspend fun removeSavedEmails(records: Set<AccountRecord>, model: InboxViewModel) {
    val emailDao = model.emailDao
    try {
        var failures = 0
        var successes = 0
        records.size
        model
            .toRecords(records)
            .forEach { record ->
                try {
                    /**
                     * The thread's rows are read before the delete so the rollback below has
                     * something to reinsert; a read taken after the delete would find nothing.
                     */
                    val removed = emailDao.getEmailsByThreadId(record.emailId)
                    emailDao.deleteThread(record.emailId)
                    /**
                     * Only an exact "GMAIL" source reaches the server; any other record counts as
                     * a success after the local delete alone.
                     */
                    if (record.accountSource == "GMAIL") {
                        val saved = model.gmailRepository.trashMessage(record.emailId, record.accountEmail)
                        if (saved.isFailure) {
                            Log.w("InboxViewModel", "Failed to sync unarchive to Gmail for ${record.emailId}: ${saved.exceptionOrNull()?.message}")
                            // Server sync failed, so the local change is rolled back and counted as a failure
                            emailDao.insertEmails(removed)
                            // return@forEach only ends this record's lambda, so successes++ is
                            // skipped and the loop moves on to the next record.
                            failures++
                            return@forEach
                        }
                    }
                    successes++
                } catch (e: Exception) {
                    // A record that throws is logged and counted as a failure.
                    Log.e("InboxViewModel", "Failed to remove email ${record.emailId} from Saved", e)
                    failures++
                }
            }
        // Both notices can appear: with 3 records and 1 server failure, the status reads "Couldn't
        // remove 1 email(s)…" and the message reads "2 removed from Saved". An empty set shows
        // neither, but the reload still runs.
        if (failures > 0) {
            model.statusState.value = "Couldn't remove $failures email(s) from Saved on the server"
        }
        if (successes > 0) {
            model.showMessage(
                text = "$successes removed from Saved",
                onDone = null
            )
        }
        // The reload runs whatever the counts, so the view shows both the deleted rows and any
        // rows restored by rollback.
        model.reload()
        model.notifyChanged()
    } catch (e: Exception) {
        Log.e("InboxViewModel", "Failed to remove emails from Saved", e)
        model.showMessage(
            text = "Failed to remove from Saved: ${e.message}",
            onDone = null
        )
    }
}

suspend fun syncAccount(
    model: SettingsViewModel,
    entity: EmailAccountEntity,
    callback: ValueCallback2
) {
    val database = model.database
    val accountRepository = model.emailAccountRepository
    try {
        model.logFromCallback("Starting sync for ${entity.accountId}...")
        if (entity.provider == "GMAIL") {
            model.logFromCallback("Connecting to Gmail API...")
            val gmailRepository = GmailRepository(
                context = model.application,
                authManager = model.gmailAuthManager,
                emailDao = database.emailDao(),
                sentEmailDao = database.sentEmailDao(),
                emailEmbeddingService = model.emailEmbeddingService,
                userSession = model.userSession
            )
            model.logFromCallback("Fetching emails from Gmail for ${entity.accountId}...")
            // A single pass is capped at 50 messages, which is also the threshold used for the
            // recent count below.
            val fetchResult = gmailRepository.fetchMessagesFor(accountId = entity.accountId, maxResults = 50)
            if (fetchResult.isSuccess) {
                // A success that carries a null value is reported as 0 emails.
                val fetchCount = fetchResult.getOrNull() ?: 0
                model.logFromCallback("✓ Synced $fetchCount emails successfully")
                accountRepository.touchLastSync(entity.id)
                // The window is 30 days in milliseconds: 30L*24*60*60*1000 = 2,592,000,000. The
                // 30L keeps the product in Long.
                val count = database.emailDao().countForAccountSince(
                    accountId = entity.accountId,
                    since = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000)
                )
                // Fewer than 50 recent emails: keep fetching in the background
                val isNotEmpty = count < 50
                model.refreshSubscription()
                // The success and failure actions take the callback and run on the Main
                // dispatcher, while the fetch work above runs in the caller's context.
                withContext(Dispatchers.Main) {
                    SyncSuccessAction(
                        model = model,
                        count = fetchCount,
                        callback = callback,
                        provider = EmailAccountEntity.PROVIDER_GMAIL
                    )
                }
                if (isNotEmpty) {
                    // The task runs in ApplicationScope.scope on IO, so it can outlive this call.
                    // It is started only after the success action has returned.
                    launchForSession(
                        ApplicationScope.scope,
                        model.userSession,
                        model.userId,
                        Dispatchers.IO,
                        SyncTaskCoroutine(
                            model = model,
                            userId = model.userId,
                            gmailRepository = gmailRepository,
                            accountEntity = entity
                        )
                    )
                }
            } else {
                // An exception with no message falls back to "Unknown error", and the same text is
                // logged, stored and shown.
                val message = fetchResult.exceptionOrNull()?.message ?: "Unknown error"
                model.logFromCallback("✗ Error: $message")
                accountRepository.updateDisplayName(entity.id, message)
                withContext(Dispatchers.Main) {
                    SyncFailureAction(
                        model = model,
                        message = message,
                        callback = callback,
                        provider = EmailAccountEntity.PROVIDER_GMAIL
                    )
                }
            }
        } else {
            model.logFromCallback("Connecting to IMAP server...")
            val password = accountRepository.getPassword(entity)
            // With no stored password, no fetch is attempted and EmailTaskContinuation gets the
            // callback. The return means no success or failure action runs.
            if (password == null) {
                model.logFromCallback("✗ No password found for account")
                withContext(Dispatchers.Main) {
                    EmailTaskContinuation(model, callback)
                }
                return
            }
            model.logFromCallback("Fetching emails from server...")
            // Unlike the Gmail path, IMAP makes no recent-count check and launches no background
            // follow-up.
            val fetchResult = model.imapRepository.fetchEmailsForAccount(entity, password, 50)
            if (fetchResult.isSuccess) {
                val fetchCount = fetchResult.getOrNull() ?: 0
                model.logFromCallback("✓ Synced $fetchCount emails successfully")
                accountRepository.touchLastSync(entity.id)
                model.refreshSubscription()
                withContext(Dispatchers.Main) {
                    SyncSuccessAction(
                        model = model,
                        count = fetchCount,
                        callback = callback,
                        provider = EmailAccountEntity.PROVIDER_IMAP
                    )
                }
            } else {
                val message = fetchResult.exceptionOrNull()?.message ?: "Unknown error"
                model.logFromCallback("✗ Error: $message")
                accountRepository.updateDisplayName(entity.id, message)
                withContext(Dispatchers.Main) {
                    SyncFailureAction(
                        model = model,
                        message = message,
                        callback = callback,
                        provider = EmailAccountEntity.PROVIDER_IMAP
                    )
                }
            }
        }
    } catch (recoverableException: UserRecoverableAuthIOException) {
        // update applies copy atomically to the state flow. It keeps the other fields and exposes
        // the exception's intent so the user can grant access.
        model.settingsState.update {
            it.copy(
                operationStatus = "Permission required",
                permissionIntent = recoverableException.intent
            )
        }
        withContext(Dispatchers.Main) {
            BackgroundTask(callback)
        }
    } catch (e: CancellationException) {
        // UserRecoverableAuthIOException is an IOException and CancellationException is also an
        // Exception, so both catches must come before the general one. Rethrowing lets
        // cancellation propagate instead of being reported as a sync failure.
        throw e
    } catch (exception: Exception) {
        // Only the message is logged, not the stack trace, before ViewModelTaskCoroutine receives
        // the exception and callback.
        Log.e("SettingsViewModel", "Failed to sync emails: ${exception.message}")
        withContext(Dispatchers.Main) {
            ViewModelTaskCoroutine(model, exception, callback)
        }
    }
}
