/*
 * Generates a one-off P-256 key in the Android keystore, signs the liveness feature hash with it,
 * and returns the Base64 signature and certificate chain. The key's attestation challenge is the
 * server nonce. On API 28 and later, createAttestation first asks for StrongBox backing. If
 * generation rejects that spec, it rebuilds the same spec without StrongBox. It then reads the
 * chain and private key back from a freshly loaded KeyStore under the same alias. deleteKey
 * removes the key both after the result is built and when no chain is found. Any exception makes
 * createAttestation return null instead of throwing.
 */
package app.sensor

import android.os.Build
import android.util.Base64
import android.util.Log
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec

object HardwareAttestation {
    private const val TAG = "HardwareAttestation"

    fun createAttestation(serverNonce: String, featureHash: String): AttestationResult? {
        return try {
            // The alias embeds the current time in milliseconds and is reused below for
            // generation, lookup and deletion.
            val keyAlias = "rai_liveness_${System.currentTimeMillis()}"
            // The challenge is the nonce's UTF-8 bytes, so the attestation certificate in the
            // chain carries this exact nonce.
            var builder = android.security.keystore.KeyGenParameterSpec.Builder(
                keyAlias,
                android.security.keystore.KeyProperties.PURPOSE_SIGN or android.security.keystore.KeyProperties.PURPOSE_VERIFY
            ).setDigests(android.security.keystore.KeyProperties.DIGEST_SHA256)
                .setAlgorithmParameterSpec(
                    ECGenParameterSpec("secp256r1")
                ).setAttestationChallenge(serverNonce.toByteArray(Charsets.UTF_8))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // This setter exists only from API 28, hence the version check; if it throws,
                    // builder keeps the spec without StrongBox.
                    builder = builder.setIsStrongBoxBacked(true)
                } catch (_: Exception) {
                }
            }

            val spec = builder.build()

            val keyPairGenerator = KeyPairGenerator.getInstance(
                android.security.keystore.KeyProperties.KEY_ALGORITHM_EC,
                "AndroidKeyStore"
            )
            // If initialize or key generation rejects the spec, an identical spec without StrongBox
            // is built under the same alias.
            try {
                keyPairGenerator.initialize(spec)
                keyPairGenerator.generateKeyPair()
            } catch (_: Exception) {
                // Retry without StrongBox backing
                val fallbackSpec = android.security.keystore.KeyGenParameterSpec.Builder(
                    keyAlias,
                    android.security.keystore.KeyProperties.PURPOSE_SIGN or android.security.keystore.KeyProperties.PURPOSE_VERIFY
                ).setDigests(android.security.keystore.KeyProperties.DIGEST_SHA256)
                    .setAlgorithmParameterSpec(
                        ECGenParameterSpec("secp256r1")
                    ).setAttestationChallenge(serverNonce.toByteArray(Charsets.UTF_8))
                    .build()
                // The fallback runs outside the inner try, so a second failure reaches the outer
                // catch and the method returns null.
                keyPairGenerator.initialize(fallbackSpec)
                keyPairGenerator.generateKeyPair()
            }

            // The AndroidKeyStore must be loaded with load(null) before entries can be read.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            val chain = keyStore.getCertificateChain(keyAlias)

            if (chain != null && chain.isNotEmpty()) {
                // The cast throws if no key is stored under the alias; the outer catch then turns
                // that into null.
                val privateKey = keyStore.getKey(keyAlias, null) as PrivateKey
                val sig = Signature.getInstance("SHA256withECDSA")
                sig.initSign(privateKey)
                // The signed bytes are the UTF-8 encoding of the hash string itself, not decoded
                // digest bytes.
                sig.update(featureHash.toByteArray(Charsets.UTF_8))
                val signatureBytes = sig.sign()

                // Each certificate's DER encoding is Base64-encoded without line breaks, in the
                // order getCertificateChain returns them.
                val encodedChain = chain.map { cert ->
                    Base64.encodeToString((cert as X509Certificate).encoded, Base64.NO_WRAP)
                }

                // The key is deleted before returning, so the keyAlias in the result names an
                // entry that no longer exists.
                deleteKey(keyAlias)

                AttestationResult(
                    signature = Base64.encodeToString(signatureBytes, Base64.NO_WRAP),
                    certificateChain = encodedChain,
                    keyAlias = keyAlias
                )
            } else {
                Log.e(TAG, "No certificate chain found")
                deleteKey(keyAlias)
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Hardware attestation failed", e)
            null
        }
    }

    /**
     * Any error is logged as a warning and swallowed, so a cleanup failure never propagates to the
     * caller.
     */
    fun deleteKey(keyAlias: String) {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            keyStore.deleteEntry(keyAlias)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to cleanup key: ${e.message}")
        }
    }
}
