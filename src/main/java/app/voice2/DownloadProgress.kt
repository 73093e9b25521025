package app.voice2

import app.drafting.ActionResult

/**
 * Bytes written so far; progress is 0 when the server gives no length.
 */
data class DownloadProgress(
    val progress: Float,
    val downloadedBytes: Long,
    val totalBytes: Long
) : ActionResult()
