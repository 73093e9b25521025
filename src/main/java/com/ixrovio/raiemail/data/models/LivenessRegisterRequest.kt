package com.ixrovio.raiemail.data.models

/**
 * Liveness features of one sensor capture, bound to the server nonce and the message hash; raw
 * samples and the hardware attestation are optional.
 */
data class LivenessRegisterRequest(
    val snr: Double,
    val xStd: Double,
    val maxCorr: Double,
    val gzStd: Double,
    val gyroRatio: Double,
    val tremorScore: Double,
    val classification: String,
    val windowVoteRatio: Double,
    val sensorDataHash: String,
    val serverNonce: String,
    val clientNonce: String? = null,
    val deviceModel: String,
    val rawAccelData: List<Map<String, Any>>? = null,
    val rawGyroData: List<Map<String, Any>>? = null,
    val hardwareAttestationSig: String? = null,
    val hardwareAttestationCerts: List<String>? = null,
    val messageHash: String
)
