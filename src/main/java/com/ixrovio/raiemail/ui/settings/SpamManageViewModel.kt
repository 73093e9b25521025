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

@HiltViewModel
class SpamManageViewModel @Inject constructor(
    private val spamRepository: SpamRepository,
    private val norviNoRepository: NorviNoRepository
) : ViewModel() {
    /**
     * This screen uses allSpamSenders; it starts lazily and is an empty list until the first
     * emission.
     */
    val spamSenders = spamRepository.allSpamSenders
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = emptyList()
        )
    private val _addStatus = MutableStateFlow<String?>(null)
    val addStatus: StateFlow<String?> = _addStatus.asStateFlow()
    private val _showSearchBar = MutableStateFlow(false)
    val showSearchBar: StateFlow<Boolean> = _showSearchBar.asStateFlow()
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    private val _allDomains = MutableStateFlow<List<DomainSuggestion>>(emptyList())
    private val _filteredDomains = MutableStateFlow<List<DomainSuggestion>>(emptyList())
    val filteredDomains: StateFlow<List<DomainSuggestion>> = _filteredDomains.asStateFlow()
    private val _isAdding = MutableStateFlow(false)
    val isAdding: StateFlow<Boolean> = _isAdding.asStateFlow()
    fun clearSearch() {
        _showSearchBar.value = false
        _searchQuery.value = ""
        _filteredDomains.value = emptyList()
    }
    fun openSearch() {
        // The query and results are cleared before the fetch, so no earlier results show while
        // loading.
        _showSearchBar.value = true
        _searchQuery.value = ""
        _filteredDomains.value = emptyList()
        viewModelScope.launch {
            try {
                val domains = norviNoRepository.getConfirmedDomainsSuspend()
                _allDomains.value = domains
                // Blocked domains are left out of the suggestions.
                _filteredDomains.value = domains.filter { !it.isBlocked }
            } catch (e: Exception) {
                // On failure the list stays empty and any earlier _allDomains is kept.
                Log.e("SpamManageViewModel", "Failed to fetch domain suggestions", e)
            }
        }
    }
    fun filterItems(input: String) {
        _searchQuery.value = input
        // The match ignores case and surrounding spaces, e.g. "Mail" matches "gmail.com".
        val searchTerm = input.lowercase().trim()
        // An empty or all-space query shows every unblocked domain.
        val filtered = if (searchTerm.isEmpty()) {
            _allDomains.value.filter { !it.isBlocked }
        } else {
            _allDomains.value.filter { domain ->
                !domain.isBlocked && domain.domain.lowercase().contains(searchTerm)
            }
        }
        _filteredDomains.value = filtered
    }
}
