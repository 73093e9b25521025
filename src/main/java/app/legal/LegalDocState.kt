package app.legal

import com.ixrovio.raiemail.data.models.LegalDocSummary

/**
 * What the legal gate shows: the kind of the [active] document, its full text once loaded
 * ([displayDoc]), and the documents still to accept ([pendingDocs]).
 */
data class LegalDocState(
    val active: String = "TERMS",
    val displayDoc: LegalDocSummary? = null,
    val pendingDocs: List<LegalDocSummary> = emptyList(),
)
