package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class VoiceLimitsResponse(
    @SerializedName("dailySessionsUsed")
    val dailySessionsUsed: Int,
    @SerializedName("dailySessionsLimit")
    val dailySessionsLimit: Int, // -1 for unlimited
    @SerializedName("dailyMinutesUsed")
    val dailyMinutesUsed: Int,
    @SerializedName("dailyMinutesLimit")
    val dailyMinutesLimit: Int, // -1 for unlimited
    @SerializedName("maxSessionMinutes")
    val maxSessionMinutes: Int,
    @SerializedName("hasActiveSession")
    val hasActiveSession: Boolean,
    @SerializedName("activeSessionMinutesUsed")
    val activeSessionMinutesUsed: Int
) {
    // Helper function to check if user can start a new session
    fun canStartSession(): Boolean {
        // With unlimited sessions this returns true even while hasActiveSession is set.
        if (dailySessionsLimit == -1) return true // Unlimited
        // E.g. used 2, limit 3, no active session gives true; any active session blocks.
        return dailySessionsUsed < dailySessionsLimit && !hasActiveSession
    }
    
    // Helper function to get remaining minutes
    fun remainingMinutes(): Int {
        // Int.MAX_VALUE stands for unlimited; adding to it overflows.
        if (dailyMinutesLimit == -1) return Int.MAX_VALUE // Unlimited
        val remaining = dailyMinutesLimit - dailyMinutesUsed
        // Clamped at zero: limit 30, used 35 gives 0, not -5.
        return if (remaining < 0) 0 else remaining
    }

    // Helper function to get remaining sessions
    fun remainingSessions(): Int {
        if (dailySessionsLimit == -1) return Int.MAX_VALUE // Unlimited
        val remaining = dailySessionsLimit - dailySessionsUsed
        return if (remaining < 0) 0 else remaining
    }
}
