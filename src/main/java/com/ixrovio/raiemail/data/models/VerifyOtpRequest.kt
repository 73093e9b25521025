/*
 * Request body for OTP verification; Gson writes otp under the JSON key "code" and platform under
 * "deviceType".
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class VerifyOtpRequest(
        val email: String,
        @SerializedName("code") val otp: String,
        val deviceId: String? = null,
        val deviceName: String? = null,
        @SerializedName("deviceType") val platform: String? = null
)
