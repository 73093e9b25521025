/*
 * Error state whose overridden message is also passed to VoiceEmailState.Error.
 */
package app.voice

data class Error(override val message: String) : VoiceEmailState.Error(message)
