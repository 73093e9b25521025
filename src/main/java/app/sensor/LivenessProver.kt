/*
 * Registers a liveness proof with the relay, and through proveBody appends the returned verify
 * link to an outgoing message body. register first fetches a challenge, whose nonce serves as both
 * the attestation challenge and the request's serverNonce. HardwareAttestation signs the feature
 * hash; if it returns null, only the two attestation fields are left null. Raw sensor samples are
 * sent only when the server asks for them and the result kept them. Any exception, from either
 * relay call or from building the request, becomes Failed with its message.
 */
package app.sensor

import android.util.Log
import app.mail.ImapRepository
import com.ixrovio.raiemail.data.models.LivenessRegisterRequest
import com.ixrovio.raiemail.data.remote.RelayApiService
import javax.inject.Inject

class LivenessProver @Inject constructor(
    private val relayApiService: RelayApiService,
    private val hardwareAttestation: HardwareAttestation
) {
    suspend fun register(
        result: LivenessResult,
        messageHash: String
    ): LivenessOutcome {
        return try {
            // This call must come first, because its nonce feeds both the key attestation and the
            // register request.
            val challengeResponse = relayApiService.livenessChallenge()
            val nonce = challengeResponse.nonce
            val requireRaw = challengeResponse.requireRawData

            val featureHash = result.features.sensorDataHash
            val attestation = hardwareAttestation.createAttestation(nonce, featureHash)
            if (attestation == null) {
                Log.w("LivenessProver", "Hardware attestation unavailable, proceeding without")
            }

            val request = LivenessRegisterRequest(
                snr = result.features.snr,
                xStd = result.features.xStd,
                maxCorr = result.features.maxCorr,
                gzStd = result.features.gzStd,
                gyroRatio = result.features.gyroRatio,
                tremorScore = result.features.tremorScore,
                classification = result.features.classification,
                windowVoteRatio = result.features.windowVoteRatio,
                sensorDataHash = result.features.sensorDataHash,
                serverNonce = nonce,
                clientNonce = null,
                deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL,
                rawAccelData = if (requireRaw && result.rawAccelData != null) {
                    // Each sample becomes a map of x, y, z and timestamp; the gyroscope list below
                    // uses the same shape.
                    result.rawAccelData.map {
                        mapOf("x" to it.x, "y" to it.y, "z" to it.z, "timestamp" to it.timestamp)
                    }
                } else null,
                rawGyroData = if (requireRaw && result.rawGyroData != null) {
                    result.rawGyroData.map {
                        mapOf("x" to it.x, "y" to it.y, "z" to it.z, "timestamp" to it.timestamp)
                    }
                } else null,
                hardwareAttestationSig = attestation?.signature,
                hardwareAttestationCerts = attestation?.certificateChain,
                messageHash = messageHash
            )

            // The response's token and verify URL become the Success outcome; a failed call lands
            // in the catch.
            val response = relayApiService.livenessRegister(request)
            LivenessOutcome.Success(response.token, response.verifyUrl)
        } catch (e: Exception) {
            Log.e("LivenessProver", "Failed to register proof", e)
            // A null exception message is replaced with fixed text, so the Failed outcome still
            // carries a reason.
            Failed(e.message ?: "Unknown error")
        }
    }

    /**
     * The message body to send: with a confirmed hand ([result]), its proof is registered for this
     * body and the verify page goes under it; a refused proof is a failure with its reason.
     */
    suspend fun proveBody(result: LivenessResult?, body: String): Result<String> {
        if (result?.isHuman != true) return Result.success(body)
        // The hash covers the body before the link is appended. For example, body "Hi" is hashed
        // as "Hi" and sent as "Hi", two newlines, then the verify URL.
        return when (val outcome = register(result, ImapRepository.sha256(body))) {
            is LivenessOutcome.Success -> Result.success(body + "\n\n" + outcome.verifyUrl)
            is Failed -> Result.failure(Exception(outcome.reason))
        }
    }
}
