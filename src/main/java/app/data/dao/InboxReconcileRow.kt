package app.data.dao

import androidx.room.ColumnInfo

/**
 * A stored email's id, date and unread flag, compared against the server's unread listing.
 */
data class InboxReconcileRow(
    @ColumnInfo(name = "id") val rowId: String,
    val dateEpoch: Long,
    val isUnread: Boolean,
) {
    /** The email id, under the column's own name. */
    val id: String get() = rowId
}
