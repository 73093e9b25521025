package crypto

import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import security.BackupDecryptionException

/**
 * Opens a password-encrypted backup as EmailCoordinator.backupDatabaseWithPassword writes it:
 * a 32-byte salt, a 12-byte IV, then AES-256-GCM ciphertext (128-bit tag) under a key derived by
 * PBKDF2-HMAC-SHA256 with 100,000 iterations.
 */
object BackupCrypto {
    private const val SALT_SIZE = 32
    private const val IV_SIZE = 12

    /** The plain backup; a wrong password or an altered file fails the GCM tag check. */
    fun decrypt(password: String, data: ByteArray): ByteArray {
        if (data.size < SALT_SIZE + IV_SIZE + 16) throw BackupDecryptionException("Invalid backup file")
        val salt = data.copyOfRange(0, SALT_SIZE)
        val iv = data.copyOfRange(SALT_SIZE, SALT_SIZE + IV_SIZE)
        return try {
            val keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(PBEKeySpec(password.toCharArray(), salt, 100000, 256)).encoded
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"), GCMParameterSpec(128, iv))
            cipher.doFinal(data, SALT_SIZE + IV_SIZE, data.size - SALT_SIZE - IV_SIZE)
        } catch (e: GeneralSecurityException) {
            throw BackupDecryptionException("Wrong password or damaged backup file")
        }
    }
}
