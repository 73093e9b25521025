// Stands in for the Gmail API (REST, gmail/v1) that the app's Gmail client calls: a mailbox per Google
// account, kept in memory, answering list (q terms in:<label>, is:unread, after:yyyy/MM/dd),
// get (full and minimal; a message's attachments as parts after its HTML), an attachment's bytes,
// modify labels, trash, untrash and send. A request counts as the account whose
// access token it carries (issued by GoogleSignInStandIn); any other answers 401. HTTP on 127.0.0.1
// at a free port; the app reaches it when the setting `gmail_root_url` (SharedPreferences
// "settings") holds [rootUrl]. Tests only.
package google

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import jakarta.mail.Part
import jakarta.mail.Session
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart

/**
 * Keeps each account's messages in memory, keyed by lowercased address and filled by deliver or
 * the send endpoint. One catch-all HTTP context logs every call, maps the Bearer token to an
 * account and routes by method and path. Exceptions thrown while handling become 400 JSON errors,
 * and unmatched routes become 404.
 */
class GmailApiServer : AutoCloseable {

    /** One message of a mailbox; [labels] are Gmail's label ids (INBOX, UNREAD, SENT, IMPORTANT...). */
    class Mail(
        val id: String,
        val threadId: String,
        val from: String,
        val to: String,
        val subject: String,
        val html: String,
        val date: Long,
        val labels: MutableSet<String>,
    ) {
        /** Files the message carries; listed after the HTML part, each with its id `att-<n>`. */
        val attachments = CopyOnWriteArrayList<Attachment>()
    }

    /** A file attached to a message. */
    class Attachment(val filename: String, val mimeType: String, val bytes: ByteArray)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val mailboxes = ConcurrentHashMap<String, CopyOnWriteArrayList<Mail>>()
    private val ids = AtomicLong(1000)
    private val gson = Gson()

    /** Every request as "METHOD path", in order. */
    val calls = CopyOnWriteArrayList<String>()

    val rootUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): GmailApiServer = apply {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    override fun close() = server.stop(0)

    /** The messages of [account]'s mailbox. */
    fun mailbox(account: String): MutableList<Mail> = mailboxes.getOrPut(account.lowercase()) { CopyOnWriteArrayList() }

    /** Delivers a message to [account]'s inbox, unread, with [extraLabels] beside INBOX and UNREAD. */
    fun deliver(account: String, from: String, subject: String, html: String, vararg extraLabels: String): Mail {
        val id = java.lang.Long.toHexString(ids.incrementAndGet())
        // Each message is its own thread, with a threadId equal to its id, unlike Gmail, which
        // groups related messages into one thread.
        val mail = Mail(id, id, from, account, subject, html, System.currentTimeMillis(),
            (listOf("INBOX", "UNREAD") + extraLabels).toMutableSet())
        mailbox(account) += mail
        return mail
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val method = exchange.requestMethod
            val path = exchange.requestURI.path.removePrefix("/gmail/v1/users/me/")
            calls += "$method $path"
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val account = token?.let { GoogleSignInStandIn.emailOf(it) } ?: return reply(exchange, 401, error(401, "Invalid Credentials"))
            val box = mailbox(account)
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            // The Google API client gzips what it sends.
            val raw = exchange.requestBody.readBytes()
            val body = (if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(raw.inputStream()).readBytes() else raw)
                .toString(Charsets.UTF_8)
            val segments = path.split('/')
            val answer: Any = when {
                method == "GET" && path == "messages" -> list(box, query["q"].orEmpty(), query["maxResults"]?.toInt() ?: 100)
                method == "POST" && path == "messages/send" -> send(account, box, body)
                segments[0] == "messages" && segments.size >= 2 -> {
                    val mail = box.firstOrNull { it.id == segments[1] } ?: return reply(exchange, 404, error(404, "Requested entity was not found."))
                    when {
                        method == "GET" && segments.size == 2 -> message(mail, query["format"] ?: "full")
                        method == "GET" && segments.getOrNull(2) == "attachments" && segments.size == 4 -> {
                            val file = mail.attachments.getOrNull(segments[3].removePrefix("att-").toIntOrNull() ?: -1)
                                ?: return reply(exchange, 404, error(404, "Requested entity was not found."))
                            mapOf("attachmentId" to segments[3], "size" to file.bytes.size,
                                "data" to Base64.getUrlEncoder().encodeToString(file.bytes))
                        }
                        method == "POST" && segments.getOrNull(2) == "modify" -> modify(mail, body)
                        method == "POST" && segments.getOrNull(2) == "trash" -> mail.apply { labels -= "INBOX"; labels += "TRASH" }.let { message(it, "minimal") }
                        method == "POST" && segments.getOrNull(2) == "untrash" -> mail.apply { labels -= "TRASH" }.let { message(it, "minimal") }
                        else -> return reply(exchange, 404, error(404, "Not found"))
                    }
                }
                else -> return reply(exchange, 404, error(404, "Not found"))
            }
            reply(exchange, 200, gson.toJson(answer))
        } catch (e: Exception) {
            reply(exchange, 400, error(400, e.toString()))
        }
    }

    /** The messages matching every term of [q], newest first. */
    private fun list(box: List<Mail>, q: String, max: Int): Map<String, Any> {
        // Terms other than in:, is:unread and after: match every message here, whereas Gmail
        // applies its other operators, such as from: or subject:.
        val terms = q.split(' ').filter { it.isNotBlank() }
        val matching = box.filter { mail ->
            terms.all { term ->
                when {
                    term.startsWith("in:") -> term.substringAfter(':').uppercase() in mail.labels
                    term == "is:unread" -> "UNREAD" in mail.labels
                    term.startsWith("after:") -> mail.date >= SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(term.substringAfter(':'))!!.time
                    else -> true
                }
            }
        }.sortedByDescending { it.date }
        // The list stops at maxResults and gives no nextPageToken, unlike Gmail, which returns one
        // when more messages match.
        return mapOf(
            "messages" to matching.take(max).map { mapOf("id" to it.id, "threadId" to it.threadId) },
            "resultSizeEstimate" to matching.size,
        )
    }

    private fun message(mail: Mail, format: String): Map<String, Any> {
        val base = mapOf("id" to mail.id, "threadId" to mail.threadId, "labelIds" to mail.labels.toList(), "internalDate" to mail.date.toString())
        // Every format except minimal gets the full payload, so format=raw gives no raw field
        // here, unlike Gmail.
        if (format == "minimal") return base
        val text = mail.html.replace(Regex("<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim()
        val headers = listOf("From" to mail.from, "To" to mail.to, "Subject" to mail.subject, "Message-ID" to "<${mail.id}@gmail.standin>")
        val htmlPart = mapOf(
            "mimeType" to "text/html",
            "headers" to headers.map { mapOf("name" to it.first, "value" to it.second) },
            "body" to mapOf("size" to mail.html.length, "data" to Base64.getUrlEncoder().encodeToString(mail.html.toByteArray())),
        )
        val payload = if (mail.attachments.isEmpty()) htmlPart else mapOf(
            "mimeType" to "multipart/mixed",
            "headers" to htmlPart["headers"]!!,
            "body" to mapOf("size" to 0),
            "parts" to listOf(htmlPart - "headers") + mail.attachments.mapIndexed { index, file ->
                mapOf(
                    "filename" to file.filename,
                    "mimeType" to file.mimeType,
                    "headers" to listOf(mapOf("name" to "Content-Disposition", "value" to "attachment; filename=\"${file.filename}\"")),
                    "body" to mapOf("attachmentId" to "att-$index", "size" to file.bytes.size),
                )
            },
        )
        return base + mapOf("snippet" to text.take(200), "payload" to payload)
    }

    private fun modify(mail: Mail, body: String): Map<String, Any> {
        val request = JsonParser.parseString(body).asJsonObject
        // Any label id string is added here, whereas Gmail rejects ids that name no label.
        request.getAsJsonArray("addLabelIds")?.forEach { mail.labels += it.asString }
        request.getAsJsonArray("removeLabelIds")?.forEach { mail.labels -= it.asString }
        return message(mail, "minimal")
    }

    /** Stores the sent message (its raw MIME form, base64url) in the sender's SENT. */
    private fun send(account: String, box: MutableList<Mail>, body: String): Map<String, Any> {
        val raw = Base64.getUrlDecoder().decode(JsonParser.parseString(body).asJsonObject.get("raw").asString)
        val mime = MimeMessage(Session.getInstance(Properties()), raw.inputStream())
        val id = java.lang.Long.toHexString(ids.incrementAndGet())
        // A multipart message keeps its text part as the body and its attached files.
        val parts: List<Part> = (mime.content as? MimeMultipart)?.let { m -> (0 until m.count).map { m.getBodyPart(it) } } ?: listOf(mime)
        val content = parts.firstOrNull { it.isMimeType("text/*") }?.content as? String ?: ""
        val mail = Mail(id, id, account, mime.getHeader("To", ",").orEmpty(), mime.subject.orEmpty(), content, System.currentTimeMillis(), mutableSetOf("SENT"))
        parts.filter { Part.ATTACHMENT.equals(it.disposition, ignoreCase = true) }
            .forEach { mail.attachments += Attachment(it.fileName, it.contentType.substringBefore(';'), it.inputStream.readBytes()) }
        box += mail
        return message(mail, "minimal")
    }

    private fun error(code: Int, message: String) = gson.toJson(mapOf("error" to mapOf("code" to code, "message" to message)))

    private fun reply(exchange: HttpExchange, status: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
