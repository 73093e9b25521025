/*
 * Turns speech recognizer callbacks into actions for one owner. In mode 0 it writes
 * RecognitionStarted, PartialResult, FinalResult or ErrorResult into the session's resultSink. It
 * also keeps lastPartialText, so later results and errors can fall back on the words already
 * heard. In other modes it passes recognized strings to WakeWordDetector.matchWakeWord and
 * reschedules listening with an error-dependent delay.
 */
package app.voice2

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log
import com.ixrovio.raiemail.R

/**
 * Recognition listener shared by [SpeechSession] (mode 0) and [WakeWordDetector]
 * (any other mode). Each callback branches on [mode] and casts [owner] accordingly.
 */
public class VoiceListener(public val owner: Any, public val mode: Int) : RecognitionListener {

  public override fun onReadyForSpeech(params: Bundle?) {
    when (mode) {
      0 -> {
        val s0 = owner as SpeechSession
        // Replacing the sink's value tells collectors of resultCollector that listening began;
        // wake-word mode ignores this callback.
        s0.resultSink.value = RecognitionStarted
      }
      else -> {
        return
      }
    }
  }

  /**
   * Speech start, level, audio buffers and end of speech raise no events; the session learns of
   * progress only through partial results.
   */
  public override fun onBeginningOfSpeech() {
    val m = mode
    return
  }

  public override fun onRmsChanged(rmsdB: Float) {
    val m = mode
    return
  }

  public override fun onBufferReceived(buffer: ByteArray?) {
    val m = mode
    return
  }

  public override fun onEndOfSpeech() {
    val m = mode
    return
  }

  public override fun onError(error: Int): Unit {
    when (mode) {
      0 -> {
        val s0 = owner as SpeechSession
        val sink = s0.resultSink
        val partial = s0.lastPartialText
        // For error codes 7 or 6 with non-blank partial text, the heard words become a FinalResult
        // instead of an error, e.g. partial "call mom" then code 7 yields FinalResult("call mom").
        if (partial.isNotBlank() && (error == 7 || error == 6)) {
          s0.lastPartialText = ""
          val x0 = FinalResult(text = partial)
          sink.value = x0
          return Unit
        }
        // Each code maps to a localized message; both language codes share one message, and any
        // unlisted code gets voice_error_unknown.
        val errorMsg = when (error) {
          s0.languageNotSupportedCode -> s0.localizedString(R.string.voice_error_language_unavailable)
          s0.languageUnavailableCode -> s0.localizedString(R.string.voice_error_language_unavailable)
          SpeechRecognizer.ERROR_AUDIO -> s0.localizedString(R.string.voice_error_audio)
          SpeechRecognizer.ERROR_CLIENT -> s0.localizedString(R.string.voice_error_client)
          SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> s0.localizedString(R.string.voice_error_permissions)
          SpeechRecognizer.ERROR_NETWORK -> s0.localizedString(R.string.voice_error_network)
          SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> s0.localizedString(R.string.voice_error_network_timeout)
          // The hint depends on the tag set by startListening: "fr-FR" gets the language-specific
          // message, while null or "en-US" get the plain one.
          SpeechRecognizer.ERROR_NO_MATCH -> {
            val lang = s0.language
            if (lang != null && !lang.startsWith("en")) {
              s0.localizedString(R.string.voice_error_no_match_language)
            } else {
              s0.localizedString(R.string.voice_error_no_match)
            }
          }
          SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> s0.localizedString(R.string.voice_error_busy)
          SpeechRecognizer.ERROR_SERVER -> s0.localizedString(R.string.voice_error_server)
          SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> s0.localizedString(R.string.voice_error_speech_timeout)
          else -> s0.localizedString(R.string.voice_error_unknown)
        }
        Log.e("SpeechRecognition", "Recognition error: $errorMsg (code: $error)")
        val x1 = ErrorResult(message = errorMsg)
        sink.value = x1
      }
      else -> {
        val d0 = owner as WakeWordDetector
        // A disabled detector gets no restart, so listening stops after this error.
        if (d0.enabled) {
          // Audio errors wait 2000 ms and busy errors 1000 ms; every other code waits 300 ms.
          val delayMs = when (error) {
            SpeechRecognizer.ERROR_AUDIO -> 2000L
            SpeechRecognizer.ERROR_NO_MATCH -> 300L
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> 300L
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> 1000L
            else -> 300L
          }
          d0.scheduleRestart(delayMs)
        }
      }
    }
  }

  public override fun onResults(results: Bundle?): Unit {
    when (mode) {
      0 -> {
        val s0 = owner as SpeechSession
        val sink = s0.resultSink
        val resultStrings = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Only the first candidate is used, trimmed; a missing bundle or list gives "".
        val result = resultStrings?.firstOrNull()?.trim()?.toString() ?: ""
        val partialText = s0.lastPartialText.trim()
        // The partial wins when the final is empty or is a shorter case-insensitive prefix of it:
        // final "send the" with partial "Send the email" gives "Send the email".
        val finalText = if (result.isEmpty() || (partialText.length > result.length && partialText.startsWith(result, ignoreCase = true))) partialText else result
        if (finalText.isNotBlank()) {
          s0.lastPartialText = ""
          val x0 = FinalResult(text = finalText)
          sink.value = x0
          return Unit
        }
        // Nothing heard from either source is reported as a no-match error.
        val x1 = ErrorResult(message = s0.localizedString(R.string.voice_error_no_match))
        sink.value = x1
      }
      else -> {
        val d0 = owner as WakeWordDetector
        // A matched wake word ends handling without a restart; otherwise an enabled detector
        // listens again after 300 ms.
        if (d0.matchWakeWord(results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION))) return Unit
        if (d0.enabled) {
          d0.scheduleRestart(300L)
        }
      }
    }
  }

  public override fun onPartialResults(partialResults: Bundle?): Unit {
    when (mode) {
      0 -> {
        val s0 = owner as SpeechSession
        val resultStrings = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        val partial = resultStrings?.firstOrNull()
        // Text the recognizer may still revise arrives in a separate string extra and is appended
        // after the stable text.
        val unstableSpeech = partialResults?.getString("android.speech.extra.UNSTABLE_TEXT")
        // Null or empty pieces are dropped before joining: "hello" plus "wor" gives "hello wor".
        val combined = listOf(partial?.trim(), unstableSpeech?.trim()).filter { !it.isNullOrEmpty() }.joinToString(" ")
        // Blank updates are skipped so lastPartialText keeps the last real words for onError and
        // onResults.
        if (combined.isNotBlank()) {
          s0.lastPartialText = combined
          val x0 = PartialResult(text = combined)
          s0.resultSink.value = x0
        }
      }
      else -> {
        val d0 = owner as WakeWordDetector
        // Partial results let the wake word match before recognition finishes; no restart is
        // scheduled from here.
        d0.matchWakeWord(partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION))
      }
    }
  }

  public override fun onEvent(eventType: Int, params: Bundle?): Unit {
    // Extra recognizer events are not used in either mode.
    val m = mode
    return
  }
}
