/*
 * Fetches one Gmail attachment with a client from repository.gmailAuthManager, decodes it and
 * writes it to cacheDir/attachments/fileName, returning that file; no client, empty data, a name
 * resolving outside that folder or any exception gives a failed Result.
 */
package app.mail

import android.util.Base64
import android.util.Log
import java.io.File

class DownloadAttachment(
    private val accountName: String?,
    private val repository: GmailRepository,
    private val messageId: String,
    private val attachmentId: String,
    private val fileName: String,
) {
    suspend fun download(): Result<File> {
        try {
            val service = if (accountName != null) {
                repository.gmailAuthManager.fetchAuthToken(accountName)
            } else {
                repository.gmailAuthManager.signIn()
            } ?: return Result.failure(Exception("Not signed in to Gmail"))

            val attachment = service.users().messages().attachments().get("me", messageId, attachmentId).execute()

            val data = attachment.data
                ?: return Result.failure(Exception("Attachment data is empty"))

            // The API returns attachment data as URL-safe Base64, so the URL_SAFE flag is needed.
            val bytes = Base64.decode(data, Base64.URL_SAFE)

            val outputDir = File(repository.context.cacheDir, "attachments").apply { if (!exists()) mkdirs() }
            val outputFile = File(outputDir, fileName)
            // Compares canonical paths, so a name such as ../x, which resolves outside the folder,
            // is rejected before any write.
            if (!outputFile.canonicalPath.startsWith(outputDir.canonicalPath + File.separator)) {
                return Result.failure(Exception("Invalid attachment file name"))
            }
            outputFile.writeBytes(bytes)

            return Result.success(outputFile)
        } catch (e: Exception) {
            Log.e("GmailRepository", "Failed to download attachment: $fileName", e)
            return Result.failure(e)
        }
    }
}
