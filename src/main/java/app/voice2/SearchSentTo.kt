/*
 * A VoiceIntent carrying one recipient query string, read through a Kotlin getter.
 */
package app.voice2

data class SearchSentTo(val recipientQuery: String) : VoiceIntent()
