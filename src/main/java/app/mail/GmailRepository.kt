/*
 * Talks to the Gmail API for one app: it builds outgoing MIME text, sends, archives, trashes,
 * marks and drafts messages, syncs inbox and sent mail into the local database, and turns fetched
 * message parts into stored bodies and attachment lists. Each public suspend method switches to
 * Dispatchers.IO and either calls Gmail directly or hands itself to a per-operation helper object,
 * which reaches the DAOs, context and shared helpers through the internal constructor properties.
 * The Gmail client comes from syncForEmail, which picks the account. Database writes made during
 * sync run inside userSession.runIfCurrent with a generation number, and a null result from it
 * stops the sync step that asked. Body extraction prefers HTML, swaps cid: image references for
 * data URIs and caps the stored size.
 */
package app.mail

import android.content.Context
import android.util.Base64
import android.util.Log

import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.model.Draft
import com.google.api.services.gmail.model.Message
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
import app.ui.compose2.attachmentsToJson
import com.ixrovio.raiemail.data.local.entity.PreGeneratedContentEntity
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref

/**
 * The last three dependencies are optional: with contactStore null, queuePreGeneratedContent does
 * nothing, and with syncState null, read-state syncing is treated as disabled.
 */
@Singleton
class GmailRepository @Inject constructor(
    @ApplicationContext internal val context: Context,
    internal val gmailAuthManager: GmailSignInManager,
    internal val emailDao: EmailDao,
    internal val sentEmailDao: SentEmailDao,
    internal val emailEmbeddingService: EmailEmbeddingIndexer,
    internal val userSession: GenerationGuard,
    internal val messageLabelStore: SpamRepository? = null,
    internal val contactStore: PreGeneratedContentDao? = null,
    internal val syncState: SyncPreferences? = null,
) {

    companion object {
        private const val TAG = "GmailRepository"
        /**
         * The limit is compared with String.length, so it counts UTF-16 chars, not bytes;
         * stripLargeImages is the only user.
         */
        private const val MAX_EMAIL_BODY_SIZE = 1_000_000

        /**
         * Uses the RFC 2047 B encoding, and only for text with a non-ASCII char, so "Hello" comes
         * back unchanged while "Café" becomes "=?UTF-8?B?Q2Fmw6k=?=" (the UTF-8 bytes 43 61 66 C3
         * A9 in base64).
         */
        internal fun encodeMimeWord(value: String): String {
            if (value.all { it.code < 128 }) {
                return value
            }
            val encoded = Base64.encodeToString(value.toByteArray(kotlin.text.Charsets.UTF_8), Base64.NO_WRAP)
            return "=?UTF-8?B?$encoded?="
        }

        /**
         * Puts the same single id in both In-Reply-To and References so clients can thread the
         * reply; the blank CRLF line after the content headers is what separates the headers from
         * the 8-bit plain-text body.
         */
        internal fun buildReplyMime(to: String, subject: String, body: String, inReplyTo: String?): String {
            return buildString {
                append("To: $to\r\n")
                append("Subject: ${encodeMimeWord(subject)}\r\n")
                if (inReplyTo != null) {
                    append("In-Reply-To: $inReplyTo\r\n")
                    append("References: $inReplyTo\r\n")
                }
                append("Content-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n")
                append(body)
            }
        }

        /**
         * HtmlParser.parse supplies the HTML to send and the inline images it found; the text and
         * HTML versions always go in a multipart/alternative part, wrapped in multipart/related
         * only when there are images to attach.
         */
        internal fun buildHtmlMessage(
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

            // Both boundaries come from the current time, which makes it unlikely that body text
            // contains them; the Alt and Rel prefixes keep the two apart even when both are built
            // within the same nanosecond.
            val altBoundary = "----=_Alt_${System.currentTimeMillis()}_${System.nanoTime()}"
            val mixedBoundary = "----=_Rel_${System.currentTimeMillis()}_${System.nanoTime()}"

            return buildString {
                append("To: $to\r\n")
                if (!cc.isNullOrBlank()) append("Cc: $cc\r\n")
                if (!bcc.isNullOrBlank()) append("Bcc: $bcc\r\n")
                append("Subject: ${encodeMimeWord(subject)}\r\n")
                append("MIME-Version: 1.0\r\n")

                // Images are sibling parts of the alternative part inside multipart/related, and
                // each carries the Content-ID that the HTML refers to, so mail clients can resolve
                // cid: links.
                if (inlineImages.isNotEmpty()) {
                    append("Content-Type: multipart/related; boundary=\"$mixedBoundary\"\r\n")
                    append("\r\n")
                    append("--$mixedBoundary\r\n")
                    append("Content-Type: multipart/alternative; boundary=\"$altBoundary\"\r\n\r\n")
                    append("--$altBoundary\r\n")
                    append("Content-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n")
                    append(textBody)
                    append("\r\n")
                    append("--$altBoundary\r\n")
                    append("Content-Type: text/html; charset=utf-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n")
                    append(html)
                    append("\r\n")
                    append("--$altBoundary--\r\n")

                    // Base64.DEFAULT breaks the output into lines, which keeps the base64 body
                    // within MIME line-length limits.
                    for (img in inlineImages) {
                        append("--$mixedBoundary\r\n")
                        append("Content-Type: ${img.contentType}\r\n")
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
                    append("Content-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n")
                    append(textBody)
                    append("\r\n")
                    append("--$altBoundary\r\n")
                    append("Content-Type: text/html; charset=utf-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n")
                    append(html)
                    append("\r\n")
                    append("--$altBoundary--\r\n")
                }
            }
        }

        /**
         * Hashes the string's bytes in the platform default charset and returns 64 lowercase hex
         * digits; if anything throws, the result is an empty string instead of an exception.
         */
        internal fun sha256Hex(data: String): String {
            return try {
                val digest = java.security.MessageDigest.getInstance("SHA-256")
                val hash = digest.digest(data.toByteArray())
                hash.joinToString("") { "%02x".format(it) }
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * With no attachments the message is a single text/plain part. Otherwise the body and each
     * attachment become parts of multipart/mixed. Every attachment is read fully into memory
     * through the ContentResolver. A null stream or any exception drops only that attachment (the
     * error is logged), and the message is still built without it.
     */
    internal fun buildMessageWithAttachments(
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
            append("Subject: ${encodeMimeWord(subject)}\r\n")
            append("MIME-Version: 1.0\r\n")

            if (attachments.isEmpty()) {
                append("Content-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n")
                append(body)
            } else {
                // The boundary is made from the time in the same way as in buildHtmlMessage.
                val boundary = "----=_Part_${System.currentTimeMillis()}_${System.nanoTime()}"
                append("Content-Type: multipart/mixed; boundary=\"$boundary\"\r\n")
                append("\r\n")

                append("--$boundary\r\n")
                append("Content-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n")
                append(body)
                append("\r\n")

                for (attachment in attachments) {
                    try {
                        val contentUri = attachment.uri
                        val inputStream = context.contentResolver.openInputStream(contentUri)
                        if (inputStream != null) {
                            val data = inputStream.use { it.readBytes() }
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


    /**
     * The signed-in account's email may be null; fetchMessages then falls back to the last
     * signed-in account, and no daysBack window is applied.
     */
    suspend fun fetchRecentEmails(limit: Int): Result<Int> {
        val accountEmail = GoogleSignIn.getLastSignedInAccount(gmailAuthManager.context)?.email
        return fetchMessages(accountEmail, limit, null)
    }


    /**
     * Syncs the inbox of [accountEmail] (the last signed-in account when null), looking back
     * [daysBack] days when given; the result counts the newly stored inbox and sent emails.
     */
    suspend fun fetchMessages(
        accountEmail: String?,
        maxResults: Int,
        daysBack: Int? = null,
    ): Result<Int> = withContext(Dispatchers.IO) {
        // The sync helper is invoked as a function with this repository, so all of its database
        // and API work runs on the IO dispatcher chosen here.
        GmailSyncCoroutine(this@GmailRepository, daysBack, accountEmail, maxResults)()
    }


    suspend fun replyToEmail(
        toEmail: String,
        subject: String,
        bodyText: String,
        originalMessageHeader: String,
        threadId: String,
        accountEmail: String?,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Sending the reply is delegated; originalMessageHeader and threadId are handed to the
        // helper so the reply can join the original thread.
        SendReplyCoroutine(originalMessageHeader, accountEmail, this@GmailRepository, toEmail, subject, bodyText, threadId).run()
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
        // Both the HTML and the text body are passed on, which matches buildHtmlMessage needing
        // both for its alternative parts.
        sendHtmlEmailCoroutine(to, cc, bcc, subject, htmlBody, textBody, accountEmail)
    }


    /**
     * The helper object itself is given as withContext's block, so it runs on Dispatchers.IO and
     * its result is this method's result.
     */
    suspend fun sendEmailWithAttachments(
        toEmail: String,
        cc: String? = null,
        bcc: String? = null,
        subject: String,
        bodyText: String,
        attachments: List<PendingAttachment> = emptyList(),
        accountEmail: String?,
    ): Result<Unit> = withContext(
        Dispatchers.IO,
        SendRawEmailCoroutine(toEmail, accountEmail, this, subject, bodyText, cc, bcc, attachments),
    )


    /** The decoded bytes of one attachment of [messageId], read with the account stored for it. */
    suspend fun fetchAttachmentBytes(messageId: String, attachmentId: String): Result<ByteArray> =
        withContext(Dispatchers.IO) {
            try {
                // No account is passed, so the account comes from the stored row for messageId, or
                // from the default sign-in when there is none.
                val gmail = syncForEmail(messageId, null)
                    ?: return@withContext Result.failure(Exception("Not signed in to Gmail"))
                // "me" is the Gmail API alias for the authenticated user.
                val attachment = gmail.users().messages().attachments().get("me", messageId, attachmentId).execute()
                val data = attachment.data
                    ?: return@withContext Result.failure(Exception("Attachment data is empty"))
                // Gmail returns attachment bytes as base64url.
                Result.success(Base64.decode(data, Base64.URL_SAFE))
            } catch (e: Exception) {
                Log.e(TAG, "Failed to fetch attachment $attachmentId", e)
                Result.failure(e)
            }
        }


    suspend fun archiveEmail(emailId: String, accountEmail: String?): Result<Unit> =
        withContext(Dispatchers.IO) {
            // Archive, trash, read/unread and unarchive below all follow one pattern: build a
            // helper with the id, this repository and an optional account, then run it on the IO
            // dispatcher.
            ArchiveMessageJob(emailId, this@GmailRepository, accountEmail).run()
        }


    suspend fun deleteEmail(emailId: String, accountEmail: String?): Result<Unit> =
        withContext(Dispatchers.IO) {
            TrashEmailAction(emailId, this@GmailRepository, accountEmail)()
        }


    suspend fun markAsRead(emailId: String, accountEmail: String?): Result<Unit> =
        withContext(Dispatchers.IO) {
            MarkAsReadAction(emailId, this@GmailRepository, accountEmail)()
        }


    suspend fun markAsUnread(emailId: String, accountEmail: String?): Result<Unit> =
        withContext(Dispatchers.IO) {
            MarkAsUnreadAction(emailId, this@GmailRepository, accountEmail)()
        }


    /** Puts an archived email back into the inbox on the server. */
    suspend fun moveToInbox(emailId: String, accountEmail: String?): Result<Unit> =
        withContext(Dispatchers.IO) {
            UnarchiveEmail(emailId, this@GmailRepository, accountEmail).unarchive()
        }


    /** Saves one attachment under the cache's attachments folder and returns the file. */
    suspend fun downloadAttachment(
        messageId: String,
        attachmentId: String,
        filename: String,
        accountOverride: String?,
    ): Result<File> = withContext(Dispatchers.IO) {
        // accountOverride, when not blank, takes precedence over the account stored for messageId.
        DownloadAttachment(accountOverride, this@GmailRepository, messageId, attachmentId, filename).download()
    }


    /** Stores a plain-text draft in the account's Gmail drafts. */
    suspend fun createDraft(
        toEmail: String,
        subject: String,
        bodyText: String,
        accountEmail: String?,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Without a message id the stored-account lookup is skipped, so a null or blank
            // accountEmail means the default sign-in.
            val gmail = syncForEmail(null, accountEmail)
                ?: return@withContext Result.failure(Exception("Not signed in to Gmail"))
            // Reusing the attachment builder with an empty list yields a single text/plain message
            // with MIME-Version and an encoded Subject.
            val mime = buildMessageWithAttachments(toEmail, null, null, subject, bodyText, emptyList())
            // The Gmail raw field takes base64url without line breaks, hence URL_SAFE together
            // with NO_WRAP.
            val raw = Base64.encodeToString(mime.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
            gmail.users().drafts().create("me", Draft().setMessage(Message().setRaw(raw))).execute()
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to create draft", e)
            Result.failure(e)
        }
    }


    /** Fetches one message in full and maps it as the inbox sync does; a blocked sender fails. */
    suspend fun fetchEmailDetail(accountEmail: String, messageId: String): Result<EmailEntity> =
        withContext(Dispatchers.IO) {
            try {
                val gmail = syncForEmail(messageId, accountEmail)
                    ?: return@withContext Result.failure(Exception("Not signed in to Gmail"))
                val full = gmail.users().messages().get("me", messageId).setFormat("full").execute()
                // The same full message is passed as both arguments of the mapper, the shape that
                // fetchMessagesBatch transforms receive; a null result is reported as a blocked
                // sender.
                val entity = GmailMessageMapper(this@GmailRepository, gmail, accountEmail).invoke(full, full)
                    ?: return@withContext Result.failure(Exception("Sender is blocked"))
                Result.success(entity)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to fetch email $messageId", e)
                Result.failure(e)
            }
        }


    /**
     * Adds one pending row for the summary and one per reply tone of [email], which
     * AutoGenerateWorker fills in later. Any existing row for the email skips all seeding, so a
     * partial set is never topped up.
     */
    internal suspend fun queuePreGeneratedContent(email: EmailEntity) {
        // With no DAO injected, nothing is queued.
        val dao = contactStore ?: return
        val emailId = email.id
        // One existing row for the email is enough to skip it, which also keeps repeated syncs of
        // the same email from adding duplicate rows.
        val existing = dao.getCountByEmailId(emailId) > 0
        if (existing) return

        // Six rows in all: the summary plus five tones.
        for (tone in listOf("summary", "SUPER_POSITIVE", "POSITIVE", "NEUTRAL", "NEGATIVE", "SUPER_NASTY")) {
            val entity = PreGeneratedContentEntity(
                emailId = email.id,
                tone = tone,
            )
            dao.insert(entity)
        }
    }


    /**
     * Fetches [messages] in full, at most six at a time, and maps each with [transform]; failed
     * fetches and messages the transform drops are left out, the order of the rest is kept.
     */
    private suspend fun fetchMessagesBatch(
        messages: List<Message>,
        gmail: Gmail,
        transform: suspend (Message, Message) -> EmailEntity?,
        tag: String,
    ): List<EmailEntity> = coroutineScope {
        // One semaphore is shared by every FetchEmail in this batch, which is what limits the full
        // fetches to six at a time.
        val permits = Semaphore(6)
        // awaitAll returns results in the order of the input, so after filterNotNull the entities
        // keep the listing order minus the dropped ones.
        messages.map { message ->
            async { FetchEmail(permits, gmail, message, transform, tag).fetch() }
        }.awaitAll().filterNotNull()
    }


    // Uses the given account, else the account stored for the email, else the default sign-in.
    internal suspend fun syncForEmail(emailId: String?, accountEmail: String?): Gmail? {
        // A blank account string counts the same as null.
        var targetAccount = if (accountEmail.isNullOrBlank()) null else accountEmail

        if (targetAccount == null) {
            // The account stored with the email row is used only when no account was passed, and
            // only when an email id is given.
            targetAccount = emailId?.let { emailDao.getAccountEmailById(it) }
        }

        // A known account gets a client for that account; otherwise the manager's default sign-in
        // is used, and either may return null.
        return if (!targetAccount.isNullOrBlank()) {
            gmailAuthManager.fetchAuthToken(targetAccount)
        } else {
            gmailAuthManager.signIn()
        }
    }


    // Reconciles the unread state of local inbox emails in the synced range with the server.
    internal suspend fun syncUnreadState(
        gmail: Gmail,
        accountEmail: String,
        query: String,
        maxResults: Int,
        fetchedIds: List<String>,
        fullSync: Boolean,
        generation: Long,
    ) {
        // Steps: pick local inbox emails inside the synced range, resolve range emails missing
        // from this fetch (deleted or archived), then copy the server's unread flags onto the
        // emails that were fetched.
        if (accountEmail.isBlank()) return

        val fetchedIdSet = fetchedIds.toSet()
        val localEmails = emailDao.getInboxSyncInfo(accountEmail, 0L)
        if (localEmails.isEmpty()) return

        // A full sync has no lower bound. Otherwise the bound is the oldest local date among the
        // fetched ids, and if none of the fetched ids is stored yet there is nothing to reconcile.
        val oldestFetched: Long = if (fullSync) {
            Long.MIN_VALUE
        } else {
            localEmails.filter { it.id in fetchedIdSet }.minOfOrNull { it.dateEpoch } ?: return
        }

        // An after:yyyy/MM/dd term in the query becomes epoch millis at local midnight in the
        // device time zone; with no such term, or one that fails to parse, no date bound applies.
        val afterDate: Long? = Regex("after:(\\d{4}/\\d{2}/\\d{2})").find(query)?.groupValues?.get(1)?.let {
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)?.time
            } catch (e: Exception) {
                null
            }
        }

        // An email must meet both bounds, so with fullSync and no after: term every local inbox
        // email is in range.
        val inRange = localEmails.filter {
            it.dateEpoch >= oldestFetched && (afterDate == null || it.dateEpoch >= afterDate)
        }
        if (inRange.isEmpty()) return

        // At most 25 missing emails are looked up per call, so a larger backlog is worked off over
        // later syncs.
        val missing = inRange.filter { it.id !in fetchedIdSet }.take(25)
        if (missing.isNotEmpty()) {
            val semaphore = Semaphore(6)
            val results: List<Pair<String, Boolean>> = coroutineScope {
                // Each lookup yields (id, gone) or null, and nulls are dropped, so an email whose
                // lookup failed is left unchanged.
                missing.map { async { ReconcileLookupAction(semaphore, gmail, it)() } }.awaitAll().filterNotNull()
            }
            // An email gone from the server (trashed, spam or deleted) is deleted here; one that
            // only left the inbox is marked archived.
            val applied: Unit? = userSession.runIfCurrent(generation) {
                for ((id, gone) in results) {
                    if (gone) emailDao.deleteEmail(id) else emailDao.archive(id)
                }
            }
            // A null from runIfCurrent means the changes were not applied, and the unread pass
            // below is skipped as well.
            if (applied == null) return
            if (results.isNotEmpty()) {
                results.count { it.second }
                results.count { !it.second }
            }
        }

        // Only emails returned by this fetch get their read state updated; the missing ones were
        // handled above.
        val fetchedInRange = inRange.filter { it.id in fetchedIdSet }
        if (fetchedInRange.isEmpty()) return

        // A single page of at most maxResults unread ids is requested with the same query, and the
        // field mask limits the response to ids.
        val unreadMessages = gmail.users().messages().list("me")
            .setMaxResults(maxResults.toLong())
            .setQ("is:unread $query")
            .setFields("messages/id,nextPageToken")
            .execute().messages ?: emptyList()
        val remoteUnreadIds = unreadMessages.map { it.id }.toSet()

        // The preference is read once per call; a missing store or a failed read counts as
        // disabled, and that flag goes to SyncLabelsAction along with the data.
        val enabled = try {
            syncState?.syncReadStateEnabled?.first() ?: false
        } catch (e: Exception) {
            false
        }

        // Labels are applied under the same generation check as the removals above.
        userSession.runIfCurrent(generation) {
            SyncLabelsAction(fetchedInRange, remoteUnreadIds, enabled, this, Ref.IntRef())()
        }
    }


    /**
     * The since argument is used as the generation for runIfCurrent. An empty list returns at
     * once, and a rejected generation yields an empty list, so callers count only the emails
     * actually inserted.
     */
    internal suspend fun processEmails(emails: List<EmailEntity>, accountId: String, since: Long): List<EmailEntity> {
        if (emails.isEmpty()) {
            return emails
        }

        val processed: List<EmailEntity>? = userSession.runIfCurrent(since) {
            insertEmails(emails, accountId)
        }
        return processed ?: emptyList()
    }


    /**
     * Lists one page of in:sent messages, drops ids already stored, fetches the rest in full,
     * stores them and indexes each one. It returns the number stored, and returns 0 if the
     * listing, fetching or storing throws.
     */
    internal suspend fun syncSentEmails(service: Gmail, accountEmail: String, maxResults: Int, since: Long): Int {
        try {
            val messages = service.users().messages().list("me")
                .setMaxResults(maxResults.toLong())
                .setQ("in:sent")
                .execute().messages ?: emptyList()
            if (messages.isEmpty()) {
                return 0
            }

            val ids = messages.map { it.id }
            // Asking the DAO only for these ids keeps the query to the listed page.
            val existingIds: Set<String> = if (ids.isEmpty()) emptySet() else emailDao.findExistingIds(ids).toSet()
            val newMessages = messages.filter { it.id !in existingIds }
            if (newMessages.isEmpty()) {
                return 0
            }

            val builder = MessageEntityBuilder(accountEmail, this, service)
            // builder::build is the transform, so each new message is fetched and mapped with the
            // same six-at-a-time limit.
            val fetched: List<EmailEntity> = fetchMessagesBatch(newMessages, service, builder::build, "sent message")
            val processed = processEmails(fetched, "sent message", since)
            for (entity in processed) {
                try {
                    // An embedding failure is logged per email and does not undo its insert or the
                    // count returned.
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


    /**
     * HTML wins over plain text. Only HTML gets its cid: images inlined, both kinds go through the
     * size cap, and any exception gives an empty body instead of failing the caller.
     */
    internal fun extractBody(part: MessagePart, gmail: Gmail?, messageId: String?): String {
        try {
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
     * Depth-first search that returns the first part of this MIME type with inline data. A part
     * that holds only an attachmentId is passed over, and the bytes are decoded as UTF-8 whatever
     * charset the part declares.
     */
    private fun findBodyByMimeType(part: MessagePart, mimeType: String): String {
        if (part.mimeType == mimeType &&
            part.body?.data != null) {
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
     * Bodies within the limit are returned as they are. Larger ones first have every data: image
     * with at least 32,000 base64 chars replaced by one fixed data URI; if still too long, they
     * are cut at the limit. For example, a 1,200,000-char body holding one 300,000-char image
     * shrinks to about 900,000 chars and is kept whole.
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


    /**
     * Fills dataMap from cleaned Content-ID to data URI for every image part that has a Content-ID
     * anywhere in the tree. Image data that is not inline is fetched with a separate blocking API
     * call per image, and a failed fetch only leaves that image out.
     */
    private fun collectInlineImages(
        part: MessagePart,
        dataMap: MutableMap<String, String>,
        gmail: Gmail?,
        messageId: String?,
    ) {
        val contentId = part.headers?.firstOrNull { it.name.equals("Content-ID", ignoreCase = true) }?.value
        if (contentId != null && part.mimeType?.startsWith("image/") == true) {
            // Angle brackets are removed so that "<img1@x>" matches the bare "cid:img1@x" form
            // used in HTML.
            val cleanCid = contentId.trim().removeSurrounding("<", ">")
            val mime = part.mimeType

            if (part.body?.data != null) {
                val base64 = part.body.data
                // Gmail sends base64url; swapping '-' and '_' back to '+' and '/' gives the
                // standard alphabet that data URIs use.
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

        // Children are searched even when this part matched, since images can sit at any depth.
        for (child in part.parts ?: emptyList()) {
            collectInlineImages(child, dataMap, gmail, messageId)
        }
    }


    private fun replaceCidReferences(html: String, part: MessagePart, gmail: Gmail?, messageId: String?): String {
        // A body with no cid: reference skips the tree walk and any attachment fetches.
        if (!html.contains("cid:", ignoreCase = true)) return html

        val dataMap = mutableMapOf<String, String>()
        collectInlineImages(part, dataMap, gmail, messageId)

        return if (dataMap.isNotEmpty()) {
            // Each key is replaced case-insensitively, so "CID:img1@x" is rewritten to the data
            // URI too.
            dataMap.entries.fold(html) { acc, (k,v) -> acc.replace("cid:$k", v, ignoreCase = true) }
        } else {
            html
        }
    }


    /**
     * Collects every part with a non-blank filename and an attachmentId, depth-first. Parts with a
     * Content-ID and an image type are left out because replaceCidReferences inlines those; the
     * MIME type falls back to application/octet-stream, and the size to 0.
     */
    internal fun collectAttachments(part: MessagePart): List<AttachmentInfo> {
        val attachments = mutableListOf<AttachmentInfo>()

        if (part.filename != null && !part.filename.isBlank() &&
            part.body?.attachmentId != null
        ) {
            val contentId = part.headers?.find { it.name.equals("Content-ID", ignoreCase = true) }?.value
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
