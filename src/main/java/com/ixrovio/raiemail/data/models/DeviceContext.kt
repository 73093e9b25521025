package com.ixrovio.raiemail.data.models

/**
 * Device state sent with a chat request; fields the user has not shared stay null and are left
 * out of the JSON.
 */
data class DeviceContext(
    val model: String? = null,
    val osVersion: String? = null,
    val batteryLevel: Int? = null,
    val isCharging: Boolean? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val networkType: String? = null,
    val isConnected: Boolean? = null,
    val locationName: String? = null,
    val userName: String? = null,
    val timezone: String? = null,
    val locale: String? = null,
    val localTime: String? = null
)
