/*
 * Stand-in for the device's "AndroidKeyStore" security provider, which exists only on a device:
 * on the JVM (Robolectric) nothing provides it. It keeps keys in memory by alias, creates AES keys
 * and EC key pairs for a KeyGenParameterSpec, and lets the JDK's own ciphers and signatures use
 * them. An EC key gets a one-certificate chain: a software attestation (security level Software,
 * self-signed, no hardware behind it, and no StrongBox) that carries the spec's attestation
 * challenge. Runs that start the app on the JVM install it first with AndroidKeyStoreStandIn.install().
 */
package keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "In-memory AndroidKeyStore stand-in") {

    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
        put("KeyPairGenerator.EC", EcGenerator::class.java.name)
    }

    /** The keys, shared by every KeyStore instance as on a device. */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = chains[alias]
        override fun engineGetCertificate(alias: String): Certificate? = chains[alias]?.first()
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
            chains.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    /** Makes an AES key of the spec's size and stores it under the spec's alias. */
    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random: SecureRandom? = null

        override fun engineInit(random: SecureRandom?) { this.random = random }
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
            this.random = random
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("KeyGenParameterSpec required")
            val generator = KeyGenerator.getInstance("AES")
            generator.init(if (spec.keySize > 0) spec.keySize else 256, random ?: SecureRandom())
            return generator.generateKey().also { keys[spec.keystoreAlias] = it }
        }
    }

    /** Makes an EC key pair on the spec's curve and stores it under the spec's alias with its attestation certificate. */
    class EcGenerator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            if (spec.isStrongBoxBacked) throw InvalidAlgorithmParameterException("No StrongBox on this device")
            this.spec = spec
        }

        override fun generateKeyPair(): KeyPair {
            val spec = spec ?: throw IllegalStateException("KeyGenParameterSpec required")
            val pair = KeyPairGenerator.getInstance("EC").apply { initialize(spec.algorithmParameterSpec ?: ECGenParameterSpec("secp256r1")) }.generateKeyPair()
            keys[spec.keystoreAlias] = pair.private
            chains[spec.keystoreAlias] = arrayOf(attestationCertificate(pair, spec.attestationChallenge ?: ByteArray(0)))
            return pair
        }
    }

    companion object {
        private val keys = ConcurrentHashMap<String, Key>()
        private val chains = ConcurrentHashMap<String, Array<Certificate>>()
        private const val ECDSA_SHA256 = "1.2.840.10045.4.3.2"
        private const val KEY_ATTESTATION = "1.3.6.1.4.1.11129.2.1.17"

        /**
         * An X.509 certificate for [pair]'s public key, signed by its own private key, with the key
         * attestation extension: attestation and keymaster version, security level Software (0),
         * the [challenge], and empty authorization lists.
         */
        private fun attestationCertificate(pair: KeyPair, challenge: ByteArray): Certificate {
            val algorithm = seq(oid(ECDSA_SHA256))
            val name = der(0x30, der(0x31, seq(oid("2.5.4.3"), der(0x0C, "Android Keystore Key".toByteArray()))))
            val now = System.currentTimeMillis()
            val description = seq(int(3), der(0x0A, byteArrayOf(0)), int(4), der(0x0A, byteArrayOf(0)), der(0x04, challenge), der(0x04), seq(), seq())
            val tbs = seq(
                der(0xA0, int(2)), int(now), algorithm, name, seq(time(now), time(now + 365L * 86_400_000)), name,
                pair.public.encoded, der(0xA3, seq(seq(oid(KEY_ATTESTATION), der(0x04, description)))),
            )
            val signature = Signature.getInstance("SHA256withECDSA").run { initSign(pair.private); update(tbs); sign() }
            val certificate = seq(tbs, algorithm, der(0x03, byteArrayOf(0), signature))
            return CertificateFactory.getInstance("X.509").generateCertificate(certificate.inputStream())
        }

        /** One DER element: [tag], the length, then [parts] one after the other. */
        private fun der(tag: Int, vararg parts: ByteArray): ByteArray {
            val body = parts.fold(ByteArray(0)) { all, part -> all + part }
            val n = body.size
            val length = when {
                n < 0x80 -> byteArrayOf(n.toByte())
                n < 0x100 -> byteArrayOf(0x81.toByte(), n.toByte())
                else -> byteArrayOf(0x82.toByte(), (n shr 8).toByte(), n.toByte())
            }
            return byteArrayOf(tag.toByte()) + length + body
        }

        private fun seq(vararg parts: ByteArray) = der(0x30, *parts)
        private fun int(value: Long) = der(0x02, BigInteger.valueOf(value).toByteArray())
        private fun time(millis: Long) = der(0x17, SimpleDateFormat("yyMMddHHmmss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis)).toByteArray())

        private fun oid(dotted: String): ByteArray {
            val arcs = dotted.split('.').map { it.toLong() }
            val bytes = ArrayList<Byte>()
            (listOf(arcs[0] * 40 + arcs[1]) + arcs.drop(2)).forEach { arc ->
                var rest = arc shr 7
                val group = mutableListOf((arc and 0x7F).toByte())
                while (rest > 0) {
                    group.add(0, ((rest and 0x7F) or 0x80).toByte())
                    rest = rest shr 7
                }
                bytes += group
            }
            return der(0x06, bytes.toByteArray())
        }

        /** Registers the stand-in unless a provider of that name is already there. */
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStandIn())
            KeyStore.getInstance("AndroidKeyStore")
        }
    }
}
