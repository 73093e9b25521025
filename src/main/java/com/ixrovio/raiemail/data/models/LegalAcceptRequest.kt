package com.ixrovio.raiemail.data.models

/**
 * Records acceptance of one legal document; a null version means the current one.
 */
data class LegalAcceptRequest(
    val version: String?,
    val kind: String,
    val deviceId: String? = null
)
