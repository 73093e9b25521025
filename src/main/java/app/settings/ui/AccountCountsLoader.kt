/*
 * Builds email and distinct-sender counts for every account from the view model's repository and
 * database, then publishes the finished list to itemsState in one assignment.
 */
package app.settings.ui

import com.ixrovio.raiemail.ui.settings.SettingsViewModel

/**
 * Carica i conteggi di email e mittenti per ogni account email quando viene chiamato [load].
 */
class AccountCountsLoader(private val settingsViewModel: SettingsViewModel) {

    suspend fun load() {
        val repo  = settingsViewModel.emailAccountRepository
        val db    = settingsViewModel.database
        val accounts = repo.getAllAccounts()
        val result = accounts.map { account ->
            val dao     = db.emailDao()
            // A failing count query yields 0 instead of aborting, so one account's error leaves
            // the other accounts' stats intact.
            val total   = try { dao.countByAccountSource(account.provider) } catch (e: Exception) { 0 }
            val senders = try { dao.countDistinctSendersBySource(account.provider) } catch (e: Exception) { 0 }
            EmailAccountWithStats(account = account, stats = EmailAccountStats(total, senders))
        }
        settingsViewModel.itemsState.value = result
    }
}
