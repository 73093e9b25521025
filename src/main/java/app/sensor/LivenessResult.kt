package app.sensor

/**
 * The raw lists may be null; they are sent only on request.
 */
data class LivenessResult(
    val isHuman: Boolean,
    val features: LivenessFeatures,
    val rawAccelData: List<SensorSample>?,
    val rawGyroData: List<SensorSample>?
)
