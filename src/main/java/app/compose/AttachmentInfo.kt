package app.compose

import android.net.Uri

/**
 * A file picked to go out with a message: its content [uri], display [name], [mimeType] and
 * [size] in bytes (0 when unknown).
 */
data class AttachmentInfo(
    val uri: Uri,
    val name: String,
    val mimeType: String,
    val size: Long = 0L,
)

/** The attachment list handed to the senders is the compose screen's own list. */
typealias PendingAttachment = AttachmentInfo
