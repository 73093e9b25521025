/*
 * Sign-in payload built around a Google ID token; platform is sent under the JSON key deviceType,
 * and surface and appVersion carry fixed defaults.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class GoogleAuthRequest(
    val idToken: String,
    val eulaAccepted: Boolean = false,
    val deviceId: String? = null,
    val deviceName: String? = null,
    @SerializedName("deviceType") val platform: String? = null,
    val surface: String = "android_inbox",
    val appVersion: String = "1.2.28",
    val legalVersions: Map<String, String>? = null,
    val deviceBinding: Map<String, Any?>? = null
)
