package html

import org.jsoup.Jsoup
import java.util.concurrent.ConcurrentHashMap

/** The readable text of an HTML body and how many elements the clean view leaves out. */
class CleanedContent(val text: String, val hiddenCount: Int)

/** The id of the e-mail last left, so the list can return to it. */
object LastViewedEmail {
    @Volatile
    var id: String? = null
}

private val HTML_TAG = Regex("<(html|body|div|p|br|table|span|a|img)\\b", RegexOption.IGNORE_CASE)

fun isHtmlContent(content: String?): Boolean = content != null && HTML_TAG.containsMatchIn(content)

/** Text of the body without images, scripts, styles and frames, which are counted as hidden. */
fun cleanContent(content: String?): CleanedContent {
    val document = Jsoup.parse(content ?: "")
    val hidden = document.select("img, script, style, iframe, object, embed")
    val count = hidden.size
    hidden.remove()
    return CleanedContent(util.htmlToText(document.body().html()).text, count)
}

private val rendered = ConcurrentHashMap<String, String>()

private fun key(widthDp: Int, emailId: String, html: String) = "$widthDp|$emailId|${html.hashCode()}"

/** The page the WebView loads: the body fitted to [widthDp]. */
fun renderHtml(widthDp: Int, emailId: String, html: String): String =
    rendered.getOrPut(key(widthDp, emailId, html)) {
        "<html><head><meta name=\"viewport\" content=\"width=$widthDp, initial-scale=1\">" +
            "<style>body{margin:0;word-wrap:break-word}img,table{max-width:100%;height:auto}</style></head>" +
            "<body>" + Jsoup.parse(html).body().html() + "</body></html>"
    }

fun cachedRenderedHtml(widthDp: Int, emailId: String, html: String): String? = rendered[key(widthDp, emailId, html)]
