/*
 * Refreshes the inbox by syncing Gmail accounts, an Exchange inbox and every stored account, then
 * reloading up to 200 stored emails into the view model. isLoading is set for the whole run and
 * cleared in finally, whatever happens. Each account and each sync stage has its own catch, so one
 * failure is logged and the next account or stage still runs. Only an exception that escapes those
 * inner handlers sets errorMessage.
 */
package app.inbox

import android.util.Log
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.flow.first

internal suspend fun InboxViewModel.syncInbox(isManualRefresh: Boolean) {
        isLoading.value = true
        // Only a manual refresh clears the previous error; an automatic sync leaves it on screen.
        if (isManualRefresh) errorMessage.value = null

        try {
            // first() reads the current value of each settings flow once instead of collecting it;
            // both flags are also passed to processEmails at the end.
            val forceSync = settingsRepository.showGmailInInbox.first()
            val isSyncing = settingsRepository.showEwsInInbox.first()

            // Check Gmail accounts from repository
            val allAccounts = accountRepository.accountDao.getAll()
            // A stored GMAIL account lets Gmail sync run even when gmailAuthManager reports no
            // signed-in user.
            val hasGmailAccounts = allAccounts.any { it.provider == "GMAIL" }

            // Sync Gmail accounts via Gmail fetch (Gmail uses OAuth, not IMAP)
            if (forceSync && (gmailAuthManager.isSignedIn() || hasGmailAccounts)) {
                try {
                    val gmailAccounts = accountRepository.accountDao.getAll().filter { it.provider == "GMAIL" }
                    if (gmailAccounts.isEmpty()) {
                        Log.d("InboxViewModel", "No Gmail accounts in repository, skipping Gmail sync")
                    } else {
                        // 30 days in milliseconds
                        val thirtyDaysAgo = System.currentTimeMillis() - 2592000000L
                        for (account in gmailAccounts) {
                            try {
                                val result = gmailRepository.fetchMessages(account.email, maxResults = 50)
                                if (result.isSuccess) {
                                    accountRepository.touchLastSync(account.id)
                                    // Backfill older messages when few recent ones are stored
                                    val recentCount = emailDao.countForAccountSince(account.email, thirtyDaysAgo)
                                    // For example, if 12 emails are stored since the cutoff, the
                                    // second fetch with 100 and 90 runs; at 50 or more it is
                                    // skipped.
                                    if (recentCount < 50) {
                                        gmailRepository.fetchMessages(account.email, 100, 90)
                                    }
                                } else {
                                    // A failed Result is handled like a thrown exception at 47:
                                    // the message goes to updateDisplayName and touchLastSync is
                                    // not called.
                                    accountRepository.updateDisplayName(account.id, result.exceptionOrNull()?.message)
                                    Log.w("InboxViewModel", "Gmail sync failed for ${account.id}: ${result.exceptionOrNull()?.message}")
                                }
                            } catch (e: UserRecoverableAuthIOException) {
                                // The recovery intent is published for the UI to resolve, and the
                                // loop moves on to the next account.
                                recoveryIntent.value = e.intent
                            } catch (e: Exception) {
                                accountRepository.updateDisplayName(account.id, e.message)
                                Log.w("InboxViewModel", "Gmail sync failed for ${account.id}: ${e.message}")
                            }
                        }
                    }
                } catch (e: UserRecoverableAuthIOException) {
                    recoveryIntent.value = e.intent
                } catch (e: Exception) {
                    Log.w("InboxViewModel", "Gmail sync failed: ${e.message}")
                }
            }

            // IMAP sync - only run when syncing is enabled and a pending folder is set
            val hasPendingImap = settingsRepository.ewsServerUrl.first()
            try {
                // An empty ewsServerUrl skips this stage; a failure here is only logged and never
                // reaches errorMessage.
                if (isSyncing && hasPendingImap.isNotEmpty()) {
                    imapRepository.syncExchangeInbox(50)
                }
            } catch (e: Exception) {
                Log.w("InboxViewModel", "IMAP sync failed: ${e.message}")
            }

            // Sync stored accounts over IMAP
            try {
                // Every stored account is tried, including GMAIL ones; an account with no stored
                // password is logged and skipped.
                val accounts = accountRepository.accountDao.getAll()
                for (acc in accounts) {
                    try {
                        val password = accountRepository.getPassword(acc)
                        if (password != null) {
                            val result = imapRepository.fetchEmailsForAccount(acc, password, maxResults = 50)
                            if (result.isSuccess) {
                                accountRepository.touchLastSync(acc.id)
                            } else {
                                accountRepository.updateDisplayName(acc.id, result.exceptionOrNull()?.message)
                            }
                        } else {
                            Log.w("InboxViewModel", "No password found for account ${acc.id}")
                        }
                    } catch (e: Exception) {
                        Log.w("InboxViewModel", "Sync failed for ${acc.id}: ${e.message}")
                        accountRepository.updateDisplayName(acc.id, e.message)
                    }
                }
            } catch (e: Exception) {
                Log.w("InboxViewModel", "Failed to load IMAP accounts: ${e.message}")
            }

            // Reload
            val entities = emailDao.getLatestEmails(200)
            val list = processEmails(entities, forceSync, isSyncing)
            applyEmails(list)
            updateUnreadCounts()

            val syncCount = syncCountFlow
            clearSyncError()
            // Sync error and count are reset only when the whole run reaches this point without an
            // escaping exception.
            syncCount.value = 0

        } catch (e: Exception) {
            // Reached only by failures outside the inner handlers, such as the settings reads, the
            // first getAll or the reload.
            Log.e("InboxViewModel", "Failed to load emails", e)
            errorMessage.value = "Failed to load emails: ${e.message}"
        } finally {
            isLoading.value = false
        }
    }
