package audio

import app.voice2.ToneGenerator

/**
 * The two-note chime around a recording: rising (329.63 Hz then 392 Hz) when dictation starts,
 * falling (392 Hz then 329.63 Hz) when it times out. Each note is one ToneGenerator beep.
 */
object RecordingChime {
    suspend fun play(first: Double, second: Double) {
        ToneGenerator(first).play()
        ToneGenerator(second).play()
    }
}
