/*
 * Reports whether a restore succeeded, with a message and the embedding and conversation counts.
 */
package app.settings.ui

data class RestoreResult(val success: Boolean, val message: String, val embeddings: Int, val conversations: Int)
