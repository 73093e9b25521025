package app.drafting

/**
 * Notification sent when a draft is saved.
 */
data class DraftSavedNotification(
    val message: String
)
