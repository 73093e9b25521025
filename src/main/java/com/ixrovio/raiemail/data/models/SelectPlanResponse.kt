package com.ixrovio.raiemail.data.models

/**
 * The plan the account is on after the change.
 */
data class SelectPlanResponse(
    val plan: String
)
