package com.ixrovio.raiemail.data.models

/**
 * Body of POST billing/checkout; mobile asks for a checkout page that returns to the app.
 */
data class CheckoutRequest(
    val plan: String,
    val interval: String,
    val mobile: Boolean
)
