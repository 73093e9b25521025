/*
 * Quota and thirty-day statistics for one user; SerializedName pins each JSON key, so properties
 * can be renamed without breaking parsing.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class UsageStatsResponse(
    @SerializedName("user_id")
    val userId: String,
    
    @SerializedName("username")
    val username: String,
    
    @SerializedName("quota")
    val quota: QuotaInfo,
    
    @SerializedName("stats_30_days")
    val stats30Days: Stats30Days
)
