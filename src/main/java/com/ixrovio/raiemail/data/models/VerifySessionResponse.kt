/*
 * Session verification response read by Gson; each annotation repeats its property name, so
 * renaming a property keeps its JSON key.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class VerifySessionResponse(
        @SerializedName("status")
        val status: String,
        @SerializedName("paymentStatus")
        val paymentStatus: String,
        @SerializedName("plan")
        val plan: String,
        @SerializedName("success")
        val success: Boolean
)
