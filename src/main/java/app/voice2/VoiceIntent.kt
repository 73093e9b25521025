package app.voice2

/** A spoken command that the voice parser (ViewModelCollector) recognised. */
sealed class VoiceIntent
