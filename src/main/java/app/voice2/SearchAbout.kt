/*
 * A VoiceIntent carrying one topic query string, exposed as a Java field.
 */
package app.voice2

data class SearchAbout(@JvmField val topicQuery: String) : VoiceIntent()
