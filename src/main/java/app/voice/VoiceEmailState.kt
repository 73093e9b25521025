package app.voice

/**
 * What the voice e-mail screen shows (VoiceEmailScreen branches on these types). The view model
 * holds its state as a [VoiceEvent]; the states it sets (voice.Idle, voice.Listening,
 * voice.Generating, CommandExecuted, ErrorEvent) are of these types.
 */
sealed class VoiceEmailState : VoiceEvent() {
    open class Idle : VoiceEmailState()
    open class Listening : VoiceEmailState()
    open class Processing : VoiceEmailState()

    /** A draft from what was said: [transcript] and the draft's [draftData]. */
    open class DraftReady(val transcript: String, val draftData: VoiceDraftData) : VoiceEmailState()

    /** A recognised command ran; [message] says which. */
    open class CommandExecuted(open val message: String) : VoiceEmailState()
    object ExecutingCommand : VoiceEmailState()
    object Sending : VoiceEmailState()
    object Sent : VoiceEmailState()
    open class Error(open val message: String) : VoiceEmailState()
}

/** The draft a [VoiceEmailState.DraftReady] carries. */
data class VoiceDraftData(val subject: String, val body: String)

/** The listening state the parser sets once the recognizer is ready for speech. */
object RecognitionState {
    val Listening: VoiceEvent get() = voice.Listening
}

/** The error a voice e-mail screen shows: [Error] under the name the view model and parser use. */
typealias ErrorEvent = Error
