/*
 * Encrypts and decrypts byte arrays with AES-GCM under one Android Keystore key, laid out as IV
 * followed by ciphertext. Only encrypt creates the key, so decrypt works only after some encrypt
 * call has run on the device. Both methods share one lazily created Cipher and are synchronized,
 * so one thread's init and doFinal cannot interleave with another's. Failures are logged and
 * rethrown unchanged.
 */
package auth.lock

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handles encryption and decryption using Android Keystore for AES-GCM
 */
@Singleton
class KeystoreCipher @Inject constructor(@ApplicationContext private val context: Context) {
    
    private val keyAlias = "rai_vector_encryption_key"
    /**
     * Each call re-inits this shared Cipher, so no mode, key or IV carries over from the previous
     * call.
     */
    private val cipher by lazy { Cipher.getInstance("AES/GCM/NoPadding") }
    
    /**
     * Encrypts the given data using AES-GCM
     * @param data The data to encrypt
     * @return Encrypted data with IV prepended (12 bytes IV + encrypted data)
     */
    @Synchronized
    fun encrypt(data: ByteArray): ByteArray {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            
            val key = if (keyStore.containsAlias(keyAlias)) {
                keyStore.getKey(keyAlias, null) as SecretKey
            } else {
                val keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore"
                )
                val keyGenSpec = KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
                keyGenerator.init(keyGenSpec)
                keyGenerator.generateKey()
            }
            
            // No IV is passed, so the provider picks a fresh one for each call; it is read back
            // from cipher.iv and stored with the output.
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val iv = cipher.iv
            // doFinal appends the 128-bit authentication tag, so a 10-byte input gives 12 + 10 +
            // 16 = 38 bytes in result.
            val encryptedData = cipher.doFinal(data)
            
            // Prepend IV to encrypted data
            val result = ByteArray(iv.size + encryptedData.size)
            System.arraycopy(iv, 0, result, 0, iv.size)
            System.arraycopy(encryptedData, 0, result, iv.size, encryptedData.size)
            
            return result
        } catch (e: Exception) {
            Log.e("EncryptionManager", "Encryption failed", e)
            throw e
        }
    }
    
    /**
     * Decrypts data that was encrypted using AES-GCM
     * @param encryptedData Data with IV prepended (12 bytes IV + encrypted data)
     * @return Decrypted data
     */
    @Synchronized
    fun decrypt(encryptedData: ByteArray): ByteArray {
        try {
            // Extract IV (first 12 bytes)
            val iv = ByteArray(12)
            // Input shorter than 12 bytes makes this copy throw, and that is logged and rethrown
            // like any other failure.
            System.arraycopy(encryptedData, 0, iv, 0, 12)
            val cipherText = ByteArray(encryptedData.size - 12)
            System.arraycopy(encryptedData, 12, cipherText, 0, cipherText.size)
            
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // If no key exists under the alias yet, getKey returns null and the cast throws.
            val key = keyStore.getKey(keyAlias, null) as SecretKey
            
            // The tag length must match what encrypt produced; altered data or a different key
            // makes doFinal throw rather than return bytes.
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, key, spec)
            
            return cipher.doFinal(cipherText)
        } catch (e: Exception) {
            Log.e("EncryptionManager", "Decryption failed", e)
            throw e
        }
    }
}
