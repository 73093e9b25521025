/*
 * A VoiceIntent carrying one sender query string, exposed as a Java field.
 */
package app.voice2

data class SearchFrom(@JvmField val senderQuery: String) : VoiceIntent()
