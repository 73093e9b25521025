/*
 * Searches one category's emails for a query and publishes the matches to the view model's result
 * state. It uses the cached full pool when it is available and falls back to recent emails
 * otherwise.
 */
package app.inbox

import android.util.Log
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class SearchPoolLoader(private val viewModel: InboxViewModel, private val category: EmailCategory, private val query: String) {

    suspend fun load() {
        val preferences = this.viewModel.settingsRepository
        var pool = this.viewModel.searchPool
        // The full search pool is built once and cached on the view model.
        if (pool == null) {
            try {
                val unreadOnly = preferences.showGmailInInbox.first()
                val starredOnly = preferences.showEwsInInbox.first()
                val emailDao = this.viewModel.emailDao
                val emails = emailDao.getAllEmails()
                pool = this.viewModel.filter(emails, unreadOnly, starredOnly)
                // The pool is cached only after filter succeeds, so a failed build stays uncached
                // and the next load tries again.
                this.viewModel.searchPool = pool
            } catch (e: Exception) {
                Log.w("InboxViewModel", "Failed to load search pool, searching recent emails only", e)
                pool = null
            }
        }
        // Normalizing and category filtering run again on every load, while the recent-emails
        // fallback skips both.
        val candidates = if (pool != null) {
            this.viewModel.filterByCategory(this.viewModel.normalize(pool), category)
        } else {
            this.viewModel.recentEmails
        }
        val resultState = this.viewModel.resultState
        // Matching runs on the Default dispatcher, and the state is then set back in the caller's
        // context.
        val results = withContext(Dispatchers.Default) {
            viewModel.searchEmails(candidates, query)
        }
        resultState.value = results
    }
}
