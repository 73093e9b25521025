/*
 * Drives the blacklist screen. The blocked domains arrive from SpamRepository as a lazily started
 * flow. A search panel suggests the top sender domains from NorviNoRepository that are not blocked
 * yet. Opening the search loads the suggestions once into _allDomains, and each query change
 * filters that list in memory. Blocking and unblocking report their outcome through importStatus.
 */
package com.ixrovio.raiemail.ui.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.mail.NorviNoRepository
import app.mail.SpamRepository
import app.settings.ui.DomainSuggestion
import java.util.Locale

@HiltViewModel
class SpamListViewModel @Inject constructor(
    private val spamRepository: SpamRepository,
    private val norviNoRepository: NorviNoRepository
) : ViewModel() {
    /**
     * Collection starts with the first subscriber and continues until the view model is cleared;
     * the list is empty until the repository emits.
     */
    val spamSenders = spamRepository.blockedDomainsFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = emptyList()
        )
    private val _importStatus = MutableStateFlow<String?>(null)
    val importStatus: StateFlow<String?> = _importStatus.asStateFlow()
    private val _showSearchBar = MutableStateFlow(false)
    val showSearchBar: StateFlow<Boolean> = _showSearchBar.asStateFlow()
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    /**
     * Full suggestion list from the last openSearch; filterItems only reads it, so suggestions are
     * fetched again only when the search is reopened.
     */
    private val _allDomains = MutableStateFlow<List<DomainSuggestion>>(emptyList())
    private val _filteredDomains = MutableStateFlow<List<DomainSuggestion>>(emptyList())
    val filteredDomains: StateFlow<List<DomainSuggestion>> = _filteredDomains.asStateFlow()
    private val _isImporting = MutableStateFlow(false)
    val isImporting: StateFlow<Boolean> = _isImporting.asStateFlow()
    private val _showAddDomainDialog = MutableStateFlow(false)
    val showAddDomainDialog: StateFlow<Boolean> = _showAddDomainDialog.asStateFlow()
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()
    fun clearSearch() {
        _showSearchBar.value = false
        _searchQuery.value = ""
        _filteredDomains.value = emptyList()
    }
    fun openSearch() {
        _showSearchBar.value = true
        _searchQuery.value = ""
        _filteredDomains.value = emptyList()
        // The query and results are reset before the fetch, and the filter afterwards uses the
        // query current at that moment, so text typed during loading still applies.
        viewModelScope.launch {
            try {
                val domains = norviNoRepository.getConfirmedDomainsSuspend()
                _allDomains.value = domains
                filterItems(_searchQuery.value)
            } catch (e: Exception) {
                Log.e("SpamListViewModel", "Failed to fetch domain suggestions", e)
            }
        }
    }
    fun filterItems(input: String) {
        _searchQuery.value = input
        // Case-insensitive substring match after trimming, and blocked domains are always
        // excluded: " EXAM" becomes "exam" and matches example.com unless it is blocked.
        val searchTerm = input.lowercase().trim()
        val filtered = if (searchTerm.isEmpty()) {
            // An empty or blank query lists every unblocked suggestion rather than none.
            _allDomains.value.filter { !it.isBlocked }
        } else {
            _allDomains.value.filter { domain ->
                !domain.isBlocked && domain.domain.lowercase().contains(searchTerm)
            }
        }
        _filteredDomains.value = filtered
    }

    /**
     * Blacklists [domain] (decompiled in app/settings/ui/SpamDomainAction, mode 0): its mail leaves
     * the inbox; the dialog and the search close whether or not the block took.
     */
    fun blockDomain(domain: String) {
        viewModelScope.launch {
            try {
                val success = spamRepository.blockDomain(domain)
                // success comes from the repository. An exception skips the lines below, so the
                // dialog and the search stay open and only the failure status is set.
                _importStatus.value = if (success) "Blacklisted $domain - all emails permanently deleted" else "Could not blacklist $domain"
                _showAddDomainDialog.value = false
                clearSearch()
            } catch (e: Exception) {
                Log.e("SpamListViewModel", "Failed to blacklist domain: $domain", e)
                _importStatus.value = "Failed to blacklist: ${e.message}"
            }
        }
    }

    /** Takes [domain] off the blacklist (SpamDomainAction, any other mode). */
    fun unblockDomain(domain: String) {
        viewModelScope.launch {
            try {
                spamRepository.unblockDomain(domain)
                // The status is set only after the repository call returns without throwing;
                // spamSenders changes when blockedDomainsFlow emits.
                _importStatus.value = "Unblocked $domain"
            } catch (e: Exception) {
                Log.e("SpamListViewModel", "Failed to unblock domain: $domain", e)
                _importStatus.value = "Failed to unblock: ${e.message}"
            }
        }
    }

    /**
     * The top 50 sender domains as suggestions (decompiled in app/inbox/SuspendTasks kind 23): a
     * domain already blacklisted is marked blocked, a free mail provider protected.
     */
    private suspend fun NorviNoRepository.getConfirmedDomainsSuspend(): List<DomainSuggestion> {
        // Fetched once per call, so all 50 domains are checked against the same snapshot.
        val blocked = spamRepository.getBlockedDomains()
        return getTopSenderDomains(50).map {
            // A leading "@" is stripped, so "@example.com" becomes "example.com". The blocked
            // check lower-cases with Locale.ROOT, while the protected check gets the domain as it
            // is.
            val domain = it.domain.removePrefix("@")
            DomainSuggestion(domain, it.count, domain.lowercase(Locale.ROOT) in blocked, SpamRepository.isProtectedDomain(domain))
        }
    }
}
