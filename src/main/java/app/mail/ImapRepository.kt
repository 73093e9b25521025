/*
 * Keeps a local email store in step with IMAP accounts reached over implicit TLS. It stores new
 * INBOX and Sent messages through EmailDao, pushes read state back with the \Seen flag, saves
 * attachments to the cache, and appends outgoing messages to a Sent folder, while plain SMTP
 * sending is left to task objects. Each network method opens its own Session and Store, does its
 * work, and closes the store in a finally block, with runCatching turning failures into a Result.
 * Sync methods read the guard's generation once and pass it to every insert and embedding call of
 * that run. Attachment ids come from a depth-first part count that collectAttachments and findPart
 * share.
 */
package app.mail

import android.content.Context
import android.util.Log
import app.attachment.AttachmentInfo
import app.data.dao.EmailDao
import app.drafting.EmailEmbeddingIndexer
import app.flow.tracker.GenerationGuard
import app.ui.compose2.attachmentsToJson
import dagger.hilt.android.qualifiers.ApplicationContext
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.security.MessageDigest
import java.util.Date
import java.util.Properties
import javax.inject.Inject
import javax.inject.Singleton
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.Message
import javax.mail.Part
import javax.mail.Session
import javax.mail.Store
import javax.mail.UIDFolder
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import javax.mail.internet.MimeUtility

/**
 * Single shared instance; the collaborators are internal so other code in the module can reach
 * them, and sendEmail and sendHtmlEmail hand this instance to their task objects.
 */
@Singleton
class ImapRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val emailDao: EmailDao,
    internal val syncPreferences: SyncPreferences,
    internal val embeddingIndexer: EmailEmbeddingIndexer,
    internal val generationGuard: GenerationGuard,
    internal val spamRepository: SpamRepository
) {

    /**
     * Sends a plain-text message from a stored account over its SMTP server, then copies it to the
     * account's Sent folder. [inReplyTo], when set, threads the message as a reply.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun sendEmail(
        account: EmailAccountEntity,
        password: String,
        to: String,
        subject: String,
        body: String,
        inReplyTo: String?
    ): Result<Unit> = withContext(
        Dispatchers.IO,
        SendEmailTask(account, to, subject, body, inReplyTo, this, password, null)
            as suspend CoroutineScope.() -> Result<Unit>
    )

    /**
     * Sends [htmlBody] with [plainBody] as its plain-text alternative from a stored account, with
     * optional [cc] and [bcc], then copies it to the account's Sent folder.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun sendHtmlEmail(
        account: EmailAccountEntity,
        password: String,
        to: String,
        cc: String?,
        bcc: String?,
        subject: String,
        htmlBody: String,
        plainBody: String
    ): Result<Unit> = withContext(
        Dispatchers.IO,
        SendHtmlEmailTask(account, to, cc, bcc, subject, htmlBody, plainBody, this, password, null)
            as suspend CoroutineScope.() -> Result<Unit>
    )

    /** Sends a plain-text message with the Exchange (EWS) credentials from the settings. */
    suspend fun sendExchangeEmail(
        to: String,
        subject: String,
        body: String,
        inReplyTo: String?
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // sendEmailJob gets this repository and runs on the IO dispatcher, and its Result is
        // returned as is.
        sendEmailJob(this@ImapRepository, to, subject, body, inReplyTo)
    }

    /** Stores the newest [limit] INBOX messages of the Exchange (EWS) account not yet known. */
    suspend fun syncExchangeInbox(limit: Int): Result<Int> = withContext(Dispatchers.IO) {
        // imapEmailSync runs on the IO dispatcher and its Result is passed through unchanged.
        imapEmailSync(limit)
    }

    /**
     * Stores the newest [maxResults] INBOX messages of a stored account that are not yet known and
     * returns how many were stored.
     */
    suspend fun fetchEmailsForAccount(
        account: EmailAccountEntity,
        password: String,
        maxResults: Int
    ): Result<Int> = withContext(Dispatchers.IO) {
        // runCatching turns connection, login and folder errors into a failed Result, so callers
        // get a count or a failure instead of an exception.
        runCatching {
            // imaps with SSL enabled, and 15-second connect and read timeouts; every method in
            // this class that opens a store builds the same properties.
            val props = Properties().apply {
                put("mail.store.protocol", "imaps")
                put("mail.imaps.host", account.imapHost)
                put("mail.imaps.port", account.imapPort.toString())
                put("mail.imaps.ssl.enable", "true")
                put("mail.imaps.connectiontimeout", "15000")
                put("mail.imaps.timeout", "15000")
            }
            // A new Session and Store are made per call, so no connection is cached between calls.
            val store = Session.getInstance(props).getStore("imaps")
            try {
                store.connect(account.imapHost, account.imapPort, account.email, password)
                // The generation is read once after login and covers every insert and embedding
                // call of this sync.
                syncInboxFolder(store, account, maxResults, generationGuard.currentGeneration())
            } finally {
                // The isConnected check keeps a failed connect from calling close again in
                // finally, so the original connect error is the one reported.
                if (store.isConnected) {
                    store.close()
                }
            }
        }
    }

    /**
     * Sets or clears the \Seen flag of the INBOX messages of a stored account whose Message-ID is
     * one of [messageIds], so a read state changed in the app is the server's too.
     */
    suspend fun setSeen(
        account: EmailAccountEntity,
        password: String,
        messageIds: List<String>,
        seen: Boolean
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val props = Properties().apply {
                put("mail.store.protocol", "imaps")
                put("mail.imaps.host", account.imapHost)
                put("mail.imaps.port", account.imapPort.toString())
                put("mail.imaps.ssl.enable", "true")
                put("mail.imaps.connectiontimeout", "15000")
                put("mail.imaps.timeout", "15000")
            }
            val store = Session.getInstance(props).getStore("imaps")
            try {
                store.connect(account.imapHost, account.imapPort, account.email, password)
                val folder = store.getFolder("INBOX")
                folder.open(Folder.READ_WRITE)
                try {
                    // Each id is a separate server search, and an id with no match changes
                    // nothing. A message that matches several ids is simply flagged again.
                    for (id in messageIds) {
                        folder.search(javax.mail.search.MessageIDTerm(id)).forEach { it.setFlag(Flags.Flag.SEEN, seen) }
                    }
                } finally {
                    // close(false) does not expunge anything, and the flag changes were already
                    // sent by setFlag.
                    folder.close(false)
                }
            } finally {
                if (store.isConnected) store.close()
            }
        }
    }

    /**
     * Saves the attachment [attachmentId] (`imap-part-N`, numbered as the sync lists them) of the
     * INBOX message [messageId] under the cache's attachments folder, as the Gmail download does.
     */
    suspend fun downloadAttachment(
        account: EmailAccountEntity,
        password: String,
        messageId: String,
        attachmentId: String,
        fileName: String
    ): Result<File> = withContext(Dispatchers.IO) {
        runCatching {
            // The attachments folder is created on first use.
            val outputDir = File(context.cacheDir, "attachments").apply { if (!exists()) mkdirs() }
            // For example, a name like "../x" resolves to the cache folder itself and fails the
            // check below, so a failed Result comes back before any connection is made.
            val outputFile = File(outputDir, fileName)
            // As in the Gmail download, a name cannot write outside the attachments folder.
            require(outputFile.canonicalPath.startsWith(outputDir.canonicalPath + File.separator)) { "Invalid attachment file name" }
            val props = Properties().apply {
                put("mail.store.protocol", "imaps")
                put("mail.imaps.host", account.imapHost)
                put("mail.imaps.port", account.imapPort.toString())
                put("mail.imaps.ssl.enable", "true")
                put("mail.imaps.connectiontimeout", "15000")
                put("mail.imaps.timeout", "15000")
            }
            val store = Session.getInstance(props).getStore("imaps")
            try {
                store.connect(account.imapHost, account.imapPort, account.email, password)
                val folder = store.getFolder("INBOX")
                folder.open(Folder.READ_ONLY)
                try {
                    // If several messages share the Message-ID, the first match is used.
                    val message = folder.search(javax.mail.search.MessageIDTerm(messageId)).firstOrNull()
                        ?: throw IllegalStateException("Message not found")
                    // A single-part message has no numbered parts, so there is nothing to look up.
                    val content = message.content as? MimeMultipart ?: throw IllegalStateException("Message has no attachments")
                    // Numbering starts at 0 as in extractAttachments. For a message with parts
                    // [alternative[plain, html], pdf], the pdf is "imap-part-4".
                    val part = findPart(content, attachmentId, 0).first ?: throw IllegalStateException("Attachment not found")
                    // The decoded part content is streamed into the file, and a file with the same
                    // name is overwritten.
                    part.inputStream.use { input -> outputFile.outputStream().use { input.copyTo(it) } }
                } finally {
                    folder.close(false)
                }
            } finally {
                if (store.isConnected) store.close()
            }
            // The file is returned only after the folder and store have been closed.
            outputFile
        }
    }

    /**
     * Like the Exchange inbox sync, for one stored account: known ids and blocked senders are
     * skipped, and local reply and archive state is kept.
     */
    private suspend fun syncInboxFolder(
        store: Store,
        account: EmailAccountEntity,
        maxMessages: Int,
        generation: Long
    ): Int {
        // Read-only access, because syncing changes nothing on the server.
        val folder = store.getFolder("INBOX")
        folder.open(Folder.READ_ONLY)
        try {
            val total = folder.messageCount
            // An empty INBOX returns 0, and the finally block still closes the folder.
            if (total == 0) return 0
            // The range covers the newest messages by sequence number. With total 50 and
            // maxMessages 20 it is 31..50, and with maxMessages 100 maxOf clamps the start to 1,
            // giving 1..50.
            val messages = folder.getMessages(maxOf(1, total - maxMessages + 1), total)
            var storedCount = 0
            for (message in messages) {
                try {
                    // The Message-ID header is preferred. Without one, the UID or sequence number
                    // under an "imap-" prefix gives the key.
                    val headerMessageId = message.getHeader("Message-ID")?.firstOrNull()
                    val messageId = headerMessageId
                        ?: buildSentMessageKey("imap-${account.email}", folder, message)
                    // Known ids are skipped before the spam check and the costly body and
                    // attachment work.
                    if (emailDao.getEmailById(messageId) != null) continue

                    val from = message.from?.firstOrNull()?.toString() ?: "Unknown"
                    // RFC 2047 encoded words are decoded, and on a decode error the raw header is
                    // kept.
                    val decodedFrom = try { MimeUtility.decodeText(from) } catch (_: Exception) { from }
                    // The blocked-sender check uses the decoded From text.
                    if (spamRepository.isSenderBlocked(decodedFrom)) continue

                    var subject = message.subject ?: "(No Subject)"
                    subject = try { MimeUtility.decodeText(subject) } catch (_: Exception) { subject }
                    val to = message.getRecipients(Message.RecipientType.TO)
                        ?.joinToString { it.toString() }
                    // Sent date, then received date, then the current time.
                    val timestamp = (message.sentDate ?: message.receivedDate)?.time ?: System.currentTimeMillis()
                    val body = extractBody(message)
                    // Any locally kept reply and archive state is carried into the new row, and a
                    // null status gives false for both.
                    val localStatus = emailDao.getEmailStatus(messageId)

                    // Each message is its own thread, labels start empty, and unread and starred
                    // come from the server's SEEN and FLAGGED flags.
                    val entity = EmailEntity(
                        id = messageId,
                        threadId = messageId,
                        fromAddress = decodedFrom,
                        toAddresses = to,
                        subject = subject,
                        dateEpoch = timestamp,
                        snippet = body?.take(200) ?: "",
                        body = body,
                        bodyHash = body?.let { sha256(it) },
                        summary = null,
                        urgency = null,
                        tags = null,
                        labels = "[]",
                        messageIdHeader = headerMessageId,
                        isUnread = !message.isSet(Flags.Flag.SEEN),
                        isStarred = message.isSet(Flags.Flag.FLAGGED),
                        hasReply = localStatus?.hasReply ?: false,
                        isArchived = localStatus?.isArchived ?: false,
                        attachmentsJson = attachmentsToJson(extractAttachments(message)),
                        accountSource = account.provider,
                        accountEmail = account.email
                    )
                    // The insert goes through the guard with this run's generation, and only a
                    // non-null result counts as stored.
                    val inserted = generationGuard.runCounted(generation) { emailDao.insertEmailIfNotExists(entity) }
                    if (inserted != null) {
                        storedCount++
                        try {
                            // An indexing failure is logged only; the row stays inserted and
                            // counted.
                            embeddingIndexer.indexEmail(entity, generation)
                        } catch (e: Exception) {
                            Log.w("ImapRepository", "Failed to generate embedding for message $messageId", e)
                        }
                    }
                } catch (e: Exception) {
                    // A bad message is logged and skipped so the rest of the batch still syncs.
                    Log.e("ImapRepository", "Error processing message: ${e.message}", e)
                }
            }
            return storedCount
        } finally {
            // The folder is closed on every path, including early returns and exceptions.
            folder.close(false)
        }
    }

    suspend fun appendSentEmail(
        account: EmailAccountEntity,
        appPassword: String,
        to: String,
        subject: String,
        body: String,
        inReplyTo: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // The message is only appended to the Sent folder and never sent, so a Session with
            // empty properties is enough.
            val message = MimeMessage(Session.getInstance(Properties())).apply {
                setFrom(InternetAddress(account.email))
                setRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
                setSubject(subject, "UTF-8")
                setText(body, "UTF-8")
                sentDate = Date()
                // A blank inReplyTo leaves the header out.
                if (inReplyTo.isNotBlank()) {
                    setHeader("In-Reply-To", inReplyTo)
                }
            }
            // Connection or login errors become a failed Result. A missing Sent folder only logs a
            // warning, so the Result still succeeds.
            appendToSentFolder(account, appPassword, message)
        }
    }

    suspend fun appendSentReply(
        account: EmailAccountEntity,
        appPassword: String,
        to: String,
        cc: String,
        bcc: String,
        subject: String,
        body: String,
        inReplyTo: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val message = MimeMessage(Session.getInstance(Properties())).apply {
                setFrom(InternetAddress(account.email))
                setRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
                // Blank cc or bcc values are left out. Malformed address lists make
                // InternetAddress.parse throw, which gives a failed Result.
                if (cc.isNotBlank()) {
                    setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc))
                }
                if (bcc.isNotBlank()) {
                    setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc))
                }
                setSubject(subject, "UTF-8")
                setText(body, "UTF-8")
                sentDate = Date()
                if (inReplyTo.isNotBlank()) {
                    setHeader("In-Reply-To", inReplyTo)
                }
            }
            appendToSentFolder(account, appPassword, message)
        }
    }

    suspend fun appendRawSentEmail(
        imapHost: String,
        email: String,
        appPassword: String,
        rawMessage: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // The raw RFC 822 text is parsed into a message, with byteInputStream encoding the
            // string as UTF-8.
            val message = MimeMessage(Session.getInstance(Properties()), rawMessage.byteInputStream())
            // This path always connects on port 993, whatever the account's configured port.
            appendToSentFolderByHost(imapHost, email, appPassword, message)
        }
    }

    suspend fun syncSentEmails(
        account: EmailAccountEntity,
        appPassword: String,
        maxMessages: Int
    ): Result<Int> = withContext(Dispatchers.IO) {
        runCatching {
            val props = Properties().apply {
                put("mail.store.protocol", "imaps")
                put("mail.imaps.host", account.imapHost)
                put("mail.imaps.port", account.imapPort.toString())
                put("mail.imaps.ssl.enable", "true")
                put("mail.imaps.connectiontimeout", "15000")
                put("mail.imaps.timeout", "15000")
            }
            val store = Session.getInstance(props).getStore("imaps")
            try {
                store.connect(account.imapHost, account.imapPort, account.email, appPassword)
                // As in the INBOX sync, one generation covers this whole Sent sync.
                syncSentFolder(store, account, maxMessages, generationGuard.currentGeneration())
            } finally {
                if (store.isConnected) {
                    store.close()
                }
            }
        }
    }

    suspend fun pruneEmails(keepCount: Int): Result<Int> = withContext(Dispatchers.IO) {
        runCatching {
            // Returns whatever count deleteAllExceptNewest gives back.
            emailDao.deleteAllExceptNewest(keepCount)
        }
    }

    /**
     * Stores the newest [maxMessages] messages of the account's Sent folder that are not yet known
     * and returns how many were stored.
     */
    private suspend fun syncSentFolder(
        store: Store,
        account: EmailAccountEntity,
        maxMessages: Int,
        generation: Long
    ): Int {
        // Find the Sent folder (common names)
        val sentFolderNames = listOf("Sent", "Sent Items", "Sent Mail", "[Gmail]/Sent Mail", "INBOX.Sent")
        var sentFolder: Folder? = null

        // The first name in list order that exists wins. An error from getFolder or exists counts
        // as absent, and the next name is tried.
        for (folderName in sentFolderNames) {
            try {
                val folder = store.getFolder(folderName)
                if (folder.exists()) {
                    sentFolder = folder
                    break
                }
            } catch (_: Exception) {}
        }

        // No matching folder means 0 stored rather than a failure.
        if (sentFolder == null) {
            Log.w("ImapRepository", "Could not find Sent folder for ${account.email}")
            return 0
        }

        return try {
            sentFolder.open(Folder.READ_ONLY)
            val messageCount = sentFolder.messageCount
            if (messageCount == 0) {
                sentFolder.close(false)
                return 0
            }
            // The same newest-N range as the INBOX sync, for example 31..50 for 50 messages and a
            // limit of 20.
            val messages = sentFolder.getMessages(maxOf(1, messageCount - maxMessages + 1), messageCount).toList()
            var storedCount = 0

            for (message in messages) {
                try {
                    val headerMessageId = message.getHeader("Message-ID")?.firstOrNull()
                    // The "sent-" prefix keeps fallback keys apart from the "imap-" keys of INBOX
                    // messages that lack a Message-ID.
                    val messageId = headerMessageId
                        ?: buildSentMessageKey("sent-${account.email}", sentFolder, message)

                    if (emailDao.getEmailById(messageId) != null) continue

                    // The sender is always the account address, not the message's From header.
                    val from = account.email
                    val to = message.getRecipients(Message.RecipientType.TO)
                        ?.joinToString { it.toString() } ?: ""
                    var subject = message.subject ?: "(No Subject)"
                    try {
                        subject = MimeUtility.decodeText(subject)
                    } catch (_: Exception) {}

                    val date = message.sentDate ?: message.receivedDate
                    val timestamp = date?.time ?: System.currentTimeMillis()
                    val body = extractBody(message)
                    val snippet = body?.take(200) ?: ""
                    val bodyHash = body?.let { sha256(it) }
                    val isStarred = message.isSet(Flags.Flag.FLAGGED)
                    val attachmentsJson = attachmentsToJson(extractAttachments(message))

                    // Positional arguments, so their order must follow EmailEntity's parameter
                    // order.
                    val entity = EmailEntity(
                        messageId,
                        messageId,
                        from,
                        to,
                        null,
                        subject,
                        timestamp,
                        snippet,
                        body,
                        bodyHash,
                        null,
                        null,
                        null,
                        "[\"SENT\"]",
                        headerMessageId,
                        false,
                        isStarred,
                        false,
                        false,
                        false,
                        null,
                        attachmentsJson,
                        account.provider,
                        account.email
                    )

                    // Null when the sync generation is no longer current and nothing was stored
                    val inserted = generationGuard.runIfCurrent(generation) { emailDao.insertEmail(entity) }
                    // Only rows actually stored are counted and indexed.
                    if (inserted != null) {
                        storedCount++
                        try {
                            embeddingIndexer.indexEmail(entity, generation)
                        } catch (e: Exception) {
                            Log.w("ImapRepository", "Failed to generate embedding for sent message $messageId", e)
                        }
                    }
                } catch (e: Exception) {
                    // Per-message errors are logged and skipped, and the loop goes on.
                    Log.e("ImapRepository", "Error processing sent message: ${e.message}", e)
                }
            }

            // The folder is closed before the count is returned.
            sentFolder.close(false)
            storedCount
        } catch (e: Exception) {
            Log.e("ImapRepository", "Failed to sync Sent folder for ${account.email}", e)
            // Folder-level errors are logged and then rethrown, so syncSentEmails reports a failed
            // Result.
            throw e
        }
    }

    companion object {
        @JvmStatic
        fun appendToSentFolderByHost(
            imapHost: String,
            email: String,
            appPassword: String,
            sentMessage: MimeMessage
        ) {
            val props = Properties().apply {
                put("mail.store.protocol", "imaps")
                put("mail.imaps.host", imapHost)
                // The port is fixed at 993, while appendToSentFolder uses the account's imapPort.
                put("mail.imaps.port", 993.toString())
                put("mail.imaps.ssl.enable", "true")
                put("mail.imaps.connectiontimeout", "15000")
                put("mail.imaps.timeout", "15000")
            }
            val session = Session.getInstance(props)
            val store = session.getStore("imaps")

            try {
                store.connect(imapHost, 993, email, appPassword)

                // The same candidate names and order as syncSentFolder.
                val sentFolderNames = listOf("Sent", "Sent Items", "Sent Mail", "[Gmail]/Sent Mail", "INBOX.Sent")
                var sentFolder: Folder? = null

                for (folderName in sentFolderNames) {
                    try {
                        val folder = store.getFolder(folderName)
                        if (folder.exists()) {
                            sentFolder = folder
                            break
                        }
                    } catch (_: Exception) {}
                }

                if (sentFolder != null) {
                    sentFolder.open(Folder.READ_WRITE)
                    // The SEEN flag is set on the outgoing message before appending, so the stored
                    // copy shows as read.
                    sentMessage.setFlag(Flags.Flag.SEEN, true)
                    sentFolder.appendMessages(arrayOf(sentMessage))
                    sentFolder.close(false)
                } else {
                    // No folder found means only a warning, and the caller sees normal completion.
                    Log.w("ImapRepository", "Could not find Sent folder for $email")
                }
            } finally {
                if (store.isConnected) {
                    store.close()
                }
            }
        }

        @JvmStatic
        fun appendToSentFolder(
            account: EmailAccountEntity,
            appPassword: String,
            sentMessage: MimeMessage
        ) {
            val email = account.email
            val imapPort = account.imapPort

            val props = Properties().apply {
                put("mail.store.protocol", "imaps")
                put("mail.imaps.host", account.imapHost)
                put("mail.imaps.port", imapPort.toString())
                put("mail.imaps.ssl.enable", "true")
                put("mail.imaps.connectiontimeout", "15000")
                put("mail.imaps.timeout", "15000")
            }
            val session = Session.getInstance(props)
            val store = session.getStore("imaps")

            try {
                // Connects with the account's host and port, unlike the fixed 993 of
                // appendToSentFolderByHost.
                store.connect(account.imapHost, imapPort, email, appPassword)

                // Find the Sent folder (common names)
                val sentFolderNames = listOf("Sent", "Sent Items", "Sent Mail", "[Gmail]/Sent Mail", "INBOX.Sent")
                var sentFolder: Folder? = null

                for (folderName in sentFolderNames) {
                    try {
                        val folder = store.getFolder(folderName)
                        if (folder.exists()) {
                            sentFolder = folder
                            break
                        }
                    } catch (_: Exception) {}
                }

                if (sentFolder != null) {
                    sentFolder.open(Folder.READ_WRITE)
                    // Marked read before the append, so the server copy is not unread.
                    sentMessage.setFlag(Flags.Flag.SEEN, true)
                    sentFolder.appendMessages(arrayOf(sentMessage))
                    sentFolder.close(false)
                } else {
                    // Logged only, with no exception, so the caller's Result still succeeds.
                    Log.w("ImapRepository", "Could not find Sent folder for $email")
                }
            } finally {
                if (store.isConnected) {
                    store.close()
                }
            }
        }

        /**
         * UTF-8 bytes go through SHA-256, and each byte becomes two lowercase hex digits, giving
         * 64 characters.
         */
        internal fun sha256(text: String): String {
            val bytes = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            return bytes.joinToString("") { "%02x".format(it) }
        }

        /**
         * Walks parts depth-first and returns the attachments found and the last index used, so
         * callers can continue the count.
         */
        private fun collectAttachments(multipart: MimeMultipart, startIndex: Int): Pair<List<AttachmentInfo>, Int> {
            var index = startIndex
            val list = mutableListOf<AttachmentInfo>()
            for (i in 0 until multipart.count) {
                val part = multipart.getBodyPart(i)
                // The index grows for every part, listed or not, which keeps ids in line with
                // findPart.
                index += 1
                val messageId = "imap-part-$index"
                val disposition = part.disposition
                // A malformed filename header counts as no name.
                val fileName = try { part.fileName } catch (_: Exception) { null }

                // A part with a non-blank name is listed when its disposition is attachment or
                // inline, whatever its size.
                if ((disposition != null && disposition.equals(Part.ATTACHMENT, ignoreCase = true) ||
                    disposition != null && disposition.equals(Part.INLINE, ignoreCase = true)) &&
                    fileName != null && !fileName.isBlank()) {
                    val decodedName = try { MimeUtility.decodeText(fileName) } catch (_: Exception) { fileName }
                    list += AttachmentInfo(
                        attachmentId = messageId,
                        filename = decodedName,
                        mimeType = part.contentType?.split(";")?.get(0)?.trim() ?: "application/octet-stream",
                        size = part.size.toLong().coerceAtLeast(0)
                    )
                } else if (fileName != null && !fileName.isBlank() && part.size > 0) {
                    val decodedName = try { MimeUtility.decodeText(fileName) } catch (_: Exception) { fileName }
                    list += AttachmentInfo(
                        attachmentId = messageId,
                        filename = decodedName,
                        mimeType = part.contentType?.split(";")?.get(0)?.trim() ?: "application/octet-stream",
                        size = part.size.toLong().coerceAtLeast(0)
                    )
                }

                // Nested multiparts are numbered after their parent part.
                if (part.content is MimeMultipart) {
                    val (nested, newIndex) = collectAttachments(part.content as MimeMultipart, index)
                    index = newIndex
                    list += nested
                }
            }
            return list to index
        }

        /** The part that [wanted] names, numbered as [collectAttachments] numbers them, and the next free index. */
        private fun findPart(multipart: MimeMultipart, wanted: String, startIndex: Int): Pair<Part?, Int> {
            // Uses the same increment order as collectAttachments, so an id it lists always names
            // the same part here.
            var index = startIndex
            for (i in 0 until multipart.count) {
                val part = multipart.getBodyPart(i)
                index += 1
                // The wanted id can also name a container part, which is then returned.
                if ("imap-part-$index" == wanted) return part to index
                val content = part.content
                if (content is MimeMultipart) {
                    val (found, newIndex) = findPart(content, wanted, index)
                    // The search stops at the first match inside a nested multipart.
                    if (found != null) return found to newIndex
                    index = newIndex
                }
            }
            // Not found gives a null part, which downloadAttachment reports as "Attachment not
            // found".
            return null to index
        }

        /**
         * A limit counted in characters.
         */
        private const val MAX_BODY_LENGTH = 1_000_000

        internal fun extractAttachments(message: Message): List<AttachmentInfo> {
            return try {
                val content = message.content
                if (content is MimeMultipart) {
                    collectAttachments(content, 0).first
                } else emptyList()
            } catch (e: Exception) {
                Log.w("ImapRepository", "Failed to extract attachment metadata: ${e.message}")
                emptyList()
            }
        }

        internal fun extractBody(message: Message): String? {
            return try {
                val content = message.content
                // A String is used as is; for a multipart, only its top-level parts are read, and
                // any other content type gives null.
                val raw = when (content) {
                    is String -> content
                    is MimeMultipart -> {
                        val sb = StringBuilder()
                        for (i in 0 until content.count) {
                            val bodyPart = content.getBodyPart(i)
                            // Every top-level text/plain and text/html part is appended in order,
                            // so a message carrying both forms keeps both texts.
                            if (bodyPart.isMimeType("text/plain")) {
                                sb.append(bodyPart.content.toString())
                            } else if (bodyPart.isMimeType("text/html")) {
                                sb.append(bodyPart.content.toString())
                            }
                        }
                        sb.toString()
                    }
                    else -> null
                }
                // The size limits are applied before the body is stored or hashed.
                raw?.let { sanitizeBody(it) }
            } catch (e: Exception) {
                Log.e("ImapRepository", "Error extracting message body", e)
                // Any error gives a null body, and the message is still stored.
                null
            }
        }

        /**
         * Shrinks oversized email bodies: large base64 inline images are replaced with a tiny
         * placeholder PNG, and whatever is still too long is truncated to [MAX_BODY_LENGTH].
         */
        private fun sanitizeBody(body: String): String {
            // Bodies of 1,000,000 characters or fewer are returned unchanged.
            if (body.length <= MAX_BODY_LENGTH) return body

            // Replace large base64 data URIs (images) with a tiny placeholder
            val base64Regex = Regex("data:image/[^;]+;base64,[A-Za-z0-9+/=]{32000,}")
            // Each match is swapped for the same short fixed PNG data URI.
            val sanitized = base64Regex.replace(
                body,
                "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVQI12NgAAIABQABNjN9GQAAAAlwSFlzAAAWJQAAFiUBSVIk8AAAAA0lEQVQI12P4z8BQDwAEgAF/QualEQAAAABJRU5ErkJggg=="
            )

            // For example, a 1,500,000-character body holding a 700,000-character image shrinks to
            // about 800,000 characters and is kept whole. Otherwise the first 1,000,000 characters
            // are kept.
            if (sanitized.length > MAX_BODY_LENGTH) {
                Log.w("ImapRepository", "Email body truncated from ${sanitized.length} to $MAX_BODY_LENGTH chars")
                return sanitized.take(MAX_BODY_LENGTH)
            }
            return sanitized
        }

        internal fun buildSentMessageKey(prefix: String, folder: Folder, message: Message): String {
            val uid = try {
                (folder as? UIDFolder)?.getUID(message)?.takeIf { it > 0L }
            } catch (e: Exception) {
                Log.w("ImapRepository", "Failed to get UID for message ${message.messageNumber}", e)
                null
            }
            // With prefix "p", UID 42 gives "p-uid-42", and without a UID, message number 7 gives
            // "p-7". Sequence numbers can shift when messages are deleted, and UIDs are preferred
            // when available.
            return if (uid != null) {
                "$prefix-uid-$uid"
            } else {
                "$prefix-${message.messageNumber}"
            }
        }
    }
}
