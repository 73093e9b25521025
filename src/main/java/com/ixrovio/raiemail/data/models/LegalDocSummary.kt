package com.ixrovio.raiemail.data.models

/**
 * One legal document: kind is one of [LegalStatus.KINDS]; summary says what changed since the
 * last version, and contentMarkdown holds the full text when it was fetched.
 */
data class LegalDocSummary(
    val kind: String,
    val version: String,
    val title: String,
    val url: String,
    val effectiveAt: String = "",
    val summary: String = "",
    val acceptanceRequired: Boolean,
    val contentMarkdown: String = ""
)
