/*
 * Liveness measures, their classification and the samples' hex SHA-256, as LivenessResult computes
 * them.
 */
package app.sensor

data class LivenessFeatures(
    val snr: Double,
    val xStd: Double,
    val maxCorr: Double,
    val gzStd: Double,
    val gyroRatio: Double,
    val tremorScore: Double,
    val classification: String,
    val windowVoteRatio: Double,
    val sensorDataHash: String
)
