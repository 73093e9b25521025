package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

/**
 * Sent once the e-mail address has been verified by OTP; deviceBinding carries the device's
 * binding proof as built by the caller.
 */
data class CompleteSignupRequest(
    val email: String,
    val name: String?,
    val emailVerified: Boolean,
    val deviceId: String? = null,
    val deviceName: String? = null,
    @SerializedName("deviceType") val platform: String? = null,
    val deviceBinding: Map<String, Any?>? = null
)
