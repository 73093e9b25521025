/*
 * Holds monthly and yearly prices as Ints, read from same-named JSON keys.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class PlanPricing(
    @SerializedName("monthly")
    val monthly: Int,
    
    @SerializedName("yearly")
    val yearly: Int
)
