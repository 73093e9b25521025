package app.voice2

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Listens for the wake word with Android's SpeechRecognizer. [VoiceListener] (any mode but 0)
 * hands it every partial and final result and asks it to restart after errors and misses.
 */
class WakeWordDetector(val activity: Activity, private val scope: CoroutineScope) {

    enum class Event { WAKE, NEAR_MISS, ERROR }

    /** True while detection should keep running; [stopListening] clears it. */
    var enabled: Boolean = false

    val listeningState = MutableStateFlow(false)

    private val eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 8)
    val events: SharedFlow<Event> = eventFlow

    /** Emits what was said after the wake word (empty when nothing followed it). */
    private val detectedFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val wakeWordDetected: SharedFlow<String> = detectedFlow

    private var recognizer: SpeechRecognizer? = null
    private val listener = VoiceListener(this, 1)
    private var restartJob: Job? = null

    fun startListening() {
        try {
            val current = recognizer ?: SpeechRecognizer.createSpeechRecognizer(activity).also {
                it.setRecognitionListener(listener)
                recognizer = it
            }
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            current.startListening(intent)
            listeningState.value = true
        } catch (e: Exception) {
            Log.e("WakeWordDetector", "Could not start listening", e)
            eventFlow.tryEmit(Event.ERROR)
        }
    }

    fun stopListening() {
        enabled = false
        listeningState.value = false
        restartJob?.cancel()
        destroyRecognizer()
    }

    fun destroyRecognizer() {
        recognizer?.destroy()
        recognizer = null
    }

    fun scheduleRestart(delayMs: Long) {
        restartJob?.cancel()
        restartJob = scope.launch {
            delay(delayMs)
            if (enabled) startListening()
        }
    }

    /**
     * True when a result holds the wake word: listening stops and WAKE is emitted with the words
     * that followed it. A word that only sounds like it emits NEAR_MISS and returns false.
     */
    fun matchWakeWord(results: List<String>?): Boolean {
        for (result in results.orEmpty()) {
            val words = result.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
            val index = words.indexOfFirst { it in WAKE_WORDS }
            if (index >= 0) {
                destroyRecognizer()
                listeningState.value = false
                eventFlow.tryEmit(Event.WAKE)
                detectedFlow.tryEmit(words.drop(index + 1).joinToString(" "))
                return true
            }
            if (words.any { it in NEAR_MISSES }) eventFlow.tryEmit(Event.NEAR_MISS)
        }
        return false
    }

    private companion object {
        val WAKE_WORDS = setOf("raie", "rai")
        val NEAR_MISSES = setOf("ray", "rae", "rye", "rey", "raye")
    }
}
