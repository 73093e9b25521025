package com.ixrovio.raiemail.ui.sent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.EmailDao
import app.data.dao.SentEmailDao
import app.drafting.ConnectivityMonitor
import app.drafting.RelayStateHolder
import app.mail.GmailRepository
import app.sent.SentDisplayItem
import app.sent.SentItemsMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Sent email list.
 * Supports search: when open, filters emails by recipient match, falling back to
 * fuzzy matching (typo-tolerant) over recipient, subject and snippet.
 * Supports selection mode and error display.
 */
@HiltViewModel
class SentViewModel @Inject constructor(
    private val sentEmailDao: SentEmailDao,
    private val emailDao: EmailDao,
    private val gmailRepository: GmailRepository,
    serverHealthChecker: RelayStateHolder,
    connectivityService: ConnectivityMonitor
) : ViewModel() {

    private val _emails = MutableStateFlow<List<SentDisplayItem>>(emptyList())
    val emails: StateFlow<List<SentDisplayItem>> = _emails.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    private val _searchActive = MutableStateFlow(false)
    val searchActive: StateFlow<Boolean> = _searchActive.asStateFlow()

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()
    /** The search box writes the query here, then calls filterEmails. */
    val searchQueryState: MutableStateFlow<String> get() = _query

    val serverHealthy: StateFlow<Boolean> = serverHealthChecker.relayEnabledFlow

    /** Exposes connectivity state to the UI. */
    val online: StateFlow<Boolean> = connectivityService.connectivityFlow

    /** Full list before search filter was applied, used to filter in-memory. */
    private var allEmails: List<SentDisplayItem> = emptyList()

    // ── Selection mode state ──────────────────────────────────────
    internal val _selectionActive = MutableStateFlow(false)
    val selectionActive: StateFlow<Boolean> = _selectionActive.asStateFlow()

    internal val _selectedIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedIds: StateFlow<Set<String>> = _selectedIds.asStateFlow()

    // ── Error display state ───────────────────────────────────────
    private val _errorFlow = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = _errorFlow.asStateFlow()

    init {
        viewModelScope.launch {
            // refreshing stays true until the first combined emission, and finally resets it
            // when collection ends, fails or the scope is cancelled.
            _refreshing.value = true
            try {
                combine(
                    sentEmailDao.getAllSentEmails(),
                    emailDao.getSentEmails()
                ) { sent, synced ->
                    // App-sent rows already covered by a synced copy are dropped; newest first.
                    SentItemsMapper(synced, sent).map()
                }.collect { list ->
                    allEmails = list
                    // Each emission reapplies the current search so new rows obey the open query.
                    filterEmails()
                    _refreshing.value = false
                }
            } finally {
                _refreshing.value = false
            }
        }
    }

    /** Filter emails based on current search query with fuzzy match (Levenshtein distance within a length-based tolerance). */
    fun filterEmails() {
        val filtered = if (_searchActive.value && _query.value.isNotBlank()) {
            val q = _query.value.lowercase().trim()
            // First try exact contains (fast path)
            val exactMatch = allEmails.filter { it.toAddress.lowercase().contains(q) }
            // Any recipient substring match skips the fuzzy pass entirely, so subject or snippet
            // hits are then not shown.
            if (exactMatch.isNotEmpty()) exactMatch
            else {
                // Fuzzy fallback: match recipient, subject, or snippet per token with a length-based Levenshtein tolerance
                allEmails.filter { item ->
                    matchesFuzzy(item, q)
                }
            }
        } else {
            allEmails
        }
        _emails.value = filtered
    }

    /** Tokenize query and item fields, check each query token fuzzy-matches any field token. */
    private fun matchesFuzzy(item: SentDisplayItem, query: String): Boolean {
        // The index order is relied on: fields[1] is the subject and fields[2] the snippet in the
        // fast path below.
        val fields = listOf(
            item.toAddress.lowercase(),
            item.subject.lowercase(),
            item.snippet.lowercase()
        )
        // Fast path: contains match on subject/snippet (exact substring)
        if (fields[1].contains(query) || fields[2].contains(query)) return true
        // Fuzzy: split both query and all fields into tokens, match each query token
        val queryTokens = query.split(" ")
        // The query splits on single spaces only. A double space gives an empty token, which
        // matches every item because it is shorter than 3 and contained in any token.
        val allFieldTokens = fields.flatMap { it.split(Regex("\\s+")) }
        return queryTokens.all { qToken ->
            matchesTerm(qToken, allFieldTokens)
        }
    }

    private fun matchesTerm(term: String, tokens: List<String>): Boolean {
        if (term.length < 3) return tokens.any { it.contains(term) }
        // Allowed edits are 1 for 3 to 8 characters, 2 for 9 to 14, and 3 beyond that. For
        // example, "jonson" matches "johnson" at distance 1.
        val tolerance = when {
            term.length <= 5 -> 1
            term.length <= 8 -> 1
            term.length <= 14 -> 2
            else -> 3
        }
        // A token that contains the term matches; otherwise a token whose length differs by more
        // than tolerance + 1 is rejected before the distance is computed.
        return tokens.any { token ->
            if (token.contains(term)) true
            else if (kotlin.math.abs(token.length - term.length) > tolerance + 1) false
            else editDistance(term, token) <= tolerance || token.contains(term)
        }
    }

    /**
     * Levenshtein distance with unit cost for insert, delete and substitute, using an (m+1) by
     * (n+1) table. For example, "kitten" to "sitting" is 3.
     */
    private fun editDistance(a: String, b: String): Int {
        val m = a.length; val n = b.length
        val dp = Array(m + 1) { IntArray(n + 1) }
        for (i in 0..m) for (j in 0..n) {
            dp[i][j] = when {
                i == 0 -> j
                j == 0 -> i
                a[i - 1] == b[j - 1] -> dp[i - 1][j - 1]
                else -> 1 + minOf(dp[i - 1][j], dp[i][j - 1], dp[i - 1][j - 1])
            }
        }
        return dp[m][n]
    }

    /** Returns true if the selection is exactly the currently visible (filtered) emails. */
    fun allSelected(): Boolean {
        val visibleIds = _emails.value.map { it.id }.toSet()
        // An empty visible list never counts as all selected. A selected id hidden by the filter
        // makes this false.
        return visibleIds.isNotEmpty() && visibleIds == _selectedIds.value
    }

    /** Clears selection mode. */
    fun clearSelection() {
        _selectionActive.value = false
        _selectedIds.value = emptySet()
    }

    /** Toggles search panel. When closing, clears query and resets filter. */
    fun toggleSearch() {
        // Closing restores the full list directly; opening does not refilter until filterEmails
        // runs.
        _searchActive.value = !_searchActive.value
        if (!_searchActive.value) {
            _query.value = ""
            _emails.value = allEmails
        }
    }
}
