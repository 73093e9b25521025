/*
 * Holds a snapshot of the device: model, OS version, battery, storage in gigabytes, network,
 * language, locale, timezone and time as text.
 */
package app.voice2

data class DeviceInfo(
    val deviceModel: String,
    val androidVersion: String,
    val batteryLevel: Int,
    val batteryCharging: Boolean,
    val storageAvailableGB: Double,
    val storageTotalGB: Double,
    val networkType: String,
    val isNetworkConnected: Boolean,
    val language: String,
    val locale: String,
    val timezone: String,
    val currentTime: String
)
