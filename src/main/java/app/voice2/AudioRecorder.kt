/*
 * Records microphone audio to an AAC file in the app cache while a second reader on the same
 * microphone measures loudness to end dictation after a long pause. start opens both recorders and
 * launches a coroutine that samples levels about every 100 ms. Once speech has been heard, more
 * than 8 seconds of quiet ends monitoring and calls silenceListener. stop hands the finished file
 * back, while cancel and release tear everything down and delete the file. The recording flag is
 * shared by these calls and the monitor loop, which runs only while it is true.
 */
package app.voice2

import android.content.Context
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import app.chat.ScopeLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.sqrt

class AudioRecorder(
    private val context: Context,
    private val silenceListener: ScopeLauncher
) {
    private var mediaRecorder: MediaRecorder? = null
    private var audioRecord: AudioRecord? = null
    private var outputFile: File? = null
    private var recording = false
    private var silenceJob: Job? = null
    /** When speech was last heard (wall-clock ms), 0 before any; read by the dictation's idle timeout. */
    @Volatile var lastSpeechAt = 0L
        private set

    /**
     * Minimum size in bytes for 16 kHz mono 16-bit input. The level reader is given twice this,
     * and the monitor reads this many samples at a time.
     */
    private val bufferSize = AudioRecord.getMinBufferSize(
        SAMPLE_RATE,
        android.media.AudioFormat.CHANNEL_IN_MONO,
        android.media.AudioFormat.ENCODING_PCM_16BIT
    )

    /**
     * Stops both recorders, then release frees them and deletes the output file, so nothing
     * recorded is kept. Errors from stopping are only logged, so release still runs.
     */
    fun cancel() {
        try {
            recording = false
            silenceJob?.cancel()
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
            mediaRecorder?.stop()
            mediaRecorder?.release()
        } catch (e: Exception) {
            Log.w("AudioRecorder", "Error stopping recorder during cancel", e)
        }
        release()
    }

    /**
     * Every step tolerates null fields, so it can run after a partial start or more than once.
     */
    fun release() {
        recording = false
        silenceJob?.cancel()

        audioRecord?.release()
        audioRecord = null

        mediaRecorder?.release()
        mediaRecorder = null

        outputFile?.delete()
        outputFile = null
    }

    /**
     * Ends the recording and hands over its file, or null when nothing was recording, the file is
     * too small (100 bytes or less, deleted) or stopping failed (the recorder is released).
     */
    suspend fun stop(): File? = withContext(Dispatchers.IO) {
        // An active recording is marked by mediaRecorder being set; audioRecord alone does not
        // count.
        if (mediaRecorder == null) {
            Log.w("AudioRecorder", "No recording in progress")
            return@withContext null
        }
        try {
            // Clearing the flag first makes the monitor loop exit at its next check.
            recording = false
            silenceJob?.cancel()
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
            mediaRecorder?.stop()
            mediaRecorder?.release()
            mediaRecorder = null

            val file = outputFile
            if (file != null) {
                if (file.exists() && file.length() > 100) {
                    return@withContext file
                } else {
                    Log.w("AudioRecorder", "Recording file too small or doesn't exist")
                    file.delete()
                }
            }
            null
        } catch (e: Exception) {
            Log.e("AudioRecorder", "Failed to stop recording", e)
            release()
            null
        }
    }

    fun start() {
        // A second start while recording keeps the current recorder and file.
        if (mediaRecorder != null) {
            Log.w("AudioRecorder", "Recording already in progress")
            outputFile!!
            return
        }

        // Each start gets a new file named from the current time in milliseconds.
        outputFile = File(context.cacheDir, "audio_${System.currentTimeMillis()}.m4a")

        try {
            // API 31 and above use the Context constructor; older versions use the no-argument
            // one.
            mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(context)
            } else {
                MediaRecorder()
            }

            // MediaRecorder needs its source, then format, then encoder and file before prepare
            // and start; calling them out of order throws IllegalStateException.
            mediaRecorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(SAMPLE_RATE)
                setAudioEncodingBitRate(64000)
                setOutputFile(outputFile!!.absolutePath)

                prepare()
                start()
            }

            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                android.media.AudioFormat.CHANNEL_IN_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT,
                bufferSize * 2
            )

            // If the level reader fails to initialize, the file still records, but recording stays
            // false and no monitoring runs, so silenceListener never fires.
            if (audioRecord?.state == AudioRecord.STATE_INITIALIZED) {
                audioRecord?.startRecording()
                recording = true

                silenceJob = CoroutineScope(Dispatchers.IO).launch {
                    monitorSilence()
                }
            }

            outputFile!!
        } catch (e: Exception) {
            Log.e("AudioRecorder", "Failed to start recording", e)
            release()
            throw e
        }
    }

    private suspend fun monitorSilence() {
        val buffer = ShortArray(bufferSize)
        var silenceStartTime: Long? = null
        // Silence only counts once speech has been heard
        var speechDetected = false

        while (recording) {
            val bytesRead = audioRecord?.read(buffer, 0, buffer.size) ?: 0

            // Reads that return zero or an error code are skipped but still wait 100 ms.
            if (bytesRead > 0) {
                // Root mean square of the samples as loudness
                var sumOfSquares = 0.0
                for (index in 0 until bytesRead) {
                    val sample = buffer[index]
                    // Short times Short gives an Int, and even 32768 squared fits in it.
                    sumOfSquares += (sample * sample).toDouble()
                }
                // For example, samples 400 and -400 give (160000 + 160000) / 2 = 160000, whose
                // root is 400. That is above the threshold of 300, so the read counts as speech.
                val rms = sqrt(sumOfSquares / bytesRead)

                // Any loud read clears the silence timer, so the quiet must be unbroken.
                if (rms > SILENCE_THRESHOLD) {
                    silenceStartTime = null
                    speechDetected = true
                    lastSpeechAt = System.currentTimeMillis()
                } else if (speechDetected) {
                    if (silenceStartTime == null) {
                        silenceStartTime = System.currentTimeMillis()
                        Log.v("AudioRecorder", "Silence started")
                    } else {
                        val elapsedMs = System.currentTimeMillis() - silenceStartTime
                        // The first quiet read only starts the timer. A later read ends monitoring
                        // once more than 8000 ms have passed, and the listener then runs on the IO
                        // dispatcher.
                        if (elapsedMs > SILENCE_DURATION_MS) {
                            recording = false
                            silenceListener.invoke()
                            break
                        }
                    }
                }
            }

            delay(100)
        }
    }

    /**
     * 16 kHz is used by both recorders. The threshold is on the 16-bit sample scale of -32768 to
     * 32767.
     */
    private companion object {
        const val SAMPLE_RATE = 16000
        const val SILENCE_THRESHOLD = 300.0
        const val SILENCE_DURATION_MS = 8000L
    }
}
