/*
 * Finds the IMAP and SMTP hosts for an Exchange mail address by posting an Autodiscover request
 * and reading the XML reply, and can separately check IMAP credentials. discoverSettings runs on
 * the IO dispatcher and tries each endpoint through fetchAutodiscover. fetchAutodiscover hands a
 * 200 reply's body to parseAutodiscoverResponse, which builds an AutodiscoverResult or returns
 * null. Lookup failures reach the caller inside the returned Result, not as thrown exceptions.
 * testImapConnection does not depend on the lookup and reports its outcome as a Boolean.
 */
package app.mail

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.Properties
import javax.mail.AuthenticationFailedException
import javax.mail.Session
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Exchange Autodiscover lookup, parsed with XmlPullParser, and an IMAP connection check.
 */
object ExchangeAutodiscover {

    /** [endpointUrl], when given (the setting `autodiscover_url`), is asked instead of the domain's endpoints. */
    suspend fun discoverSettings(email: String, password: String, endpointUrl: String? = null): Result<AutodiscoverResult?> =
        withContext(Dispatchers.IO) {
            runCatching {
                // The domain is everything after the first @; with no @ the whole string is used,
                // so "user" gives endpoints under autodiscover.user.
                val domain = email.substringAfter("@")
                val endpoints = if (endpointUrl != null) listOf(endpointUrl) else listOf(
                    "https://autodiscover.$domain/autodiscover/autodiscover.xml",
                    "https://$domain/autodiscover/autodiscover.xml"
                )

                // Endpoints are tried in order and the first non-null result wins. Errors are
                // swallowed so the next endpoint is still tried; a rejected login is kept and
                // reported if no endpoint gives settings.
                var authError: Exception? = null
                for (endpoint in endpoints) {
                    try {
                        val result = fetchAutodiscover(endpoint, email, password)
                        // return@runCatching leaves the loop and makes this result the Result's
                        // success value, so later endpoints are not asked.
                        if (result != null) return@runCatching result
                    } catch (e: AuthenticationFailedException) {
                        // Only one rejection is kept, so a 401 from the second endpoint replaces
                        // one from the first.
                        authError = e
                    } catch (e: Exception) {
                        continue
                    }
                }
                // Throwing inside runCatching turns the remembered login error into
                // Result.failure. With no rejection and no settings, the Result holds null.
                if (authError != null) throw authError
                null
            }
        }

    private fun fetchAutodiscover(url: String, email: String, password: String): AutodiscoverResult? {
        val requestXml = """<?xml version="1.0" encoding="utf-8"?>
            <Autodiscover xmlns="http://schemas.microsoft.com/exchange/autodiscover/outlook/requestschema/2006">
                <Request>
                    <EMailAddress>$email</EMailAddress>
                    <AcceptableResponseSchema>http://schemas.microsoft.com/exchange/autodiscover/outlook/responseschema/2006a</AcceptableResponseSchema>
                </Request>
            </Autodiscover>""".trimIndent()

        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
            // Use standard Base64 wrapper
            val auth = Base64.getEncoder().encodeToString("$email:$password".toByteArray())
            connection.setRequestProperty("Authorization", "Basic $auth")
            // Connecting and reading may each wait up to 15 seconds, and this applies per
            // endpoint.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.doOutput = true

            connection.outputStream.use { os ->
                os.write(requestXml.toByteArray())
            }

            // Any status other than 200 or 401 gives null, which sends discoverSettings on to the
            // next endpoint. A 401 becomes AuthenticationFailedException, which discoverSettings
            // remembers.
            if (connection.responseCode == 200) {
                val responseXml = connection.inputStream.bufferedReader().use { it.readText() }
                return parseAutodiscoverResponse(responseXml)
            } else if (connection.responseCode == 401) {
                throw AuthenticationFailedException("Authentication failed. Please check your credentials.")
            }
            return null
        } finally {
            // disconnect sits in finally, so the connection is released on a normal return and on
            // a throw.
            connection.disconnect()
        }
    }

    /**
     * Ports fall back to 993 and 587 only when a Protocol block names a server but has no Port
     * that parses as an Int. Null is returned unless both hosts are found.
     */
    fun parseAutodiscoverResponse(xml: String): AutodiscoverResult? {
        var imapServer: String? = null
        var imapPort: Int = 993
        var smtpServer: String? = null
        var smtpPort: Int = 587

        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()
            parser.setInput(StringReader(xml))

            var eventType = parser.eventType
            var currentProtocolType: String? = null
            var currentServer: String? = null
            var currentPort: Int? = null

            // currentTag holds the most recently opened element, so text is matched to the element
            // it sits in. Because it is cleared at every END_TAG, text after a closing tag is
            // ignored.
            var currentTag = ""

            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        currentTag = parser.name
                    }
                    XmlPullParser.TEXT -> {
                        // Whitespace between tags trims to empty and is skipped, so it never
                        // overwrites a stored value.
                        val value = parser.text?.trim() ?: ""
                        if (value.isNotEmpty()) {
                            when (currentTag) {
                                "Type" -> currentProtocolType = value
                                "Server" -> currentServer = value
                                "Port" -> currentPort = value.toIntOrNull()
                            }
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        // Values are committed at the Protocol end tag. For example, Type imap, a
                        // Server value and Port "abc" give that server with imapPort 993.
                        if (parser.name == "Protocol" && currentProtocolType != null) {
                            // Uppercasing makes the Type match case-insensitive. A later block of
                            // the same type overwrites an earlier one.
                            when (currentProtocolType.uppercase()) {
                                "IMAP" -> if (currentServer != null) {
                                    imapServer = currentServer
                                    imapPort = currentPort ?: 993
                                }
                                "SMTP" -> if (currentServer != null) {
                                    smtpServer = currentServer
                                    smtpPort = currentPort ?: 587
                                }
                            }
                            // Resetting here keeps one Protocol block's values from carrying into
                            // the next block.
                            currentProtocolType = null
                            currentServer = null
                            currentPort = null
                        }
                        currentTag = ""
                    }
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            // Parse errors are only logged, so hosts collected before the error are still used
            // below.
            Log.e("ExchangeAutodiscover", "Error parsing autodiscover response", e)
        }

        // useTls is always true for a result built here.
        if (imapServer != null && smtpServer != null) {
            return AutodiscoverResult(
                imapHost = imapServer,
                imapPort = imapPort,
                smtpHost = smtpServer,
                smtpPort = smtpPort,
                useTls = true
            )
        }

        Log.w("ExchangeAutodiscover", "Could not find IMAP/SMTP settings in response")
        return null
    }

    /**
     * Opens and closes an IMAP store to check the credentials. Any exception, including rejected
     * credentials or a 5-second timeout, yields false.
     */
    fun testImapConnection(host: String, port: Int, username: String, password: String): Boolean {
        return try {
            val props = Properties().apply {
                put("mail.imap.host", host)
                put("mail.imap.port", port.toString())
                put("mail.imap.ssl.enable", "true")
                put("mail.imap.auth", "true")
                put("mail.store.protocol", "imap")
                // Connection and read timeouts
                put("mail.imap.connectiontimeout", "5000")
                // mail.imap.timeout is the socket read timeout, while connectiontimeout above
                // limits only the connect step.
                put("mail.imap.timeout", "5000")
            }
            // getInstance creates a new Session on each call rather than sharing the default
            // session.
            val session = Session.getInstance(props)
            val store = session.getStore("imap")
            store.connect(host, port, username, password)
            store.close()
            true
        } catch (e: Exception) {
            e.message
            false
        }
    }
}
