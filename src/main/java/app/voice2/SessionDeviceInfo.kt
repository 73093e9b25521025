/*
 * Holds a device id and name, with the type defaulting to "android".
 */
package app.voice2

data class SessionDeviceInfo(val deviceId: String, val deviceName: String, val deviceType: String = "android")
