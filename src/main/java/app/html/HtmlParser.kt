package app.html

import android.util.Base64

/** Prepares generated HTML for sending as MIME. */
object HtmlParser {

    /** `src="data:<type>;base64,<payload>"`: group 2 is the content type, group 3 the payload. */
    private val dataImageRegex = Regex("src\\s*=\\s*([\"'])data:(image/[^;\"']+);base64,([^\"']+)\\1")

    /**
     * Swaps each inline `data:` image for a `cid:` reference and returns the decoded bytes beside
     * the rewritten HTML. Ids run inline-image-0@raiemail, inline-image-1@raiemail, ... within one
     * message; an image whose payload does not decode is left in the HTML as it was.
     */
    @JvmStatic
    fun parse(html: String): MessageBody {
        val images = ArrayList<InlineImage>()
        var counter = 0
        val rewritten = dataImageRegex.replace(html) { match ->
            val contentType = match.groupValues[2]
            val encoded = match.groupValues[3]
            try {
                val bytes = Base64.decode(encoded, Base64.DEFAULT)
                val id = "inline-image-${counter++}@raiemail"
                images.add(InlineImage(id, contentType, bytes))
                "src=\"cid:$id\""
            } catch (e: Exception) {
                match.value
            }
        }
        return MessageBody(rewritten, images)
    }
}
