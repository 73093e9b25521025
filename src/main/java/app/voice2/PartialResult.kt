/*
 * Carries interim recognized text, superseded as recognition continues, as a VoiceEvent.
 */
package app.voice2

data class PartialResult(val text: String) : VoiceEvent()
