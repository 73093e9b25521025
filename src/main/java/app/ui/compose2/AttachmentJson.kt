package app.ui.compose2

import app.attachment.AttachmentInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes the attachments of a received message as the JSON array stored in
 * `emails.attachmentsJson`, or null when there are none.
 */
fun attachmentsToJson(attachments: List<AttachmentInfo>): String? {
    if (attachments.isEmpty()) return null
    val array = JSONArray()
    for (attachment in attachments) {
        array.put(
            JSONObject()
                .put("attachmentId", attachment.attachmentId)
                .put("filename", attachment.filename)
                .put("mimeType", attachment.mimeType)
                .put("size", attachment.size)
        )
    }
    return array.toString()
}

/** Reads back what [attachmentsToJson] wrote; null, blank or unreadable JSON gives no attachments. */
fun parseAttachments(json: String?): List<AttachmentInfo> {
    if (json.isNullOrBlank()) return emptyList()
    return try {
        val array = JSONArray(json)
        (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            AttachmentInfo(
                attachmentId = item.getString("attachmentId"),
                filename = item.optString("filename", "attachment"),
                mimeType = item.optString("mimeType", "application/octet-stream"),
                size = item.optLong("size", 0L),
            )
        }
    } catch (e: Exception) {
        emptyList()
    }
}

/**
 * Writes files picked for an outgoing message as the JSON array a draft keeps in
 * `drafts.attachmentsJson` (keys uri, name, mimeType, size), which the compose screen reads back.
 */
@JvmName("pendingAttachmentsToJson")
fun attachmentsToJson(attachments: List<app.compose.AttachmentInfo>): String {
    val array = JSONArray()
    for (attachment in attachments) {
        array.put(
            JSONObject()
                .put("uri", attachment.uri.toString())
                .put("name", attachment.name)
                .put("mimeType", attachment.mimeType)
                .put("size", attachment.size)
        )
    }
    return array.toString()
}
