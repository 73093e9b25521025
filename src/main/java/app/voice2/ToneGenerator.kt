/*
 * Synthesises a 120 ms sine beep at the given frequency into a 16-bit mono buffer and plays it
 * once through a static AudioTrack, then releases the track.
 */
package app.voice2

/**
 * Suspend wrapper for tone generator playback.
 */
class ToneGenerator(private val frequency: Double) {
    suspend fun play() {
        try {
            val sampleRate = 44100
            val duration = 0.12 // seconds
            // 44100 × 0.12 gives 5292 samples.
            val numSamples = (sampleRate * duration).toInt()
            val buffer = ShortArray(numSamples)

            for (i in 0 until numSamples) {
                // Dividing by samples per cycle sets the pitch: at 441 Hz one cycle spans 100
                // samples.
                val angle = 2.0 * Math.PI * i.toDouble() / (sampleRate / frequency)
                buffer[i] = (Math.sin(angle) * 32767).toInt().toShort()
            }

            // MODE_STATIC needs the whole clip written before play; the size is numSamples × 2
            // bytes because each 16-bit sample takes two.
            val audioTrack = android.media.AudioTrack.Builder()
                .setAudioAttributes(
                    android.media.AudioAttributes.Builder()
                        .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                        .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                .setAudioFormat(
                    android.media.AudioFormat.Builder()
                        .setEncoding(android.media.AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(sampleRate)
                        .setChannelMask(android.media.AudioFormat.CHANNEL_OUT_MONO)
                        .build()
                )
                .setBufferSizeInBytes(numSamples * 2)
                .setTransferMode(android.media.AudioTrack.MODE_STATIC)
                .build()

            audioTrack.write(buffer, 0, numSamples)
            audioTrack.play()
            // Delaying for the clip length suspends until playback should have ended, so
            // stop does not cut the tone short.
            try {
                kotlinx.coroutines.delay((duration * 1000).toLong())
            } finally {
                audioTrack.stop()
                audioTrack.release()
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Ignore errors
        }
    }
}
