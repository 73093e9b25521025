package app.drafting

/**
 * Action needs user intervention
 */
data class NeedsUserAction(val reason: String) : SyncState()
