/*
 * Drives the spam-list screen. The spam domains stream lazily from SpamRepository. A search panel
 * loads the top sender domains once per opening and filters them in memory as the query changes.
 * Adding a domain trims and lower-cases it, refuses empty input and protected providers, then
 * calls markAsSpam with isAdding raised for the whole attempt. Adding and removing report their
 * outcome through addStatus.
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
class SpamManageViewModel @Inject constructor(
    private val spamRepository: SpamRepository,
    private val norviNoRepository: NorviNoRepository
) : ViewModel() {
    /**
     * Starts collecting with the first subscriber and stays empty until spamDomainsFlow emits.
     */
    val spamSenders = spamRepository.spamDomainsFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = emptyList()
        )
    private val _addStatus = MutableStateFlow<String?>(null)
    val addStatus: StateFlow<String?> = _addStatus.asStateFlow()
    private val _showSearchBar = MutableStateFlow(false)
    val showSearchBar: StateFlow<Boolean> = _showSearchBar.asStateFlow()
    /**
     * Internal, so other code in the module can set the query directly without going through
     * filterItems.
     */
    internal val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    private val _allDomains = MutableStateFlow<List<DomainSuggestion>>(emptyList())
    internal val _filteredDomains = MutableStateFlow<List<DomainSuggestion>>(emptyList())
    val filteredDomains: StateFlow<List<DomainSuggestion>> = _filteredDomains.asStateFlow()
    private val _isAdding = MutableStateFlow(false)
    val isAdding: StateFlow<Boolean> = _isAdding.asStateFlow()
    fun clearSearch() {
        _showSearchBar.value = false
        _searchQuery.value = ""
        _filteredDomains.value = emptyList()
    }
    fun openSearch() {
        _showSearchBar.value = true
        _searchQuery.value = ""
        _filteredDomains.value = emptyList()
        // The fetch runs after the reset, and filtering then uses the query current at that
        // moment, so text typed during the fetch is not lost.
        viewModelScope.launch {
            try {
                val domains = norviNoRepository.getConfirmedDomainsSuspend()
                _allDomains.value = domains
                filterItems(_searchQuery.value)
            } catch (e: Exception) {
                Log.e("SpamManageViewModel", "Failed to fetch domain suggestions", e)
            }
        }
    }
    fun filterItems(input: String) {
        _searchQuery.value = input
        // Trimmed, lower-cased substring match with blocked domains excluded: an empty query lists
        // all unblocked suggestions, and "exam" matches example.com.
        val searchTerm = input.lowercase().trim()
        val filtered = if (searchTerm.isEmpty()) {
            _allDomains.value.filter { !it.isBlocked }
        } else {
            _allDomains.value.filter { domain ->
                !domain.isBlocked && domain.domain.lowercase().contains(searchTerm)
            }
        }
        _filteredDomains.value = filtered
    }

    /**
     * Adds [domain] to the spam list (decompiled in app/inbox/ActionContinuation2
     * addSpamDomain): trimmed and lower-cased; a protected provider is refused; the search closes.
     */
    fun addSpamDomain(domain: String) {
        viewModelScope.launch {
            // Raised inside the coroutine and lowered in finally, so both early returns and any
            // exception end with isAdding false.
            _isAdding.value = true
            try {
                // "  Example.COM " becomes "example.com"; input of only whitespace ends up empty
                // and is refused below.
                val cleanDomain = domain.lowercase().trim()
                if (cleanDomain.isEmpty()) {
                    _addStatus.value = "Please enter a domain"
                    return@launch
                }
                // Checked on the cleaned name, so case and surrounding spaces cannot get a
                // protected provider past the check.
                if (SpamRepository.isProtectedDomain(cleanDomain)) {
                    _addStatus.value = "Cannot add $cleanDomain (protected email provider)"
                    return@launch
                }
                // A false result is reported, but the search still closes just as it does on
                // success.
                val added = spamRepository.markAsSpam(cleanDomain)
                _addStatus.value = if (added) "Added $cleanDomain to spam" else "Could not add $cleanDomain"
                clearSearch()
            } catch (e: Exception) {
                Log.e("SpamManageViewModel", "Failed to add spam domain: $domain", e)
                _addStatus.value = "Failed to add: ${e.message}"
            } finally {
                _isAdding.value = false
            }
        }
    }

    /** Takes [domain] off the spam list (decompiled in app/inbox/SuspendTasks kind 24). */
    fun removeSpamDomain(domain: String) {
        viewModelScope.launch {
            try {
                // The status is written only when the repository call returns without throwing.
                spamRepository.removeSpamDomain(domain)
                _addStatus.value = "Removed $domain from spam list"
            } catch (e: Exception) {
                Log.e("SpamManageViewModel", "Failed to remove spam domain: $domain", e)
                _addStatus.value = "Failed to remove: " + e.message
            }
        }
    }

    /**
     * The top 50 sender domains as suggestions (ActionContinuation2 loadDomainSuggestions): a
     * domain already blocked or on the spam list is marked blocked, a free mail provider protected.
     */
    private suspend fun NorviNoRepository.getConfirmedDomainsSuspend(): List<DomainSuggestion> {
        // Merges both lists, so a suggestion counts as blocked if it is blacklisted or already
        // marked as spam; a domain on both lists works the same for the in check.
        val blocked = spamRepository.getBlockedDomains() + spamRepository.getSpamDomains()
        return getTopSenderDomains(50).map {
            // "@example.com" becomes "example.com" before both checks.
            val domain = it.domain.removePrefix("@")
            DomainSuggestion(domain, it.count, domain.lowercase(Locale.ROOT) in blocked, SpamRepository.isProtectedDomain(domain))
        }
    }
}
