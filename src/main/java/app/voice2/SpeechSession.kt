package app.voice2

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Single recognition session; recognition events are published through [resultSink].
 */
public class SpeechSession(context: Context) {
  public val context: Context = context

  public val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

  public var language: String? = null

  public var savedVolume: Int = 0

  public var recognizer: SpeechRecognizer? = null

  /**
   * Both codes map to the same "language unavailable" message in VoiceListener.onError.
   */
  public val languageNotSupportedCode: Int = 12

  public val languageUnavailableCode: Int = 13

  /**
   * StateFlow drops a value equal to the current one. Two FinalResults with identical text
   * therefore emit only once.
   */
  public val resultSink: MutableStateFlow<VoiceEvent> = MutableStateFlow(Idle)

  public val resultCollector: StateFlow<VoiceEvent> = resultSink.asStateFlow()

  public val listener: VoiceListener = VoiceListener(this, 0)

  /**
   * Written by the listener on each partial result, and cleared once it is emitted as a
   * FinalResult.
   */
  public var lastPartialText: String = ""

  /**
   * Resolves strings in the default Locale. If building that context throws, it falls back to the
   * context's own resources.
   */
  public fun localizedString(resId: Int): String {
    val ctx = context
    return try {
      val cfg = Configuration(ctx.resources.configuration)
      cfg.setLocale(Locale.getDefault())
      ctx.createConfigurationContext(cfg).getString(resId)
    } catch (e0: Exception) {
      ctx.getString(resId)
    }
  }

  /**
   * No flags are passed, so no volume UI is shown. Failures are logged, not thrown.
   */
  public fun restoreNotificationVolume() {
    try {
      audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, savedVolume, 0)
    } catch (e0: Exception) {
      Log.e("SpeechRecognition", "Failed to restore notification sounds", e0)
    }
  }

  /** The words heard so far: each partial result, then the final one. */
  public val transcript: Flow<String> = resultCollector.mapNotNull {
    when (it) {
      is PartialResult -> it.text
      is FinalResult -> it.text
      else -> null
    }
  }

  /**
   * Starts one recognition: the recognizer is made on first use, notification sounds are muted
   * while it listens (restored by [onListeningStopped] or [restoreNotificationVolume]), and
   * partial results are asked for in the device's language.
   */
  public fun startListening() {
    val current = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
      it.setRecognitionListener(listener)
      recognizer = it
    }
    lastPartialText = ""
    language = Locale.getDefault().toLanguageTag()
    try {
      savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
      audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
    } catch (e0: Exception) {
      Log.e("SpeechRecognition", "Failed to mute notification sounds", e0)
    }
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
      .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
      .putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
      .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
    current.startListening(intent)
  }

  /** The user said they are done: sounds come back and the session ends. */
  public fun onListeningStopped() {
    restoreNotificationVolume()
    resultSink.value = SpeechEnded
  }
}
