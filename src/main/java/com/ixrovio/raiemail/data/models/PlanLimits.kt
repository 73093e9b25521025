/*
 * Groups per-plan numeric quotas and boolean feature flags; no field carries a @SerializedName
 * annotation.
 */
package com.ixrovio.raiemail.data.models

data class PlanLimits(
    val maxRequestsPerMinute: Int,
    val maxRequestsPerMonth: Int,
    val maxTokensPerMonth: Int,
    val canUseRealTimeVoice: Boolean,
    val canUseGpt4o: Boolean,
    val canUseStreaming: Boolean,
    val voiceMinutesPerDay: Int,
    val priorityQueue: Boolean
)
