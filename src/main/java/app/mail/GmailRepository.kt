package app.mail

import android.content.Context
import android.util.Base64
import android.util.Log

import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.model.MessagePart
import com.google.api.services.gmail.model.MessagePartBody

import app.attachment.AttachmentInfo
import app.compose.PendingAttachment
import app.data.dao.EmailDao
import app.data.dao.PreGeneratedContentDao
import app.data.dao.SentEmailDao
import app.drafting.EmailEmbeddingIndexer
import app.flow.tracker.GenerationGuard
import app.html.HtmlParser
import app.util.AppHelpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads and sends mail through the Gmail API and keeps the local email tables in step. The
 * trailing collaborators are optional. A null syncState is read as the feature being disabled.
 */
class GmailRepository(
    private val context: Context,
    private val gmailAuthManager: GmailAuthManager,
    private val emailDao: EmailDao,
    private val sentEmailDao: SentEmailDao,
    private val emailEmbeddingService: EmailEmbeddingIndexer,
    private val userSession: GenerationGuard,
    private val messageLabelStore: SpamRepository? = null,
    private val contactStore: PreGeneratedContentDao? = null,
    private val syncState: SyncPreferences? = null,
) {

    companion object {
        private const val TAG = "GmailRepository"
        private const val MAX_EMAIL_BODY_SIZE = 1_000_000

        private fun buildReplyMime(to: String, subject: String, body: String, inReplyTo: String?): String {
            return buildString {
                append("To: $to\r\n")
                append("Subject: ${AppHelpers.encodeMimeWord(subject)}\r\n")
                // In-Reply-To and References both carry the original message's header so mail
                // clients thread the reply.
                if (inReplyTo != null) {
                    append("In-Reply-To: $inReplyTo\r\n")
                    append("References: $inReplyTo\r\n")
                }
                append("Content-Type: text/plain; charset=utf-8\r\n\r\n")
                append(body)
            }
        }

        private fun buildHtmlMessage(
            to: String,
            cc: String?,
            bcc: String?,
            subject: String,
            htmlBody: String,
            textBody: String
        ): String {
            val parsed = HtmlParser.parse(htmlBody)
            val html = parsed.html
            val inlineImages = parsed.inlineImages

            // Current time plus nanoTime keeps boundaries from two messages built in the same
            // millisecond apart. A boundary must not occur inside any part's content.
            val altBoundary = "----=_Alt_${System.currentTimeMillis()}_${System.nanoTime()}"
            val mixedBoundary = "----=_Rel_${System.currentTimeMillis()}_${System.nanoTime()}"

            return buildString {
                append("To: $to\r\n")
                if (!cc.isNullOrBlank()) append("Cc: $cc\r\n")
                if (!bcc.isNullOrBlank()) append("Bcc: $bcc\r\n")
                append("Subject: ${AppHelpers.encodeMimeWord(subject)}\r\n")
                append("MIME-Version: 1.0\r\n")

                // With inline images, multipart/related wraps the alternative part so that cid:
                // references in the HTML resolve to the image parts that follow it.
                if (inlineImages.isNotEmpty()) {
                    append("Content-Type: multipart/related; boundary=\"$mixedBoundary\"\r\n")
                    append("\r\n")
                    append("--$mixedBoundary\r\n")
                    append("Content-Type: multipart/alternative; boundary=\"$altBoundary\"\r\n\r\n")
                    // Plain text comes before HTML because in multipart/alternative the last part
                    // is the preferred one.
                    append("--$altBoundary\r\n")
                    append("Content-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding: 7bit\r\n\r\n")
                    append(textBody)
                    append("\r\n")
                    append("--$altBoundary\r\n")
                    append("Content-Type: text/html; charset=utf-8\r\nContent-Transfer-Encoding: 7bit\r\n\r\n")
                    append(html)
                    append("\r\n")
                    append("--$altBoundary--\r\n")

                    for (img in inlineImages) {
                        append("--$mixedBoundary\r\n")
                        append("Content-Type: ${img.mimeType}\r\n")
                        append("Content-Transfer-Encoding: base64\r\n")
                        append("Content-ID: <${img.contentId}>\r\n")
                        append("Content-Disposition: inline\r\n\r\n")
                        append(android.util.Base64.encodeToString(img.data, android.util.Base64.DEFAULT))
                        append("\r\n")
                    }
                    append("--$mixedBoundary--\r\n")
                } else {
                    append("Content-Type: multipart/alternative; boundary=\"$altBoundary\"\r\n")
                    append("\r\n")
                    append("--$altBoundary\r\n")
                    append("Content-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding: 7bit\r\n\r\n")
                    append(textBody)
                    append("\r\n")
                    append("--$altBoundary\r\n")
                    append("Content-Type: text/html; charset=utf-8\r\nContent-Transfer-Encoding: 7bit\r\n\r\n")
                    append(html)
                    append("\r\n")
                    append("--$altBoundary--\r\n")
                }
            }
        }

        /**
         * Returns 64 lowercase hex characters. The input is encoded as UTF-8 before hashing.
         */
        private fun sha256Hex(data: String): String {
            return try {
                val digest = java.security.MessageDigest.getInstance("SHA-256")
                val hash = digest.digest(data.toByteArray())
                hash.joinToString("") { "%02x".format(it) }
            } catch (e: Exception) {
                ""
            }
        }
    }

    private fun buildMessageWithAttachments(
        to: String,
        cc: String?,
        bcc: String?,
        subject: String,
        body: String,
        attachments: List<PendingAttachment>,
    ): String {
        return buildString {
            append("To: $to\r\n")
            if (!cc.isNullOrBlank()) append("Cc: $cc\r\n")
            if (!bcc.isNullOrBlank()) append("Bcc: $bcc\r\n")
            append("Subject: ${AppHelpers.encodeMimeWord(subject)}\r\n")
            append("MIME-Version: 1.0\r\n")

            // With no attachments the message is a single text/plain part, with no multipart
            // wrapper.
            if (attachments.isEmpty()) {
                append("Content-Type: text/plain; charset=utf-8\r\n\r\n")
                append(body)
            } else {
                val boundary = "----=_Part_${System.currentTimeMillis()}_${System.nanoTime()}"
                append("Content-Type: multipart/mixed; boundary=\"$boundary\"\r\n")
                append("\r\n")

                append("--$boundary\r\n")
                append("Content-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding: 7bit\r\n\r\n")
                append(body)
                append("\r\n")

                // An attachment that can't be opened, whether from a null stream or an exception,
                // is skipped. The message is still built without it.
                for (attachment in attachments) {
                    try {
                        val contentUri = attachment.uri
                        val inputStream = context.contentResolver.openInputStream(contentUri)
                        if (inputStream != null) {
                            val data = inputStream.readBytes()
                            inputStream.close()
                            val encoded = android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT)

                            append("--$boundary\r\n")
                            append("Content-Type: ${attachment.mimeType}; name=\"${attachment.name}\"\r\n")
                            append("Content-Transfer-Encoding: base64\r\n")
                            append("Content-Disposition: attachment; filename=\"${attachment.name}\"\r\n")
                            append("\r\n")
                            append(encoded)
                            append("\r\n")
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to read attachment: ${attachment.name}", e)
                    }
                }

                append("--$boundary--\r\n")
            }
        }
    }


    suspend fun fetchRecentEmails(limit: Int): Result<List<EmailEntity>> {
        // Uses the last signed-in Google account. With none, a null account is passed on to
        // fetchMessages.
        val accountEmail = GoogleSignIn.getLastSignedInAccount(gmailAuthManager.context)?.email
        return fetchMessages(accountEmail, limit, null)
    }


    suspend fun fetchMessages(
        accountEmail: String?,
        maxResults: Int,
        pageToken: Int? = null,
    ): Result<List<EmailEntity>> = withContext(Dispatchers.IO) {
        TODO()
    }


    suspend fun replyToEmail(
        toEmail: String,
        subject: String,
        bodyText: String,
        originalMessageHeader: String,
        threadId: String,
        accountEmail: String?,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        TODO()
    }


    suspend fun forwardEmail(
        to: String,
        cc: String?,
        bcc: String?,
        subject: String,
        htmlBody: String,
        textBody: String,
        accountEmail: String?,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        TODO()
    }


    suspend fun sendEmailWithAttachments(
        toEmail: String,
        cc: String? = null,
        bcc: String? = null,
        subject: String,
        bodyText: String,
        attachments: List<PendingAttachment> = emptyList(),
        accountEmail: String?,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        TODO()
    }


    suspend fun fetchAttachmentBytes(messageId: String, attachmentId: String): Result<ByteArray> =
        withContext(Dispatchers.IO) {
            TODO()
        }


    suspend fun archiveEmail(emailId: String, accountEmail: String?): Result<Unit> =
        withContext(Dispatchers.IO) {
            TODO()
        }


    suspend fun deleteEmail(emailId: String, accountEmail: String?): Result<Unit> =
        withContext(Dispatchers.IO) {
            TODO()
        }


    suspend fun markAsRead(emailId: String, accountEmail: String?): Result<Unit> =
        withContext(Dispatchers.IO) {
            TODO()
        }


    suspend fun saveAttachmentToDb(attachmentId: String, accountEmail: String?): Result<Unit> =
        withContext(Dispatchers.IO) {
            TODO()
        }


    suspend fun createDraft(
        toEmail: String,
        subject: String,
        bodyText: String,
        accountEmail: String?,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        TODO()
    }


    suspend fun fetchEmailDetail(accountEmail: String, messageId: String): Result<EmailEntity> =
        withContext(Dispatchers.IO) {
            TODO()
        }


    // Uses the given account, else the account stored for the email, else the default sign-in.
    private suspend fun syncForEmail(emailId: String?, accountEmail: String?): Gmail? {
        // A blank account is treated the same as none. The order of fallbacks is the given
        // account, then the account stored for this email id, then the default sign-in.
        var targetAccount = if (accountEmail.isNullOrBlank()) null else accountEmail

        if (targetAccount == null) {
            targetAccount = emailDao.getAccountEmailById(emailId)
        }

        return if (!targetAccount.isNullOrBlank()) {
            gmailAuthManager.fetchAuthToken(targetAccount)
        } else {
            gmailAuthManager.signIn()
        }
    }


    // Reconciles the unread state of local inbox emails in the synced range with the server.
    private suspend fun syncUnreadState(
        gmail: Gmail,
        accountEmail: String,
        query: String,
        maxResults: Int,
        fetchedIds: List<String>,
        fullSync: Boolean,
        generation: Long,
    ) {
        if (accountEmail.isBlank()) return

        val fetchedIdSet = fetchedIds.toSet()
        val localEmails = emailDao.getInboxSyncInfo(accountEmail, 0L)
        if (localEmails.isEmpty()) return

        // On a full sync every local email is in range. Otherwise the range starts at the oldest
        // date among the fetched ids that already exist locally. If none of them exist locally,
        // the method returns.
        val oldestFetched: Long = if (fullSync) {
            Long.MIN_VALUE
        } else {
            localEmails.filter { it.id in fetchedIdSet }.minOfOrNull { it.dateEpoch } ?: return
        }

        // An after:yyyy/MM/dd term in the query bounds the range further. It is parsed as midnight
        // in the device's default time zone. Locale.US keeps the digit parsing fixed, and a date
        // that won't parse means no bound.
        val afterDate: Long? = Regex("after:(\\d{4}/\\d{2}/\\d{2})").find(query)?.groupValues?.get(1)?.let {
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)?.time
            } catch (e: Exception) {
                null
            }
        }

        val inRange = localEmails.filter {
            it.dateEpoch >= oldestFetched && (afterDate == null || it.dateEpoch >= afterDate)
        }
        if (inRange.isEmpty()) return

        // Local emails in range that the fetch did not return are checked one by one. The check is
        // capped at 25 emails, with at most 6 running at once.
        val missing = inRange.filter { it.id !in fetchedIdSet }.take(25)
        if (missing.isNotEmpty()) {
            val semaphore = Semaphore(6)
            val results: List<Pair<String, Boolean>> = coroutineScope {
                TODO()
            }
            val applied: Unit? = userSession.runIfCurrent(generation) {
                TODO()
            }
            // A null result from runIfCurrent ends the sync before the unread listing is
            // requested.
            if (applied == null) return
            if (results.isNotEmpty()) {
                results.count { it.second }
                results.count { !it.second }
            }
        }

        val fetchedInRange = inRange.filter { it.id in fetchedIdSet }
        if (fetchedInRange.isEmpty()) return

        // The same query plus is:unread, limited to maxResults, gives the remote unread set for
        // the fetched range.
        val unreadMessages = gmail.users().messages().list("me")
            .setMaxResults(maxResults.toLong())
            .setQ("is:unread $query")
            .setFields("messages/id,nextPageToken")
            .execute().messages ?: emptyList()
        val remoteUnreadIds = unreadMessages.map { it.id }.toSet()

        // A missing store, or a failure reading the flag, counts as disabled.
        val enabled = try {
            syncState?.syncReadStateEnabled?.first() ?: false
        } catch (e: Exception) {
            false
        }

        userSession.runIfCurrent(generation) {
            TODO()
        }
    }


    private suspend fun processEmails(emails: List<EmailEntity>, accountId: String, since: Long): List<EmailEntity> {
        if (emails.isEmpty()) {
            return emails
        }

        val processed: List<EmailEntity>? = userSession.runIfCurrent(since) {
            TODO()
        }
        // A null result from runIfCurrent gives an empty list, so callers see nothing processed.
        return processed ?: emptyList()
    }


    private suspend fun syncSentEmails(service: Gmail, accountEmail: String, maxResults: Int, since: Long): Int {
        try {
            val messages = service.users().messages().list("me")
                .setMaxResults(maxResults.toLong())
                .setQ("in:sent")
                .execute().messages ?: emptyList()
            if (messages.isEmpty()) {
                return 0
            }

            val ids = messages.map { it.id }
            val existingIds: Set<String> = if (ids.isEmpty()) emptySet() else emailDao.getExistingIds(ids).toSet()
            // Only sent messages not already stored locally are fetched in full.
            val newMessages = messages.filter { it.id !in existingIds }
            if (newMessages.isEmpty()) {
                return 0
            }

            val fetched: List<EmailEntity> = coroutineScope {
                TODO()
            }
            val processed = processEmails(fetched, "sent message", since)
            for (entity in processed) {
                // A failed embedding is logged and does not stop the other emails. It also does
                // not change the returned count.
                try {
                    emailEmbeddingService.indexEmail(entity, since)
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to generate embedding for sent email ${entity.id}", e)
                }
            }
            return processed.size
        } catch (e: Exception) {
            Log.e(TAG, "Failed to sync sent emails for $accountEmail", e)
            return 0
        }
    }


    private fun extractBody(part: MessagePart, gmail: Gmail?, messageId: String?): String {
        try {
            // HTML is preferred over plain text. Only the HTML branch resolves cid: image
            // references.
            val html = findBodyByMimeType(part, "text/html")
            if (!html.isEmpty()) {
                return stripLargeImages(replaceCidReferences(html, part, gmail, messageId))
            }

            val plain = findBodyByMimeType(part, "text/plain")
            return if (!plain.isEmpty()) stripLargeImages(plain) else ""
        } catch (e: Exception) {
            Log.e(TAG, "Error extracting email body", e)
            return ""
        }
    }


    /**
     * Depth-first search where the first non-empty match wins. A part with the right type but no
     * inline data falls through to its children.
     */
    private fun findBodyByMimeType(part: MessagePart, mimeType: String): String {
        if (part.mimeType == mimeType &&
            part.body?.data != null) {
            // URL_SAFE is used because Gmail API part bodies are base64url, not standard base64.
            val bytes: ByteArray = Base64.decode(part.body.data, Base64.URL_SAFE)
            return String(bytes, Charsets.UTF_8)
        }

        for (child in part.parts ?: emptyList()) {
            val result = findBodyByMimeType(child, mimeType)
            if (result.length > 0) {
                return result
            }
        }

        return ""
    }


    /**
     * Runs only on bodies longer than MAX_EMAIL_BODY_SIZE. It first swaps every data: image whose
     * payload is at least 32,000 base64 characters for a fixed small PNG. Only if the body is
     * still too long is it cut to exactly MAX_EMAIL_BODY_SIZE characters. For example, a
     * 1,500,000-character body holding one 800,000-character image shrinks to about 700,000 and is
     * kept whole.
     */
    private fun stripLargeImages(html: String): String {
        if (html.length <= MAX_EMAIL_BODY_SIZE) {
            return html
        }

        val base64ImagePattern = java.util.regex.Pattern.compile(
            "data:image/[^;]+;base64,[A-Za-z0-9+/=]{32000,}"
        )
        var result = base64ImagePattern.matcher(html).replaceAll(
            "data:image/png;base64," +
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVQI12NgAAIABQABNjN9GQAAAAlwSFlzAAAWJQAAFiUBSVIk8AAAAA0lEQVQI12P4z8BQDwAEgAF/QualEQAAAABJRU5ErkJggg=="
        )

        if (result.length <= MAX_EMAIL_BODY_SIZE) {
            return result
        }

        Log.w(TAG, "Email body truncated from ${result.length} to $MAX_EMAIL_BODY_SIZE chars")
        return result.substring(0, MAX_EMAIL_BODY_SIZE)
    }


    private fun collectInlineImages(
        part: MessagePart,
        dataMap: MutableMap<String, String>,
        gmail: Gmail?,
        messageId: String?,
    ) {
        val contentId = part.headers?.firstOrNull { it.name.equals("Content-ID", ignoreCase = true) }?.value
        if (contentId != null && part.mimeType?.startsWith("image/") == true) {
            // Content-ID values wrap the id in angle brackets, while HTML refers to it as a bare
            // cid:id. The map is keyed by the bare id so the two match.
            val cleanCid = contentId.trim().removeSurrounding("<", ">")
            val mime = part.mimeType

            if (part.body?.data != null) {
                val base64 = part.body.data
                // Gmail returns body data as base64url. Swapping '-' to '+' and '_' to '/' turns
                // it into standard base64, which data: URIs need. Padding is left as it arrives.
                val normalized = base64.replace('-', '+').replace('_', '/')
                dataMap[cleanCid] = "data:$mime;base64,$normalized"
            } else if (part.body?.attachmentId != null && gmail != null && messageId != null) {
                try {
                    val att: MessagePartBody = gmail.users().messages().attachments()
                        .get("me", messageId, part.body.attachmentId)
                        .execute()
                    if (att.data != null) {
                        val base64 = att.data.replace('-', '+').replace('_', '/')
                        dataMap[cleanCid] = "data:$mime;base64,$base64"
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to fetch inline attachment cid:$cleanCid: ${e.message}")
                }
            }
        }

        for (child in part.parts ?: emptyList()) {
            collectInlineImages(child, dataMap, gmail, messageId)
        }
    }


    private fun replaceCidReferences(html: String, part: MessagePart, gmail: Gmail?, messageId: String?): String {
        // Avoids walking the MIME tree, and possibly fetching attachments, when the HTML has no
        // cid: references.
        if (!html.contains("cid:", ignoreCase = true)) return html

        val dataMap = mutableMapOf<String, String>()
        collectInlineImages(part, dataMap, gmail, messageId)

        return if (dataMap.isNotEmpty()) {
            dataMap.entries.fold(html) { acc, (k,v) -> acc.replace("cid:$k", v, ignoreCase = true) }
        } else {
            html
        }
    }


    private fun collectAttachments(part: MessagePart): List<AttachmentInfo> {
        val attachments = mutableListOf<AttachmentInfo>()

        if (part.filename != null && !part.filename.isBlank() &&
            part.body?.attachmentId != null
        ) {
            val contentId = part.headers?.find { it.name.equals("Content-ID", ignoreCase = true) }?.value
            // An image part with a Content-ID is treated as inline. It is left out here because
            // its content is embedded into the body by replaceCidReferences.
            val isInline = contentId != null && part.mimeType?.startsWith("image/") == true

            if (!isInline) {
                attachments.add(
                    AttachmentInfo(
                        attachmentId = part.body.attachmentId,
                        filename = part.filename,
                        mimeType = part.mimeType ?: "application/octet-stream",
                        size = part.body.getSize()?.toLong() ?: 0L
                    )
                )
            }
        }

        for (child in part.parts ?: emptyList()) {
            attachments.addAll(collectAttachments(child))
        }

        return attachments
    }



}
