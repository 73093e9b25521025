/*
 * Turns a fetched Gmail message into an EmailEntity for the local database. The id and threadId
 * come from msg and the content from detail. The repository extracts the body and attachments, and
 * the body is hashed. Flags already stored for the same id are merged in, so a rebuilt row keeps
 * its unread, reply, archive and spam state, while starred always follows the server labels.
 */
package app.mail

import app.ui.compose2.attachmentsToJson
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.model.Message

class MessageEntityBuilder(
    private val accountEmail: String,
    private val repository: GmailRepository,
    private val gmailService: Gmail
) {
    suspend fun build(
        msg: Message,
        detail: Message
    ): EmailEntity {
        // Headers are matched case-insensitively, and the first match wins.
        val headers = detail.payload.headers

        // A missing From header falls back to the account's own address.
        val fromHeader = headers.firstOrNull { it.name.equals("From", ignoreCase = true) }?.value ?: accountEmail
        val toHeader   = headers.firstOrNull { it.name.equals("To", ignoreCase = true) }?.value
        val ccHeader   = headers.firstOrNull { it.name.equals("Cc", ignoreCase = true) }?.value
        val subject    = headers.firstOrNull { it.name.equals("Subject", ignoreCase = true) }?.value ?: "(No subject)"
        val snippet    = detail.snippet ?: ""

        val payload = detail.payload
        val rawBody = repository.extractBody(payload, gmailService, msg.id)
        // The hash covers the extracted body, not the snippet.
        val hash    = GmailRepository.sha256Hex(rawBody)

        val labelsList = detail.labelIds ?: emptyList()
        val finalLabels = labelsList.toMutableList()
        // SENT is added once. Labels INBOX,UNREAD give "INBOX,UNREAD,SENT", null labelIds give
        // just "SENT", and an existing SENT is not duplicated.
        if (!finalLabels.contains("SENT")) finalLabels.add("SENT")

        // With no stored row, unread, reply, archive and spam default to false and spamDomain to
        // null.
        val existing = repository.emailDao.getEmailStatus(msg.id)
        val messageIdHeaderValue =
            headers.firstOrNull { it.name.equals("Message-ID", ignoreCase = true) }?.value

        val attachments = repository.collectAttachments(payload)
        val messageEntity = EmailEntity(
            id = msg.id,
            threadId = msg.threadId,
            fromAddress = fromHeader,
            toAddresses = toHeader,
            ccAddresses = ccHeader,
            subject = subject,
            dateEpoch = detail.internalDate ?: System.currentTimeMillis(),
            snippet = snippet,
            body = rawBody,
            bodyHash = hash,
            summary = null,
            urgency = null,
            tags = null,
            labels = finalLabels.joinToString(","),
            messageIdHeader = messageIdHeaderValue,

            isUnread = existing?.isUnread ?: false,
            isStarred = detail.labelIds?.contains("STARRED") == true,
            hasReply = existing?.hasReply ?: false,
            isArchived = existing?.isArchived ?: false,
            isSpam = existing?.isSpam ?: false,
            spamDomain = existing?.spamDomain,

            attachmentsJson = attachmentsToJson(attachments),
            accountSource = "GMAIL",
            accountEmail = accountEmail
        )

        return messageEntity
    }
}
