package com.ixrovio.raiemail.data.models

/**
 * The user's legal status after the acceptance was recorded.
 */
data class LegalAcceptResponse(
    val legal: LegalStatus
)
