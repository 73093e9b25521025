/*
 * Top-level plans payload: the PlanDto list plus one currency string for the whole response.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class PlansResponse(
    @SerializedName("plans")
    val plans: List<PlanDto>,
    
    @SerializedName("currency")
    val currency: String
)
