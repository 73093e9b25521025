package app.sensor

/** One accelerometer or gyroscope reading (SensorCollector): three axes and the event's nanosecond time. */
data class SensorSample(val x: Float, val y: Float, val z: Float, val timestamp: Long)
