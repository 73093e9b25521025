/*
 * Exports the emails with the given ids as one download, optionally bundling attachments fetched
 * through gmailRepository, and reports the outcome via _downloadResult. Rows are read from
 * emailDao, attachments are gathered into a map from email id to files, both go to exportEmails,
 * and its Uri or null becomes a DownloadResult.
 */
package app.inbox

import android.util.Log
import app.emailui.exportEmails
import app.ui.compose2.parseAttachments
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import java.io.File

/**
 * Downloads the selected emails to the device Downloads folder.
 */
suspend fun InboxViewModel.downloadEmailsAction(pairs: List<String>, includeAttachments: Boolean) {
    try {
        val selectedEmails = emailDao.getEmailsByIds(pairs)
        // An empty lookup is reported through showUndo rather than _downloadResult, and nothing is
        // exported.
        if (selectedEmails.isEmpty()) {
            showUndo("No emails found", null)
            return
        }

        // Optionally download each email's attachments; failed downloads are skipped.
        val attachments = mutableMapOf<String, List<File>>()
        if (includeAttachments) {
            selectedEmails.forEach { email ->
                val files = mutableListOf<File>()
                parseAttachments(email.attachmentsJson).forEach { meta ->
                    gmailRepository.downloadAttachment(
                        messageId = email.id,
                        attachmentId = meta.attachmentId,
                        filename = meta.filename,
                        accountOverride = email.accountEmail
                    ).getOrNull()?.let { files += it }
                }
                // Emails with no attachments, or whose downloads all failed, get no map entry.
                if (files.isNotEmpty()) attachments[email.id] = files
            }
        }

        val exportUri = exportEmails(context, selectedEmails, attachments)
        _downloadResult.value = if (exportUri != null) {
            DownloadResult(exportUri, "Saved to Downloads")
        } else {
            DownloadResult(null, "Download failed")
        }
    } catch (e: Exception) {
        // Any thrown exception ends as a failed DownloadResult carrying its message.
        Log.e("InboxViewModel", "Failed to download emails", e)
        _downloadResult.value = DownloadResult(null, "Download failed: ${e.message}")
    }
}
