/*
 * Carries a subscription's plan, its status flags, an optional renewal time and its token usage,
 * with property names matching their JSON keys exactly.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

/**
 * renewsAt may be null, and tokensUsed and tokensLimit default to 0 and 10000000 when the
 * constructor is called without them.
 */
data class SubscriptionResponse(
    @SerializedName("plan")
    val plan: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("isActive")
    val isActive: Boolean,

    @SerializedName("renewsAt")
    val renewsAt: String?,

    @SerializedName("cancelAtPeriodEnd")
    val cancelAtPeriodEnd: Boolean,

    @SerializedName("hasSubscription")
    val hasSubscription: Boolean,

    @SerializedName("tokensUsed")
    val tokensUsed: Long = 0,

    @SerializedName("tokensLimit")
    val tokensLimit: Long = 10000000
)
