/*
 * Sensor listener that turns each accelerometer or gyroscope event into an x/y/z/timestamp sample
 * and appends it to the caller-supplied lists; events from other sensor types are dropped.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorCollector(
    val accelSamples: ArrayList<SensorSample>,
    val gyroSamples: ArrayList<SensorSample>
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        // values[0] to values[2] are read before the type check, so every sensor feeding this
        // listener must report at least three values.
        val sample = SensorSample(
            x = event.values[0],
            y = event.values[1],
            z = event.values[2],
            timestamp = event.timestamp
        )
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> accelSamples.add(sample)
            Sensor.TYPE_GYROSCOPE -> gyroSamples.add(sample)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
