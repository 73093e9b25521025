/*
 * A Hilt ViewModel that publishes the analytics stats, a loading flag, an error message, the
 * active account and a list of managed inboxes as read-only StateFlows, each backed by a mutable
 * flow. On creation it starts following the active account and triggers the first analytics load.
 * The DAOs and the stats, loading and error flows are internal, so other code in this module can
 * reach them.
 */
package com.ixrovio.raiemail.ui.analytics

import app.analytics.EmailStats
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import app.analytics.loadAnalyticsJob
import app.data.dao.EmailAccountDao
import app.data.dao.EmailDao
import app.data.dao.SentEmailDao
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.mail.GmailSignInManager
import app.mail.SyncPreferences

@HiltViewModel
class AnalyticsViewModel @Inject constructor(
    internal val emailDao: EmailDao,
    internal val sentEmailDao: SentEmailDao,
    private val emailAccountDao: EmailAccountDao,
    private val gmailAuthManager: GmailSignInManager,
    internal val settingsRepository: SyncPreferences
) : ViewModel() {

    /**
     * Every number starts at zero and every collection starts empty, so the UI has a value before
     * any load finishes.
     */
    internal val _stats = MutableStateFlow(
        EmailStats(
            0,
            0,
            0,
            0,
            0,
            emptyMap(),
            emptyList(),
            emptyList(),
            0L,
            0,
            0L,
            0L,
            0L
        )
    )

    val stats = _stats.asStateFlow()

    internal val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    internal val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    private val _account = MutableStateFlow<EmailAccountEntity?>(null)
    val account = _account.asStateFlow()

    private val _items = MutableStateFlow<List<ManagedInbox>>(emptyList())
    val items = _items.asStateFlow()

    init {
        viewModelScope.launch {
            // The collect keeps running for the ViewModel's life, so each change to the active
            // account, null included, reaches account.
            emailAccountDao.getActiveAccount().collect { activeAccount ->
                _account.value = activeAccount
            }
        }
        // launch returns at once, so the first load starts without waiting on the account flow.
        loadAnalytics()
    }

    // Display name of a "Name <address>" sender, otherwise the part of the address before '@'
    internal fun extractSenderName(sender: String): String {
        if (sender.contains("<")) {
            val name = sender.substringBefore("<").trim().removeSurrounding("\"")
            if (name.isNotEmpty()) return name
            return sender.substringAfter("<").substringBefore(">").substringBefore("@")
        }
        return sender.substringBefore("@")
    }

    /** Loads the stats from the database and the AI usage settings (app/analytics/LoadAnalyticsJob). */
    fun loadAnalytics() {
        loadAnalyticsJob()
    }
}
