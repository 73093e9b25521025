/*
 * Holds the signature, certificate chain and key alias from one attestation.
 */
package app.sensor

data class AttestationResult(
    val signature: String,
    val certificateChain: List<String>,
    val keyAlias: String
)
