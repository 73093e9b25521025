/*
 * Pulls the newest messages from an IMAP inbox using credentials stored in sync preferences,
 * builds an EmailEntity for each message not already stored, saves it and then indexes it for
 * embeddings. A generation read from generationGuard at the start is passed to every insert and
 * indexing call, tying those writes to it. An error on one message is logged and that message is
 * skipped, while setup or connection errors end the call with a failed Result. The success value
 * counts only inserts for which runCounted returned a non-null value.
 */
package app.mail

import app.ui.compose2.attachmentsToJson
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import kotlinx.coroutines.flow.first
import java.util.Properties
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.Session
import javax.mail.internet.MimeUtility

internal suspend fun ImapRepository.imapEmailSync(limit: Int): Result<Int> {
    val generation = generationGuard.getGeneration()

    return try {
        val server = syncPreferences.ewsServerUrl.first()
        val user = syncPreferences.ewsEmailAddress.first()
        val pass = syncPreferences.ewsPassword.first()

        // Any blank credential fails the sync before a connection is attempted.
        if (server.isEmpty() || user.isEmpty() || pass.isEmpty()) {
            return Result.failure(Exception("EWS credentials not configured"))
        }

        // Normalize Exchange host if user provide EWS URL
        val host = server.removePrefix("https://").removePrefix("http://").substringBefore("/")
            .replace("ews.mail", "imap.mail")

        val props = Properties()
        props["mail.imap.host"] = host
        props["mail.imap.port"] = "993"
        props["mail.imap.ssl.enable"] = "true"
        props["mail.imap.auth"] = "true"
        props["mail.store.protocol"] = "imap"

        val session = Session.getInstance(props)
        val store = session.getStore("imap")
        store.connect(host, user, pass)

        val folder = store.getFolder("INBOX")
        val messages = try {
            folder.open(Folder.READ_ONLY)

            val total = folder.messageCount
            // The last limit messages are fetched, clamped at 1: with 50 messages and a limit of
            // 20, start is 31 and messages 31 to 50 come back; with a limit of 80, start is 1.
            val start = maxOf(1, total - limit + 1)
            folder.getMessages(start, total)
        } catch (e: Exception) {
            // Closing is best effort so a second error cannot hide the first; rethrowing sends the
            // first error to the outer catch, which returns it as a failure.
            try { if (folder.isOpen) folder.close(false) } catch (_: Exception) {}
            try { store.close() } catch (_: Exception) {}
            throw e
        }

        var count = 0
        messages.toList().forEach { msg ->
            try {
                // Use header Message-ID as stable ID
                val messageIdHeader = msg.getHeader("Message-ID")?.firstOrNull()
                // Without a Message-ID header, the key comes from buildSentMessageKey using the
                // user, the folder and the message.
                val id = messageIdHeader ?: ImapRepository.buildSentMessageKey("imap-$user", folder, msg)

                // Dedupe: check if exists locally
                val existing = emailDao.getEmailById(id)
                // return@forEach only ends this lambda call, so the loop moves on to the next
                // message as a continue would.
                if (existing != null) return@forEach

                val from = msg.from?.firstOrNull()?.toString() ?: "Unknown"
                // If decoding fails, the raw header text is kept.
                val decodedFrom = try { MimeUtility.decodeText(from) } catch (e: Exception) { from }

                // Filter blocked senders
                if (spamRepository.isSenderBlocked(decodedFrom)) return@forEach

                var subject = msg.subject ?: "(No Subject)"
                subject = try { MimeUtility.decodeText(subject) } catch (e: Exception) { subject }

                // The date falls back from sent date to received date, then to the current time if
                // both are null.
                val date = msg.sentDate ?: msg.receivedDate
                val timestamp = date?.time ?: System.currentTimeMillis()

                val body = ImapRepository.extractBody(msg)
                // A null body gives an empty snippet and a null hash.
                val snippet = body?.take(200) ?: ""
                val bodyHash = body?.let { ImapRepository.sha256(it) }

                val attachments = ImapRepository.extractAttachments(msg)
                val attachmentsJson = attachmentsToJson(attachments)

                // Preserve local state if already present
                val localStatus = emailDao.getEmailStatus(id)

                // threadId reuses id, and hasReply and isArchived fall back to false when no local
                // status exists.
                val emailEntity = EmailEntity(
                    id = id,
                    threadId = id,
                    fromAddress = decodedFrom,
                    toAddresses = null,
                    ccAddresses = null,
                    subject = subject,
                    dateEpoch = timestamp,
                    snippet = snippet,
                    body = body,
                    bodyHash = bodyHash,
                    summary = null,
                    urgency = null,
                    tags = null,
                    labels = "[]",
                    messageIdHeader = messageIdHeader,
                    isUnread = !msg.isSet(Flags.Flag.SEEN),
                    isStarred = msg.isSet(Flags.Flag.FLAGGED),
                    hasReply = localStatus?.hasReply ?: false,
                    isArchived = localStatus?.isArchived ?: false,
                    isSpam = false,
                    spamDomain = null,
                    attachmentsJson = attachmentsJson,
                    accountSource = "EWS",
                    accountEmail = user
                )

                // When runCounted returns null, the message is neither counted nor indexed.
                generationGuard.runCounted(generation) { emailDao.insertEmailIfNotExists(emailEntity) }?.let { inserted ->
                    count++
                    // Generate embedding for the stored email
                    try {
                        // An embedding failure is only logged; the stored row and the count stay
                        // as they are.
                        embeddingIndexer.indexEmail(emailEntity, generation)
                    } catch (e: Exception) {
                        android.util.Log.w("ImapRepository", "Failed to generate embedding for message $id", e)
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("ImapRepository", "Error processing message: ${e.message}", e)
            }
        }

        // The folder and store are closed here only when the loop finishes; per-message errors are
        // caught inside it.
        folder.close(false)
        store.close()
        Result.success(count)
    } catch (e: Exception) {
        android.util.Log.e("ImapRepository", "Failed to sync IMAP emails", e)
        Result.failure(e)
    }
}
