package com.ixrovio.raiemail.data.models

/**
 * The version of a document the user accepted, and when.
 */
data class LegalAcceptance(
    val version: String,
    val acceptedAt: String
)
