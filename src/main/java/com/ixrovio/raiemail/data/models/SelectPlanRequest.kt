package com.ixrovio.raiemail.data.models

/**
 * Body of POST billing/select-plan; the plan id, e.g. "FREE".
 */
data class SelectPlanRequest(
    val plan: String
)
