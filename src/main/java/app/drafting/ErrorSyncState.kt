package app.drafting

/**
 * The unsubscribe page is being read again for its button; set at the start of every attempt.
 */
object ErrorSyncState : SyncState()
