package app.drafting

// ---------------------------------------------------------------------------
// Unsubscribe Service — state-based event bus for UI automation
// ---------------------------------------------------------------------------

data class ClickingElement(val elementName: String) : SyncState()
