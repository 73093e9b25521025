/*
 * Sends an XML POST to a caller-given URL through one shared OkHttp client and returns the trimmed
 * text of the first EwsUrl element in the reply. A non-2xx status, a missing or empty body, any
 * thrown exception, or no match all give null.
 */
package app.drafting

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EwsDiscoveryClient @Inject constructor() {
    /**
     * Redirects are followed, so the POST may end up on another URL. Connect waits up to 10 s and
     * read up to 15 s.
     */
    private val client = OkHttpClient.Builder()
        .followRedirects(true)
        .followSslRedirects(true)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /** POSTs an autodiscover request and returns the EWS URL if found. */
    fun post2(url: String, requestBody: RequestBody): String? {
        return try {
            val request = Request.Builder()
                .url(url)
                .post(requestBody)
                .header("Content-Type", "text/xml; charset=utf-8")
                .build()
            val response = client.newCall(request).execute()
            // use closes the response on every path, including the early null returns.
            response.use { resp ->
                if (!resp.isSuccessful) {
                    return null
                }
                val xml = resp.body?.string() ?: return null
                if (xml.isEmpty()) return null
                return parseEwsUrl(xml)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun parseEwsUrl(xml: String): String? {
        // The lazy group and \s* on both sides drop padding, and tag case is ignored, e.g.
        // "<ewsurl> abc </ewsurl>" gives "abc".
        val match = Regex("<EwsUrl>\\s*([^<]+?)\\s*</EwsUrl>", RegexOption.IGNORE_CASE).find(xml)
        return match
            ?.groupValues
            ?.getOrNull(1)
            ?.trim()
    }
}
