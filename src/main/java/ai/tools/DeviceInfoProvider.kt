/*
 * Answers one of three device queries chosen by the kind passed to the constructor: battery state,
 * active network, or a broad system snapshot. `execute` branches on kind, fills an
 * insertion-ordered map, and wraps it in SuccessResult, or turns any exception into an ErrorResult
 * after logging. The system branch gathers six sub-maps from private helpers, each reading Build
 * constants, platform services, /proc and /sys files, or a uname child process. Most helpers catch
 * their own read failures and leave the affected keys out, so a partial map is still returned.
 * `name` switches on the same kind, so kind values other than the battery and network constants
 * behave as the system query everywhere.
 */
package ai.tools

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.roundToInt

class DeviceInfoProvider(
    private val context: Context,
    private val kind: Int,
) : AbstractTool() {

  /**
   * Every kind reports enabled, since both branches of this `when` yield true.
   */
  override fun isEnabled(): Boolean = when (kind) {
    KIND_BATTERY, KIND_NETWORK -> true
    else -> true
  }

  override suspend fun execute(input: Map<String, Any?>): ToolResult = when (kind) {
    KIND_BATTERY -> try {
      val result = linkedMapOf<String, Any?>()
      // With a null receiver this only returns the last sticky battery broadcast and registers
      // nothing; if it is null, the map holds only the BatteryManager properties read below.
      val batteryStatus = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

      batteryStatus?.let { intent ->
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // The stored value is -1 when either extra is missing; otherwise, for example, level 45 on
        // scale 50 gives 4500 / 50.0 = 90.
        val batteryPct = if (level != -1 && scale != -1) ((level * 100) / scale.toFloat()).toInt() else -1
        result["level_percent"] = batteryPct

        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery also counts as charging, so is_charging stays true once the device is
        // topped up on the charger.
        result["is_charging"] = status == BatteryManager.BATTERY_STATUS_CHARGING ||
          status == BatteryManager.BATTERY_STATUS_FULL
        result["status"] = when (status) {
          BatteryManager.BATTERY_STATUS_CHARGING -> "Charging"
          BatteryManager.BATTERY_STATUS_DISCHARGING -> "Discharging"
          BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "Not Charging"
          BatteryManager.BATTERY_STATUS_FULL -> "Full"
          else -> "Unknown"
        }

        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        // Only exact matches are named; any other value, including the -1 default when the extra
        // is absent, is reported as running on battery.
        result["power_source"] = when (plugged) {
          BatteryManager.BATTERY_PLUGGED_AC -> "AC"
          BatteryManager.BATTERY_PLUGGED_USB -> "USB"
          BatteryManager.BATTERY_PLUGGED_WIRELESS -> "Wireless"
          else -> "Battery"
        }

        val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
        result["health"] = when (health) {
          BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
          BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Overheat"
          BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
          BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over Voltage"
          BatteryManager.BATTERY_HEALTH_COLD -> "Cold"
          BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Unspecified Failure"
          else -> "Unknown"
        }

        // Temperature is reported in tenths of a degree Celsius
        val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
        // For example, 325 becomes 32.5; the key is only written for positive readings.
        if (temperature > 0) result["temperature_celsius"] = temperature / 10.0

        val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
        if (voltage > 0) result["voltage_mv"] = voltage

        val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
        if (technology != null) result["technology"] = technology
      }

      val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as android.os.BatteryManager

      val chargeCounter = batteryManager.getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
      // Non-positive readings are left out rather than stored.
      if (chargeCounter > 0) result["charge_counter_uah"] = chargeCounter

      val currentNow = batteryManager.getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
      // Zero and Long.MIN_VALUE are treated as not reported, but negative currents still pass through.
      if (currentNow != 0L && currentNow != Long.MIN_VALUE) {
        result["current_ua"] = currentNow
        // Integer division truncates toward zero, so -1,500,500 µA is reported as -1500 mA.
        result["current_ma"] = currentNow / 1000
      }

      val currentAvg = batteryManager.getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE)
      if (currentAvg != 0L && currentAvg != Long.MIN_VALUE) result["current_average_ua"] = currentAvg

      val energyCounter = batteryManager.getLongProperty(android.os.BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER)
      // As with the charge counter, only positive values are kept.
      if (energyCounter > 0) result["energy_counter_nwh"] = energyCounter

      SuccessResult(result)
    } catch (e: Exception) {
      Log.e("BatteryTool", "Failed to get battery info", e)
      ErrorResult("Failed to retrieve battery information: ${e.message}")
    }

    KIND_NETWORK -> try {
      val result = linkedMapOf<String, Any?>()
      val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val activeNetwork = cm.activeNetwork
      val caps = activeNetwork?.let { cm.getNetworkCapabilities(it) }

      // Both an active network and its capabilities are needed; capabilities can be null for a
      // network that has just gone away.
      result["connected"] = activeNetwork != null && caps != null
      if (caps != null) {
        // Checks run in this order, so a network carrying both WiFi and VPN transports is reported
        // as WiFi.
        result["type"] = when {
          caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
          caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
          caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
          caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "Bluetooth"
          caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
          else -> "Unknown"
        }
        result["capabilities"] = mapOf(
          "has_internet" to caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
          "validated" to caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
          "not_metered" to caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
          "not_roaming" to caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING),
          "not_suspended" to caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED),
        )
        // Bandwidth values are the link estimates from the capabilities object; this key is absent
        // in the disconnected branch below.
        result["bandwidth"] = mapOf(
          "downstream_kbps" to caps.linkDownstreamBandwidthKbps,
          "upstream_kbps" to caps.linkUpstreamBandwidthKbps,
        )
      } else {
        // The disconnected case has a type and an empty capabilities map but no bandwidth entry.
        result["type"] = "None"
        result["capabilities"] = emptyMap<String, Any?>()
      }

      SuccessResult(result)
    } catch (e: Exception) {
      Log.e("NetworkTool", "Failed to get network info", e)
      ErrorResult("Failed to retrieve network information: ${e.message}")
    }

    else -> try {
      val result = linkedMapOf<String, Any?>()
      // Helpers run in this order and their maps keep this key order; an exception that a helper
      // does not catch itself, such as one from the memory or display reads, fails the whole
      // system result.
      result["device"] = getDeviceInfo()
      result["os"]     = getOsInfo()
      result["cpu"]    = getCpuInfo()
      result["memory"] = getMemoryInfo()
      result["uptime"] = getUptimeInfo()
      result["display"] = getDisplayInfo()
      SuccessResult(result)
    } catch (e: Exception) {
      Log.e("SystemInfoTool", "Failed to get system info", e)
      ErrorResult("Failed to retrieve system information: ${e.message}")
    }
  }

  companion object {
    /**
     * Kind selectors for the constructor; any other value falls through to the system branch in
     * both `execute` and `name`.
     */
    const val KIND_BATTERY: Int = 0
    const val KIND_NETWORK: Int = 1
    const val KIND_SYSTEM: Int = 2
  }

  override val name: String
  get() = when (kind) {
    KIND_BATTERY -> "battery_info"
    KIND_NETWORK -> "network_info"
    else -> "system_info"
  }

// ---------- System info helpers ----------

  private fun getDeviceInfo(): Map<String, Any?> = mapOf(
    "manufacturer" to Build.MANUFACTURER,
    "brand" to Build.BRAND,
    "model" to Build.MODEL,
    "device" to Build.DEVICE,
    "product" to Build.PRODUCT,
    "board" to Build.BOARD,
    "hardware" to Build.HARDWARE,
    "fingerprint" to Build.FINGERPRINT,
    "id" to Build.ID,
    "tags" to Build.TAGS,
    "type" to Build.TYPE,
    "user" to Build.USER,
  )

  /**
   * Collects OS version fields, a readable version label, and the kernel string from uname when
   * that command runs.
   */
  private fun getOsInfo(): Map<String, Any?> {
    val os = linkedMapOf<String, Any?>()
    os["version_release"] = Build.VERSION.RELEASE
    os["sdk_int"] = Build.VERSION.SDK_INT
    os["codename"] = Build.VERSION.CODENAME
    os["incremental"] = Build.VERSION.INCREMENTAL
    // A null security patch string is stored as "Unknown".
    os["security_patch"] = Build.VERSION.SECURITY_PATCH ?: "Unknown"
    // Levels not listed here, including those below O, fall back to the raw release string.
    os["version_name"] = when (Build.VERSION.SDK_INT) {
      Build.VERSION_CODES.O, Build.VERSION_CODES.O_MR1 -> "Android 8 (Oreo)"
      Build.VERSION_CODES.P -> "Android 9 (Pie)"
      Build.VERSION_CODES.Q -> "Android 10"
      Build.VERSION_CODES.R -> "Android 11"
      Build.VERSION_CODES.S, Build.VERSION_CODES.S_V2 -> "Android 12"
      Build.VERSION_CODES.TIRAMISU -> "Android 13"
      Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> "Android 14"
      35 -> "Android 15" // VANILLA_ICE_CREAM
      else -> "Android ${Build.VERSION.RELEASE}"
    }

    try {
      // The child's stdin is closed first so it sees end of input, then all stdout is read; the
      // finally block closes stderr and destroys the process even if reading throws.
      val process = ProcessBuilder("/system/bin/uname", "-a").start()
      val kernel = try {
        process.outputStream.close()
        process.inputStream.bufferedReader().use { it.readText() }.trim()
      } finally {
        process.errorStream.close()
        process.destroy()
      }
      // Blank output leaves no kernel key, and so does any failure caught below.
      if (kernel.isNotEmpty()) os["kernel"] = kernel
    } catch (e: Exception) {
      Log.w("SystemInfoTool", "Failed to get kernel info", e)
    }
    return os
  }

  /**
   * Combines the runtime core count and ABIs with fields parsed from /proc/cpuinfo, a usage figure
   * from /proc/stat, and cpu0 frequency files, each in its own try so one failure leaves the
   * others intact.
   */
  private fun getCpuInfo(): Map<String, Any?> {
    val cpu = linkedMapOf<String, Any?>()
    cpu["cores"] = Runtime.getRuntime().availableProcessors()
    // The first supported ABI is taken as the architecture; an empty list gives "Unknown".
    cpu["architecture"] = Build.SUPPORTED_ABIS.firstOrNull() ?: "Unknown"
    cpu["supported_abis"] = Build.SUPPORTED_ABIS.toList()

    try {
      val cpuInfo = File("/proc/cpuinfo")
      if (cpuInfo.exists()) {
        val lines = cpuInfo.readLines()
        // The match is case-sensitive on "Processor" and "Hardware"; `substringAfter` falls back
        // to the whole line when it has no colon.
        lines.firstOrNull { it.startsWith("Processor") }?.let { line -> line.substringAfter(":", line).trim() }?.let { cpu["processor"] = it }
        lines.firstOrNull { it.startsWith("Hardware") }?.let { line -> line.substringAfter(":", line).trim() }?.let { cpu["hardware"] = it }
        // Counts the lowercase "processor : N" entries, one per CPU listed in the file; zero
        // leaves the key out.
        val procCount = lines.count { it.startsWith("processor") && it.contains(":") }
        if (procCount > 0) cpu["physical_cores"] = procCount
      }
    } catch (e: Exception) {
      Log.w("SystemInfoTool", "Failed to read CPU info from /proc/cpuinfo", e)
    }

    val usage = linkedMapOf<String, Any?>()
    try {
      val statFile = RandomAccessFile("/proc/stat", "r")
      // Only the first line is read, which is expected to be the aggregate "cpu" line; an empty
      // file makes `!!` throw and lands in the catch.
      val cpuLine = statFile.readLine()!!
      statFile.close()
      // Empty pieces are dropped because fields may be separated by runs of spaces, as in "cpu
      // 123 4 ...".
      val fields = cpuLine.split(" ").filter { it.isNotEmpty() }
      if (fields[0] == "cpu") {
        val user = fields[1].toLong()
        val nice = fields[2].toLong()
        val system = fields[3].toLong()
        val idle = fields[4].toLong()
        val iowait = fields.getOrNull(5)?.toLong() ?: 0L
        val irq = fields.getOrNull(6)?.toLong() ?: 0L
        val softirq = fields.getOrNull(7)?.toLong() ?: 0L

        // These counters accumulate since boot, so the percentage is an average over uptime, not a
        // current load. For example, user 100, system 50, idle 800 and iowait 50 give total 1000,
        // active 200 and 20%; iowait counts as active because only idle is subtracted.
        val totalTime = user + nice + system + idle + iowait + irq + softirq
        val idleTime = idle
        val activeTime = totalTime - idleTime

        usage["total_time"] = totalTime
        usage["active_time"] = activeTime
        usage["idle_time"] = idleTime
        usage["usage_percent"] = if (totalTime > 0) ((activeTime.toFloat() / totalTime) * 100).roundToInt() else 0
      }
    } catch (e: Exception) {
      Log.w("SystemInfoTool", "Failed to get CPU usage", e)
      // A failure before the figures are assigned leaves this error entry as the only content of
      // the usage map.
      usage["error"] = "Unable to read CPU stats"
    }
    cpu["usage"] = usage

    val frequencies = linkedMapOf<String, Any?>()
    try {
      val minFreqFile = File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq")
      val maxFreqFile = File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
      val curFreqFile = File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq")
      // The files hold kHz, so 1804800 becomes 1804 MHz; only cpu0 is read, and non-numeric
      // contents are skipped.
      if (minFreqFile.exists()) minFreqFile.readText().trim().toLongOrNull()?.let { frequencies["min_mhz"] = it / 1000 }
      if (maxFreqFile.exists()) maxFreqFile.readText().trim().toLongOrNull()?.let { frequencies["max_mhz"] = it / 1000 }
      if (curFreqFile.exists()) curFreqFile.readText().trim().toLongOrNull()?.let { frequencies["current_mhz"] = it / 1000 }
      val govFile = File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor")
      if (govFile.exists()) frequencies["governor"] = govFile.readText().trim()
    } catch (e: Exception) {
      Log.w("SystemInfoTool", "Failed to get CPU frequencies", e)
    }
    cpu["frequencies"] = frequencies
    return cpu
  }

  private fun getMemoryInfo(): Map<String, Any?> {
    val mem = linkedMapOf<String, Any?>()
    // System-wide figures come from ActivityManager.MemoryInfo, while app-level figures come from
    // this process's runtime and native heap.
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    val mi = ActivityManager.MemoryInfo()
    am.getMemoryInfo(mi)

    mem["total_bytes"] = mi.totalMem
    mem["available_bytes"] = mi.availMem
    mem["used_bytes"] = mi.totalMem - mi.availMem
    mem["low_memory"] = mi.lowMemory
    mem["threshold_bytes"] = mi.threshold

    // Divisions by this truncate, so 1.9 MiB reports as 1.
    val MB = 1024L * 1024L
    mem["total_mb"] = mi.totalMem / MB
    mem["available_mb"] = mi.availMem / MB
    mem["used_mb"] = (mi.totalMem - mi.availMem) / MB
    // For example, 8000 MB total with 2000 MB available gives 6000 / 8000 = 75%.
    mem["usage_percent"] = (((mi.totalMem - mi.availMem).toFloat() / mi.totalMem) * 100).roundToInt()

    val rt = Runtime.getRuntime()
    val app = linkedMapOf<String, Any?>()
    app["max_heap_mb"] = rt.maxMemory() / MB
    app["total_heap_mb"] = rt.totalMemory() / MB
    app["free_heap_mb"] = rt.freeMemory() / MB
    app["used_heap_mb"] = (rt.totalMemory() - rt.freeMemory()) / MB
    mem["app"] = app

    mem["native"] = mapOf(
      "heap_size_bytes" to Debug.getNativeHeapSize(),
      "heap_free_bytes" to Debug.getNativeHeapFreeSize(),
      "heap_allocated_bytes" to Debug.getNativeHeapAllocatedSize(),
    )
    // Both memory classes are per-app heap limits expressed in megabytes.
    mem["memory_class"] = am.memoryClass
    mem["large_memory_class"] = am.largeMemoryClass
    return mem
  }

  private fun getUptimeInfo(): Map<String, Any?> {
    // Elapsed realtime includes deep sleep. For example, 90,061,000 ms gives 90061 s, so 1 day,
    // 3661 s left gives 1 h, 61 s left gives 1 m, and 1 s remains, formatted "1d 1h 1m 1s".
    val elapsedMs = SystemClock.elapsedRealtime()
    val s = elapsedMs / 1000
    val d = s / 86400
    val h = (s % 86400) / 3600
    val m = (s % 3600) / 60
    val sec = s % 60
    val formatted = "${d}d ${h}h ${m}m ${sec}s"
    return mapOf(
      "uptime_millis" to elapsedMs,
      "uptime_seconds" to s,
      "uptime_formatted" to formatted,
      "days" to d, "hours" to h, "minutes" to m, "seconds" to sec,
    )
  }

  /**
   * The suppression covers the deprecated `scaledDensity` field read below.
   */
  @Suppress("DEPRECATION")
  private fun getDisplayInfo(): Map<String, Any?> {
    val dm = context.resources.displayMetrics
    val config = context.resources.configuration
    val orientation = when (config.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> "landscape"
      Configuration.ORIENTATION_PORTRAIT  -> "portrait"
      else -> "undefined"
    }
    // Only the size bits of screenLayout are compared; the other layout flags are masked away
    // first.
    val size = when (config.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
      Configuration.SCREENLAYOUT_SIZE_SMALL  -> "small"
      Configuration.SCREENLAYOUT_SIZE_NORMAL -> "normal"
      Configuration.SCREENLAYOUT_SIZE_LARGE  -> "large"
      Configuration.SCREENLAYOUT_SIZE_XLARGE -> "xlarge"
      else -> "undefined"
    }
    return mapOf(
      "width_pixels" to dm.widthPixels,
      "height_pixels" to dm.heightPixels,
      "density_dpi" to dm.densityDpi,
      "density" to dm.density,
      "scaled_density" to dm.scaledDensity,
      "xdpi" to dm.xdpi,
      "ydpi" to dm.ydpi,
      "orientation" to orientation,
      "screen_size" to size,
    )
  }
}
