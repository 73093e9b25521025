/*
 * Collects a short burst of motion-sensor readings into a LivenessResult and exposes the result
 * and a busy flag as state flows. start cancels any earlier run, clears the old result, then runs
 * collectSamples in the caller's scope and publishes what it returns. status combines an outside
 * enabled flow with those two flows to pick a LivenessStatus.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.Log
import app.email.detail.LivenessStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import javax.inject.Inject

class SensorCollector2 @Inject constructor(@ApplicationContext context: Context) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    internal val samples = MutableStateFlow<LivenessResult?>(null)
    val samplesFlow: StateFlow<LivenessResult?> = samples
    internal val collecting = MutableStateFlow(false)
    val collectingFlow: StateFlow<Boolean> = collecting

    /**
     * The state a screen shows while [enabled]: off wins, a confirmed hand wins over collecting
     * (ChatStateContinuation's mapping).
     */
    fun status(enabled: Flow<Boolean>): Flow<LivenessStatus> = combine(enabled, collecting, samples) { on, busy, result ->
        when {
            !on -> LivenessStatus.DISABLED
            // Because start resets samples to null, a new run shows COLLECTING rather than a stale
            // READY; a finished run that returned null shows DISABLED.
            result?.isHuman == true -> LivenessStatus.READY
            busy -> LivenessStatus.COLLECTING
            else -> LivenessStatus.DISABLED
        }
    }

    private var collectionJob: Job? = null
    private var recording = false

    fun start(scope: CoroutineScope) {
        // Cancelling the previous job leaves only the newest run able to publish.
        collectionJob?.cancel()
        recording = true
        samples.value = null
        collecting.value = true
        collectionJob = scope.launch {
            val data = collectSamples()
            // A cancelled delay throws CancellationException, which the catch below turns into a
            // null return; this check stops such a replaced run from overwriting the newer run's
            // state.
            ensureActive()
            samples.value = data
            collecting.value = false
            recording = false
        }
    }

    // Records accelerometer (and gyroscope, if present) readings for 2.5 seconds.
    internal suspend fun collectSamples(): LivenessResult? {
        val accelData = ArrayList<SensorSample>()
        val gyroData = ArrayList<SensorSample>()
        val accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        // Without an accelerometer nothing is registered, and start publishes null with collecting
        // set back to false.
        if (accel == null) {
            Log.e(TAG, "No accelerometer available")
            return null
        }
        val listener = SensorCollector(accelData, gyroData)

        try {
            sensorManager.registerListener(listener, accel, SensorManager.SENSOR_DELAY_FASTEST)
            // The gyroscope is optional, and the same listener fills both lists.
            gyro?.let { sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_FASTEST) }

            delay(2500)

            sensorManager.unregisterListener(listener)

            // 100 samples in 2.5 seconds means an average rate of at least 40 per second.
            if (accelData.size < 100) {
                Log.w(TAG, "Insufficient samples collected")
                return null
            }

            // Raw samples are kept for every run, whichever coroutine called this
            // function.
            return LivenessResult.fromSamples(accelData, gyroData, true)
        } catch (e: Exception) {
            Log.e(TAG, "Error collecting sensor data", e)
            // The failure path also unregisters, so the listener stops receiving readings.
            sensorManager.unregisterListener(listener)
            return null
        }
    }

    companion object {
        private const val TAG = "SensorCollector"
    }
}
