package com.ixrovio.raiemail.data.models

/**
 * Renewal state after cancel-renewal or resume-renewal; renewsAt is null when nothing renews.
 */
data class RenewalResponse(
    val renewsAt: String? = null,
    val cancelAtPeriodEnd: Boolean = false
)
