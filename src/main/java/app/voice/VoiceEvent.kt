package app.voice

/** What the voice e-mail screen shows: CommandExecuted, DraftReady, Error and the shared instances. */
abstract class VoiceEvent
