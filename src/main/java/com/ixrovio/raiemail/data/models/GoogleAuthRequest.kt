package com.ixrovio.raiemail.data.models

/**
 * appVersion is a fixed literal; override it to report another build.
 */
data class GoogleAuthRequest(
    val idToken: String,
    val eulaAccepted: Boolean = false,
    val deviceId: String? = null,
    val deviceName: String? = null,
    val deviceType: String? = null,
    val surface: String = "android_inbox",
    val appVersion: String = "1.2.28",
    val legalVersions: Map<String, String>? = null
)
