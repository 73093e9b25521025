package crypto

import android.os.Handler
import app.ui.screens.ScreenComposables
import engines.EngineCatalog
import launch.TaskLauncher
import tokens.WorkToken
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Depending on the constructor used, either tracks delayed runnables per token
 * or encrypts stream segments with AES-GCM.
 */
class AesGcmStreamEncrypter : StreamEncrypter {
    /**
     * Each field has two meanings, set by whichever constructor ran; the tracking methods and the
     * segment methods each assume their own constructor.
     */
    val schedulerOrKey: Any
    val launcherOrCipher: Any
    var delayOrSegment: Long
    val lockOrNoncePrefix: Any
    val trackedOrHeader: Any

    constructor(runnableScheduler: android.javax.sip.p_2, launcher: TaskLauncher) {
        // Delay for scheduled runnables: 90 minutes is 5,400,000 ms.
        val toMillis = TimeUnit.MINUTES.toMillis(90L)
        schedulerOrKey = runnableScheduler
        launcherOrCipher = launcher
        delayOrSegment = toMillis
        lockOrNoncePrefix = Any()
        trackedOrHeader = LinkedHashMap<WorkToken, Runnable>()
    }

    /**
     * @param config Stream parameters (key size, header length, HKDF algorithm and input key material).
     * @param associatedData Data mixed into the key derivation.
     */
    @Throws(GeneralSecurityException::class)
    constructor(config: HkdfStreamingConfig, associatedData: ByteArray) {
        delayOrSegment = 0L
        launcherOrCipher = EngineCatalog.cipherFactory.getInstance("AES/GCM/NoPadding") as Cipher
        delayOrSegment = 0L
        val keySize = config.keySizeInBytes
        // The salt is as long as the key and random per encrypter, so each stream derives its own
        // file key.
        val salt = PlanTier.randomBytes(keySize)
        val noncePrefix = PlanTier.randomBytes(7)
        lockOrNoncePrefix = noncePrefix
        // Header layout: one length byte, then the salt, then the 7-byte nonce prefix.
        val header = ByteBuffer.allocate(config.headerLength())
        trackedOrHeader = header
        header.put(config.headerLength().toByte())
        header.put(salt)
        header.put(noncePrefix)
        (header as Buffer).flip()
        val fileKeyBytes = ScreenComposables.hkdfExpand(
            config.hkdfAlgorithm,
            config.ikm,
            salt,
            associatedData,
            keySize
        )
        schedulerOrKey = SecretKeySpec(fileKeyBytes, "AES")
    }

    /**
     * Encrypts one segment whose plaintext is split over two buffers.
     * @param in The first part of the segment.
     * @param tail The remaining part of the segment, may be empty.
     * @param out The output buffer to write the encrypted segment.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    override fun encryptSegment(`in`: ByteBuffer?, tail: ByteBuffer?, out: ByteBuffer?) {
        val cipher = launcherOrCipher as Cipher
        // Each segment gets a fresh nonce from prefix and counter; the counter rises after init,
        // so segments use 0, 1, 2 and so on.
        cipher.init(
            Cipher.ENCRYPT_MODE,
            schedulerOrKey as SecretKeySpec,
            HkdfStreamingConfig.nonceForSegment(lockOrNoncePrefix as ByteArray, delayOrSegment, false)
        )
        delayOrSegment += 1L

        // tail must be non-null. Both parts go through one cipher run, giving one ciphertext and
        // tag for the segment.
        if (tail!!.hasRemaining()) {
            cipher.update(`in`, out)
            cipher.doFinal(tail, out)
        } else {
            cipher.doFinal(`in`, out)
        }
    }

    /**
     * Returns a read-only view of the stream header (header length || salt || nonce prefix).
     */
    override fun getHeader(): ByteBuffer {
        return (trackedOrHeader as ByteBuffer).asReadOnlyBuffer()
    }

    /**
     * Encrypts the final segment of the stream; its nonce is built with the last-segment flag set.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    override fun encryptLastSegment(`in`: ByteBuffer?, out: ByteBuffer?) {
        val cipher = launcherOrCipher as Cipher
        // The last-segment flag keeps the final nonce distinct from a regular segment with the
        // same counter.
        cipher.init(
            Cipher.ENCRYPT_MODE,
            schedulerOrKey as SecretKeySpec,
            HkdfStreamingConfig.nonceForSegment(lockOrNoncePrefix as ByteArray, delayOrSegment, true)
        )
        delayOrSegment += 1L
        cipher.doFinal(`in`, out)
    }

    @Suppress("UNCHECKED_CAST")
    fun cancel(token: WorkToken) {
        // Only the map removal is locked; an untracked token does nothing.
        val runnable = synchronized(lockOrNoncePrefix) {
            (trackedOrHeader as LinkedHashMap<WorkToken, Runnable>).remove(token)
        }
        if (runnable != null) {
            ((schedulerOrKey as android.javax.sip.p_2).g as Handler).removeCallbacks(runnable)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun scheduleDelayed(event: WorkToken) {
        val task = io.livekit.android.audio.c_2(5, this, event)
        synchronized(lockOrNoncePrefix) {
            (trackedOrHeader as LinkedHashMap<WorkToken, Runnable>).put(event, task)
        }
        ((schedulerOrKey as android.javax.sip.p_2).g as Handler).postDelayed(task, delayOrSegment)
    }
}
