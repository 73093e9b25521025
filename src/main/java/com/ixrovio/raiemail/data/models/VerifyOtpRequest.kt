package com.ixrovio.raiemail.data.models

/**
 * Device fields default to null, so callers may send only email and code.
 */
data class VerifyOtpRequest(
        val email: String,
        val code: String,
        val deviceId: String? = null,
        val deviceName: String? = null,
        val deviceType: String? = null
)
