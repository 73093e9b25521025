/*
 * Maps one plan from JSON through Gson, binding each property to the JSON key of the same name.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

/**
 * Pricing arrives as a nested PlanPricing object, while features is a plain string list.
 */
data class PlanDto(
    @SerializedName("id")
    val id: String,
    
    @SerializedName("name")
    val name: String,
    
    @SerializedName("description")
    val description: String,
    
    @SerializedName("features")
    val features: List<String>,
    
    @SerializedName("pricing")
    val pricing: PlanPricing
)
