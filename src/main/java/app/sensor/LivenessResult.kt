package app.sensor

import java.security.MessageDigest
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The raw lists may be null; they are sent only on request.
 */
data class LivenessResult(
    val isHuman: Boolean,
    val features: LivenessFeatures,
    val rawAccelData: List<SensorSample>?,
    val rawGyroData: List<SensorSample>?
) {
    companion object {
        // Below this spread (m/s²) the phone lies still, as on a table.
        private const val STILL_STD = 0.02
        // Axes that move in lockstep are replayed or made-up data, not a hand.
        private const val LOCKSTEP_CORR = 0.99
        private const val WINDOW = 50

        /**
         * Reads a hand holding the phone from the accelerometer (and gyroscope) samples of one
         * capture: a hand is never still, its axes do not move in lockstep, and its physiological
         * tremor sits at 8–12 Hz. The raw samples are kept when [keepRaw] is set.
         */
        fun fromSamples(accel: List<SensorSample>, gyro: List<SensorSample>, keepRaw: Boolean): LivenessResult {
            val x = accel.map { it.x.toDouble() }
            val magnitude = accel.map { sqrt(it.x.toDouble() * it.x + it.y.toDouble() * it.y + it.z.toDouble() * it.z) }
            val xStd = std(x)
            val moving = std(magnitude) >= STILL_STD || xStd >= STILL_STD
            // Signal: the moving average over 5 samples; noise: what is left around it.
            val smooth = magnitude.indices.map { i -> magnitude.subList(maxOf(0, i - 2), minOf(magnitude.size, i + 3)).average() }
            val noise = std(magnitude.indices.map { magnitude[it] - smooth[it] })
            val snr = 10 * log10((std(smooth) * std(smooth) + 1e-12) / (noise * noise + 1e-12))
            val maxCorr = axisCorrelation(accel)
            val gyroMagnitude = gyro.map { sqrt(it.x.toDouble() * it.x + it.y.toDouble() * it.y + it.z.toDouble() * it.z) }
            val gyroRatio = if (gyro.isEmpty()) 0.0 else std(gyroMagnitude) / (std(magnitude) + 1e-9)
            val seconds = if (accel.size > 1) (accel.last().timestamp - accel.first().timestamp) / 1e9 else 0.0
            val tremorScore = if (seconds > 0) tremorShare(magnitude, (accel.size - 1) / seconds) else 0.0
            val windows = accel.chunked(WINDOW).filter { it.size >= WINDOW / 2 }
            val votes = windows.count { w -> std(w.map { it.x.toDouble() }) >= STILL_STD && axisCorrelation(w) < LOCKSTEP_CORR }
            val windowVoteRatio = if (windows.isEmpty()) 0.0 else votes.toDouble() / windows.size
            val classification = when {
                !moving -> "static"
                maxCorr >= LOCKSTEP_CORR -> "synthetic"
                windowVoteRatio >= 0.5 -> "human"
                else -> "uncertain"
            }
            val digest = MessageDigest.getInstance("SHA-256")
            (accel + gyro).forEach { digest.update("${it.x},${it.y},${it.z},${it.timestamp};".toByteArray(Charsets.UTF_8)) }
            val features = LivenessFeatures(
                snr, xStd, maxCorr, std(gyro.map { it.z.toDouble() }), gyroRatio, tremorScore, classification, windowVoteRatio,
                digest.digest().joinToString("") { "%02x".format(it) }
            )
            return LivenessResult(classification == "human", features, accel.takeIf { keepRaw }, gyro.takeIf { keepRaw })
        }

        private fun std(values: List<Double>): Double {
            if (values.size < 2) return 0.0
            val mean = values.average()
            return sqrt(values.sumOf { (it - mean) * (it - mean) } / values.size)
        }

        private fun correlation(a: List<Double>, b: List<Double>): Double {
            val sa = std(a)
            val sb = std(b)
            if (sa == 0.0 || sb == 0.0) return 0.0
            val ma = a.average()
            val mb = b.average()
            return a.indices.sumOf { (a[it] - ma) * (b[it] - mb) } / a.size / (sa * sb)
        }

        // The largest correlation between two of the three axes, whatever its sign.
        private fun axisCorrelation(samples: List<SensorSample>): Double {
            val x = samples.map { it.x.toDouble() }
            val y = samples.map { it.y.toDouble() }
            val z = samples.map { it.z.toDouble() }
            return maxOf(abs(correlation(x, y)), abs(correlation(x, z)), abs(correlation(y, z)))
        }

        // The share of the signal's power (mean removed) between 8 and 12 Hz, from its spectrum.
        private fun tremorShare(values: List<Double>, rate: Double): Double {
            val mean = values.average()
            val n = values.size
            var band = 0.0
            var total = 0.0
            for (k in 1 until n / 2) {
                var re = 0.0
                var im = 0.0
                for (i in 0 until n) {
                    val angle = 2 * PI * k * i / n
                    re += (values[i] - mean) * cos(angle)
                    im -= (values[i] - mean) * sin(angle)
                }
                val power = re * re + im * im
                total += power
                if (k * rate / n in 8.0..12.0) band += power
            }
            return if (total == 0.0) 0.0 else band / total
        }
    }
}
