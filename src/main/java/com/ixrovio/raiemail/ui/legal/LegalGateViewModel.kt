package com.ixrovio.raiemail.ui.legal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.legal.LegalDocState
import app.mail.AuthRepository
import com.ixrovio.raiemail.data.models.LegalDocSummary
import com.ixrovio.raiemail.data.models.LegalStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The legal gate of a signed-in user: follows the documents the profile says are still to accept,
 * shows one at a time and records each acceptance.
 */
@HiltViewModel
class LegalGateViewModel @Inject constructor(
    val auth: AuthRepository,
) : ViewModel() {

    internal val _docState = MutableStateFlow(LegalDocState())
    val docState: MutableStateFlow<LegalDocState> get() = _docState

    init {
        viewModelScope.launch {
            auth.legalNeedsAcceptance.map { docs -> docs.map { it.kind } }.distinctUntilChanged()
                .collect { loadLegalDocs(it) }
        }
    }

    /**
     * With no pending kinds, it returns before fetching, and the doc state is left unchanged.
     */
    suspend fun loadLegalDocs(pendingKinds: List<String>) {
        if (pendingKinds.isEmpty()) return

        // A failed fetch is treated as an empty list, so every pending kind falls back to a
        // bundled entry with an empty body.
        val remoteDocs = auth.fetchLegalDocuments().getOrNull().orEmpty()
        // Keeps the order and any duplicates of pendingKinds. An unknown kind gets the archive
        // link.
        val summaries = pendingKinds.map { kind ->
            remoteDocs.firstOrNull { it.kind == kind } ?: LegalDocSummary(
                kind = kind,
                version = "bundled",
                title = "",
                url = when (kind) {
                    "TERMS" -> "https://docs.example/legal/terms/"
                    "PRIVACY" -> "https://docs.example/legal/privacy/"
                    "USAGE" -> "https://docs.example/legal/usage/"
                    "EULA" -> "https://docs.example/legal/eula/"
                    else -> "https://docs.example/legal/archive/"
                },
                acceptanceRequired = true,
            )
        }
        // pendingKinds is non-empty here, so first is always the first pending kind.
        val first = summaries.firstOrNull()?.kind ?: "TERMS"
        // The state is published with no display doc before loadDocument is called for the first
        // kind.
        _docState.value = LegalDocState(active = first, displayDoc = null, pendingDocs = summaries)
        loadDocument(first)
    }

    /** Shows [kind] with its full text (the bundled copy when the server has none). */
    suspend fun loadDocument(kind: String) {
        _docState.update { it.copy(active = kind) }
        val doc = auth.fetchLegalDocument(kind)
        _docState.update { if (it.active == kind) it.copy(displayDoc = doc) else it }
    }

    /** Records the acceptance of [kind]; the gate follows the legal status the server returns. */
    suspend fun submitAcceptance(kind: String): Result<LegalStatus> = auth.acceptLegal(kind)
}
