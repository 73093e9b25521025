/*
 * Carries a synced message's id, subject and time for the sent-list duplicate check.
 */
package app.sent

data class SyncedSent(
    val id: String,
    val threadId: String?,
    val subject: String,
    val dateEpoch: Long
)
