/*
 * A VoiceIntent carrying one source string, exposed as a Java field.
 */
package app.voice2

data class SummarizeFrom(@JvmField val source: String) : VoiceIntent()
