/*
 * Plays downloaded speech files one at a time through MediaPlayer and reports playback failures on
 * a StateFlow that starts as TtsIdle. It also owns the OkHttpClient, context and auth storage that
 * TtsRequest reads through its player field. Each playAudioFile call releases the current player,
 * prepares a new one asynchronously and deletes the file when playback completes or fails.
 * configureAudioRouting picks Bluetooth SCO when a headset or A2DP device is connected, and the
 * speaker otherwise.
 */
package app.voice2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import auth.lock.AuthStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Plays TTS audio using MediaPlayer.
 */
class TtsPlayer @Inject constructor(
    @ApplicationContext val context: Context,
    val authTokenManager: AuthStorage
) {
    /**
     * The current player, replaced by each playAudioFile call and set back to null on completion
     * or error.
     */
    private var player: MediaPlayer? = null
    private var playerFile: File? = null
    private var scoStarted = false
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Only TtsError is written here, so once an error is set it stays until the flow is written
     * again.
     */
    private val errorChannel = MutableStateFlow<TtsState>(TtsIdle)
    val errorFlow = errorChannel.asStateFlow()

    /**
     * Configures audio routing (Bluetooth or speaker).
     */
    private fun configureAudioRouting() {
        try {
            // Check for Bluetooth
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // getDefaultAdapter returns null on devices without Bluetooth, which leads to the
            // speaker branch.
            val hasBluetooth = bluetoothAdapter != null && bluetoothAdapter.isEnabled

            if (hasBluetooth && (
                        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED ||
                                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED)
            ) {
                // Bluetooth connected - use it
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
                scoStarted = true
            } else {
                // No Bluetooth - use speaker explicitly
                audioManager.mode = AudioManager.MODE_NORMAL
                audioManager.isSpeakerphoneOn = true

                // Raise a muted speaker to 70% volume
                val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // Only a muted stream is raised, to 70% of the maximum, truncated: a maximum of 15
                // gives 10.
                if (currentVolume == 0) {
                    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        (maxVolume * 0.7).toInt(),
                        0
                    )
                }

                // Debug current audio state
                audioManager.mode
                audioManager.isSpeakerphoneOn
            }
        } catch (e: Exception) {
            Log.e("TextToSpeech", "Error configuring audio routing", e)
            // Any failure while probing or switching falls back to normal mode on the speaker.
            audioManager.mode = AudioManager.MODE_NORMAL
            audioManager.isSpeakerphoneOn = true
        }
    }

    private fun restoreAudioRouting() {
        if (scoStarted) {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
            audioManager.mode = AudioManager.MODE_NORMAL
            scoStarted = false
        }
    }

    /**
     * Speaks [text]: fetches its speech from the server (TtsRequest) into a cache file and plays it
     * on the routed output. A failed fetch is reported on [errorFlow] like a failed playback.
     */
    suspend fun playText(text: String) {
        try {
            val audio = withContext(Dispatchers.IO) {
                TtsRequest(this@TtsPlayer, text).fetchSpeech().let { bytes ->
                    File.createTempFile("tts_", null, context.cacheDir).apply { writeBytes(bytes) }
                }
            }
            configureAudioRouting()
            playAudioFile(audio)
        } catch (e: Exception) {
            Log.e("TextToSpeech", "Error fetching speech", e)
            errorChannel.value = TtsError(e.message ?: "Failed to fetch speech")
        }
    }

    /**
     * Plays an audio file.
     *
     * @param file The audio file to play
     */
    fun playAudioFile(file: File) {
        try {

            // Releasing the old player first means a new call cuts off whatever is still playing.
            player?.release()
            playerFile?.takeIf { it != file }?.delete()

            val mediaPlayer = MediaPlayer()

            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )

            mediaPlayer.setDataSource(file.absolutePath)

            // Playback starts only when the background prepare finishes.
            mediaPlayer.setOnPreparedListener { mp ->
                mp.start()
            }
            mediaPlayer.setOnCompletionListener { mp ->
                mp.release()
                file.delete()
                restoreAudioRouting()
                player = null
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener { mp, what, extra ->
                Log.e("TextToSpeech", "MediaPlayer error: what=$what extra=$extra")
                mp.release()
                file.delete()
                restoreAudioRouting()
                errorChannel.value = TtsError("Failed to play audio")
                player = null
                true
            }
            // prepareAsync returns at once, so this method does not wait for playback.
            mediaPlayer.prepareAsync()
            player = mediaPlayer
            playerFile = file

        } catch (e: Exception) {
            Log.e("TextToSpeech", "Error playing audio", e)
            // Synchronous failures, such as an unreadable data source, publish the same error and
            // delete the file.
            errorChannel.value = TtsError("Failed to play audio")
            file.delete()
            restoreAudioRouting()
        }
    }
}
