package com.ixrovio.raiemail.data.models

/**
 * The current version of every legal document.
 */
data class LegalDocumentsResponse(
    val documents: List<LegalDocSummary>
)
