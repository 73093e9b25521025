/*
 * A SyncState subtype that carries a single message string.
 */
package app.drafting

data class SavedToDraft(val message: String) : SyncState()
