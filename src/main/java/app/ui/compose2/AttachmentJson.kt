package app.ui.compose2

import android.content.Context
import android.net.Uri
import android.util.Log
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

/**
 * Reads back a draft's picked files from what [attachmentsToJson] wrote (moved here from
 * EmailTaskContinuation kind 6): first the files that still open, then those that no longer do,
 * each in their original order.
 */
fun readDraftAttachments(context: Context, json: String): Pair<List<app.compose.AttachmentInfo>, List<app.compose.AttachmentInfo>> {
    var attachments: List<app.compose.AttachmentInfo> = emptyList()
    // A blank JSON string yields two empty lists without any parsing.
    if (!json.isBlank()) {
        try {
            val jsonArray = JSONArray(json)
            val decoded = ArrayList<app.compose.AttachmentInfo>()
            for (index in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(index)
                // "uri" is required, and getString throws if it is absent. The other fields fall
                // back to defaults, for example a missing size becomes 0.
                val uri = Uri.parse(jsonObject.getString("uri"))
                val name = jsonObject.optString("name", "attachment")
                val mimeType = jsonObject.optString("mimeType", "application/octet-stream")
                val size = jsonObject.optLong("size", 0L)
                decoded.add(app.compose.AttachmentInfo(uri, name, mimeType, size))
            }
            // The list is replaced only after every entry decodes. One malformed entry leaves no
            // attachments at all.
            attachments = decoded
        } catch (e: Exception) {
            Log.w("DraftAttachmentCodec", "Could not read draft attachments: " + e.message)
        }
    }
    // An attachment counts as readable only if its stream opens. A null stream or any exception
    // puts it in the missing list, and the stream is closed right away.
    return attachments.partition { attachment ->
        try {
            context.contentResolver.openInputStream(attachment.uri)?.also { it.close() } != null
        } catch (e: Exception) {
            false
        }
    }
}
