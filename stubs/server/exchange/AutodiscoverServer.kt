// Stands in for Exchange Autodiscover (POX, autodiscover.xml): an HTTP server on 127.0.0.1 that
// answers an address it holds, after checking the Basic login, with the IMAP and SMTP servers of
// that mailbox and its EWS URL; 401 for a wrong password, 404 for an unknown address. Tests only;
// the app asks it when the setting `autodiscover_url` points at [url].
package exchange

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64

class AutodiscoverServer(private val imapHost: String, private val imapPort: Int, private val smtpHost: String, private val smtpPort: Int) : AutoCloseable {

    private val passwords = mutableMapOf<String, String>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/autodiscover/autodiscover.xml"

    /** Requests answered so far. */
    @Volatile var requests = 0

    init {
        server.createContext("/autodiscover/autodiscover.xml") { handle(it) }
    }

    fun start(): AutodiscoverServer = apply { server.start() }

    override fun close() = server.stop(0)

    fun addMailbox(email: String, password: String) = synchronized(passwords) { passwords[email.lowercase()] = password }

    private fun handle(exchange: HttpExchange) {
        requests++
        val body = exchange.requestBody.readBytes().decodeToString()
        val email = Regex("<EMailAddress>\\s*([^<]+?)\\s*</EMailAddress>").find(body)?.groupValues?.get(1)?.lowercase()
        val login = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Basic ")
            ?.let { runCatching { Base64.getDecoder().decode(it).decodeToString() }.getOrNull() }
        val expected = synchronized(passwords) { email?.let { passwords[it] } }
        val status = when {
            exchange.requestMethod != "POST" -> 405
            expected == null -> 404
            login != "$email:$expected" -> 401
            else -> 200
        }
        if (status != 200) {
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
            return
        }
        val base = url.substringBefore("/autodiscover")
        val xml = """<?xml version="1.0" encoding="utf-8"?>
<Autodiscover xmlns="http://schemas.microsoft.com/exchange/autodiscover/responseschema/2006">
  <Response xmlns="http://schemas.microsoft.com/exchange/autodiscover/outlook/responseschema/2006a">
    <User><AutoDiscoverSMTPAddress>$email</AutoDiscoverSMTPAddress></User>
    <Account>
      <AccountType>email</AccountType>
      <Action>settings</Action>
      <Protocol><Type>EXCH</Type><Server>127.0.0.1</Server><EwsUrl>$base/EWS/Exchange.asmx</EwsUrl></Protocol>
      <Protocol><Type>IMAP</Type><Server>$imapHost</Server><Port>$imapPort</Port><SSL>on</SSL></Protocol>
      <Protocol><Type>SMTP</Type><Server>$smtpHost</Server><Port>$smtpPort</Port></Protocol>
    </Account>
  </Response>
</Autodiscover>"""
        val bytes = xml.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/xml; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
