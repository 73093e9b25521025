package app.voice2

/** What speech playback (TtsPlayer) reports: idle, or the error a playback ended with. */
sealed class TtsState

object TtsIdle : TtsState()

data class TtsError(val message: String) : TtsState()
