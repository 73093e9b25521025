package voice

import app.voice.VoiceEmailState

/** Nothing heard yet: the microphone button shows. */
object Idle : VoiceEmailState.Idle()

/** The recognizer is listening. */
object Listening : VoiceEmailState.Listening()

/** A draft or an answer is being generated. */
object Generating : VoiceEmailState.Processing()
