/*
 * Carries the settled recognized text of one utterance as a VoiceEvent.
 */
package app.voice2

data class FinalResult(val text: String) : VoiceEvent()
