package app.attachment

/**
 * An attachment of a received message, as listed in `emails.attachmentsJson`. [attachmentId]
 * names the part on the server (a Gmail attachment id, or `imap-part-N` for IMAP).
 */
data class AttachmentInfo(
    val attachmentId: String,
    val filename: String,
    val mimeType: String,
    val size: Long,
) {
    // The detail screen's AttachmentsCard labels each row with toString and matches the row being
    // downloaded (EmailDetailViewModel.downloadingAttachmentId, a file name) against it.
    override fun toString(): String = filename
}
