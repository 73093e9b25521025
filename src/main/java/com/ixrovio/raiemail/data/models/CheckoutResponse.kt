package com.ixrovio.raiemail.data.models

/**
 * One reply covers the three outcomes: an immediate upgrade, a downgrade scheduled for
 * effectiveAt, or a checkout page at url.
 */
data class CheckoutResponse(
    val url: String? = null,
    val upgraded: Boolean = false,
    val downgradeScheduled: Boolean = false,
    val plan: String? = null,
    val targetPlan: String? = null,
    val effectiveAt: String? = null,
    val renewsAt: String? = null,
    val message: String? = null
)
