package app.voice2

import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.speech.SpeechRecognizer
import android.util.Log
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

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
}
