/*
 * Data class that passes its description up to the parent VoiceEmailState.CommandExecuted.
 */
package app.voice

data class CommandExecuted(val description: String) : VoiceEmailState.CommandExecuted(description)
