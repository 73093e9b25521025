/*
 * Account fields plus plan limits and usage; unlike UserInfo, apiKey is non-null here, while
 * stats, timestamps and legal may be null.
 */
package com.ixrovio.raiemail.data.models

data class UserProfileResponse(
    val id: String,
    val email: String,
    val name: String?,
    val role: String,
    val plan: String,
    val apiKey: String,
    val planLimits: PlanLimits,
    val usage: UsageInfo,
    val stats: StatsInfo?,
    val createdAt: String?,
    val lastSeen: String?,
    val legal: LegalStatus? = null
)
