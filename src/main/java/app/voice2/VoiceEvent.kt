package app.voice2

/** What a speech recognition session ([SpeechSession]) publishes through its result sink. */
sealed class VoiceEvent

/** Nothing recognised yet. */
object Idle : VoiceEvent()

/** The recognizer is ready for speech. */
object RecognitionStarted : VoiceEvent()

/** Recognition failed; [message] is the localised reason. */
data class ErrorResult(val message: String) : VoiceEvent()
