package util

import org.jsoup.Jsoup

/** The readable text of an HTML (or plain) body. */
class HtmlText(val text: String)

/** Text of [html] as a reader sees it, block elements on their own lines. */
fun htmlToText(html: String): HtmlText {
    val document = Jsoup.parse(html)
    document.select("br").after("\\n")
    document.select("p, div, li, tr, h1, h2, h3, h4, h5, h6").before("\\n")
    val text = document.text().replace("\\n", "\n").lines().joinToString("\n") { it.trim() }
    return HtmlText(text.replace(Regex("\n{3,}"), "\n\n").trim())
}
