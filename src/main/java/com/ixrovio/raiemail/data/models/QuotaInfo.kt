package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

/**
 * Monthly request and token allowance with what is used and left of each.
 */
data class QuotaInfo(
    @SerializedName("requests_used")
    val requestsUsed: Int,
    @SerializedName("requests_per_month")
    val requestsPerMonth: Int,
    @SerializedName("requests_remaining")
    val requestsRemaining: Int,
    @SerializedName("tokens_used")
    val tokensUsed: Int,
    @SerializedName("tokens_per_month")
    val tokensPerMonth: Int,
    @SerializedName("tokens_remaining")
    val tokensRemaining: Int
)
