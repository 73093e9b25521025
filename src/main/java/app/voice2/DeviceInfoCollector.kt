/*
 * Builds a snapshot of device state and a session identity from Android system services, querying
 * everything afresh on each call. collectDeviceInfo reads the build strings, the sticky battery
 * broadcast, StatFs figures for the data directory, the active network's capabilities and the
 * default locale and time zone, then packs them into one DeviceInfo. collectDeviceIdentity pairs
 * the secure ANDROID_ID, or a random UUID, with a display name made from manufacturer and model.
 * Only the injected context is kept, so the methods can be called in any order.
 */
package app.voice2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import com.ixrovio.raiemail.data.models.DeviceContext
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Collects device and session information.
 *
 * FUNCTION:
 * Gathers device metadata and a stable identity for the app.
 *
 * BUSINESS LOGIC:
 * - Collects build, battery, storage, network, locale and timestamp details
 * - Normalizes device manufacturer/model strings
 * - Uses a stable ANDROID_ID when available, otherwise a generated UUID
 *
 * EDGE CASES:
 * - Missing battery broadcast returns -1 for level
 * - Missing ANDROID_ID yields a random UUID for session identity
 *
 * @param context Android context for system services
 */
@Singleton
class DeviceInfoCollector @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Collects comprehensive device information.
     *
     * Gathers device model, OS version, battery level, storage capacity,
     * network status, and locale information.
     *
     * @return DeviceInfo data class containing all collected information
     */
    fun collectDeviceInfo(): DeviceInfo {
        // Standard Android device identifiers
        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        val osVersion = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

        // Battery status monitoring
        val batteryStatus = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // A null receiver only returns the current sticky ACTION_BATTERY_CHANGED intent without
        // subscribing, so nothing needs unregistering; a null intent or a missing extra gives -1.
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Float division then truncation turns level and scale into a percentage: level 45 on
        // scale 50 gives 4500 / 50.0 = 90.0, so 90; a missing extra leaves -1.
        val batteryLevel = if (level != -1 && scale != -1) {
            (level * 100 / scale.toFloat()).toInt()
        } else -1

        // Charging status detection
        val chargingStatus = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // The sticky intent is fetched again for the status; a missing status is -1, which matches
        // neither constant, so isCharging is false.
        val status: Int = chargingStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        // Storage capacity tracking
        val internalStorageFree = android.os.Environment.getDataDirectory().path.let { path ->
            val stat = android.os.StatFs(path)
            // The Long byte count divided by the Double 1024*1024*1024.0 gives GiB with a
            // fraction: 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes, about 7.63.
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            (availableBlocks * blockSize) / (1024 * 1024 * 1024.0)
        }

        val internalStorageTotal = android.os.Environment.getDataDirectory().path.let { path ->
            val stat = android.os.StatFs(path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            (totalBlocks * blockSize) / (1024 * 1024 * 1024.0)
        }

        // Modern network capability detection
        val networkStatus = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { cm ->
            val network = cm.activeNetwork
            val capabilities = network?.let { cm.getNetworkCapabilities(it) }

            when {
                network == null -> "None"
                capabilities == null -> "None"
                // Branches are tried in order, so a network reporting both Wi-Fi and cellular
                // transports is labelled "WiFi"; none of the three gives "Unknown".
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                else -> "Unknown"
            }
        }

        // Internet capability validated by the system
        val hasValidatedInternet = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { cm ->
            val network = cm.activeNetwork
            // True only when capabilities exist and include both INTERNET and VALIDATED, so a
            // connected but unvalidated network gives false.
            val capabilities = network?.let { cm.getNetworkCapabilities(it) }
            capabilities != null &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }

        // Locale and regional settings
        val deviceLanguage = Locale.getDefault().language
        // Joins language and country, e.g. "en_US"; a locale with no country gives a trailing
        // underscore such as "en_".
        val deviceRegion = Locale.getDefault().let { "${it.language}_${it.country}" }
        val timeZoneId = java.util.TimeZone.getDefault().id
        // Uses the default time zone with no zone marker in the string, so timeZoneId is needed to
        // read it.
        val currentDeviceTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(Date())

        val deviceInfo = DeviceInfo(
            deviceModel = deviceModel,
            androidVersion = osVersion,
            batteryLevel = batteryLevel,
            batteryCharging = isCharging,
            storageAvailableGB = internalStorageFree,
            storageTotalGB = internalStorageTotal,
            networkType = networkStatus,
            isNetworkConnected = hasValidatedInternet,
            language = deviceLanguage,
            locale = deviceRegion,
            timezone = timeZoneId,
            currentTime = currentDeviceTime
        )

        return deviceInfo
    }

    /**
     * The device part of a chat request, read afresh from [collectDeviceInfo]. Nothing here reads
     * the location, so latitude, longitude and the place name stay null.
     */
    fun collect(): DeviceContext {
        val info = collectDeviceInfo()
        return DeviceContext(
            model = info.deviceModel,
            osVersion = info.androidVersion,
            batteryLevel = info.batteryLevel,
            isCharging = info.batteryCharging,
            networkType = info.networkType,
            isConnected = info.isNetworkConnected,
            timezone = info.timezone,
            locale = info.locale,
            localTime = info.currentTime,
        )
    }

    /**
     * Collects device identity for session creation.
     *
     * Builds a session-device identity using a stable ANDROID_ID or a generated
     * UUID when ANDROID_ID is unavailable.
     *
     * @return SessionDeviceInfo device fingerprint
     */
    fun collectDeviceIdentity(): SessionDeviceInfo {
        // Get or generate a device ID
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: UUID.randomUUID().toString()

        // Create friendly device name - normalize manufacturer casing then build device string
        val normalizedManufacturer = Build.MANUFACTURER.replaceFirstChar {
            // Only a lowercase first letter is title-cased: "acme" becomes "Acme", while "ACME" is
            // unchanged.
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        // A model already starting with the manufacturer, ignoring case, is used alone to avoid
        // "Acme ACME X1"; model "X1" becomes "Acme X1".
        val deviceName = if (Build.MODEL.startsWith(normalizedManufacturer, ignoreCase = true)) {
            Build.MODEL
        } else {
            "$normalizedManufacturer ${Build.MODEL}"
        }
        // When ANDROID_ID was null the id is a new random UUID on every call.
        return SessionDeviceInfo(deviceId, deviceName)
    }
}
