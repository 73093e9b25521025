package app.voice2

import android.text.Html
import android.util.Log
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

/** HTML processing utilities for email rendering */
object HtmlProcessor {
    /**
     * Access-ordered map (third argument true): every read moves the entry to the end, so
     * iteration runs from least to most recently used.
     */
    private val cache = object : LinkedHashMap<String, Pair<String, String>>(16, 0.75f, true) {
    }
    
    /** Get the cached result for an email if it was made from the same HTML. */
    fun getCachedText(messageId: Int, emailId: String, html: String): String? {
        val key = "$emailId|$messageId"
        // Locked even for reads because a get on an access-ordered map reorders its entries.
        val entry = synchronized(cache) { cache[key] }
        // Each entry holds the source HTML and its result. A hit needs the exact same HTML, so a
        // changed body misses.
        if (entry != null && entry.first == html) return entry.second
        return null
    }
    /**
     * Decode HTML entities in plain text
     * e.g., "&lt;" → "<", "&gt;" → ">", "&#39;" → "'"
     */
    fun decodeHtmlEntities(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            // fromHtml parses tags as well as entities, so markup is removed from the string. On
            // failure the input comes back unchanged.
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()
        } catch (e: Exception) {
            Log.w("HtmlProcessor", "decodeHtmlEntities failed: ${e.message}")
            text
        }
    }
    
    /**
     * Expand small images (100-200px width) in HTML
     * Removes width/height attributes to allow natural sizing
     */
    fun expandSmallImages(html: String): String {
        // Jsoup.parse wraps a fragment in html, head and body, and doc.html() returns that whole
        // document.
        return try {
            val doc = Jsoup.parse(html)
            doc.select("img[width]").forEach { img ->
                val width = img.attr("width").replace("px", "").toIntOrNull() ?: 0
                // The range is inclusive, so 100 and 199 are expanded and 200 is not. "150px"
                // reads as 150, while "50%" fails to parse, becomes 0 and is left alone.
                if (width in 100..199) {
                    img.removeAttr("width")
                    img.removeAttr("height")
                }
            }
            doc.select("img[style*='width']").forEach { img ->
                val style = img.attr("style")
                val widthMatch = Regex("""(?<![-\w])width\s*:\s*(\d+)px""", RegexOption.IGNORE_CASE).find(style)
                val width = widthMatch?.groupValues?.get(1)?.toIntOrNull() ?: 0
                // For example, "width:150px;height:80px;border:0" becomes "border:0".
                if (width in 100..199) {
                    val newStyle = style
                        .replace(Regex("""(?<![-\w])width\s*:\s*[^;]+;?""", RegexOption.IGNORE_CASE), "")
                        .replace(Regex("""(?<![-\w])height\s*:\s*[^;]+;?""", RegexOption.IGNORE_CASE), "")
                    img.attr("style", newStyle.trim())
                }
            }
            doc.html()
        } catch (e: Exception) {
            Log.e("HtmlProcessor", "expandSmallImages failed: ${e.message}")
            html
        }
    }

    /**
     * Hide elements with effectively zero dimensions (tracking pixels) so clients don't render them.
     * Covers img width=0/height=0, or inline styles width:0; height:0.
     */
    fun hideZeroDimensionElements(html: String): String {
        return try {
            val doc = Jsoup.parse(html)
            // img with width=0 or height=0 (attribute)
            doc.select("img[width=0], img[height=0]").forEach { img ->
                img.attr("style", "display:none !important;")
            }
            // table width=0 attribute
            doc.select("table[width=0]").forEach { t -> t.removeAttr("width") }
            // div with both width:0 and height:0 inline style
            doc.select("div").forEach { div ->
                val style = div.attr("style")
                // The zero must be followed by ';' or whitespace. "width:0;" and "width: 0px "
                // match, but a final "width:0" with nothing after it does not.
                val hasZeroW = Regex("""(?<![-\w])width\s*:\s*0(px)?[;\s]""", RegexOption.IGNORE_CASE).containsMatchIn(style)
                val hasZeroH = Regex("""(?<![-\w])height\s*:\s*0(px)?[;\s]""", RegexOption.IGNORE_CASE).containsMatchIn(style)
                // Both dimensions must be zero, so a div with one zero side stays visible.
                if (hasZeroW && hasZeroH) {
                    // Appended after the existing style so the later !important declaration wins.
                    div.attr("style", "$style; display:none !important;")
                }
            }
            doc.html()
        } catch (e: Exception) {
            Log.e("HtmlProcessor", "hideZeroDimensionElements failed: ${e.message}")
            html
        }
    }
    
    /**
     * Check if string appears to be HTML
     */
    fun looksLikeHtml(text: String?): Boolean {
        // Null, empty or whitespace-only text is never treated as HTML.
        if (text.isNullOrBlank()) return false
        // Quick heuristics for HTML content
        return text.contains("<html", ignoreCase = true) ||
               text.contains("<!DOCTYPE", ignoreCase = true) ||
               text.contains("<body", ignoreCase = true) ||
               text.contains("<div", ignoreCase = true) ||
               text.contains("<p>", ignoreCase = true) ||
               text.contains("<br>", ignoreCase = true) ||
               text.contains("<img", ignoreCase = true) ||
               text.contains("<a ", ignoreCase = true) ||
               text.contains("<span", ignoreCase = true) ||
               text.contains("<table", ignoreCase = true) ||
               text.contains("</", ignoreCase = false) // Closing tags are strong indicator
    }

    /**
     * Normalize inline font sizes by removing the size attribute so platform CSS can control text size.
     * We avoid modifying other inline styles; only <font size="..."> tags are normalized.
     */
    fun normalizeInlineFontSizes(html: String): String {
        return try {
            val doc = Jsoup.parse(html)
            doc.select("font[size]").forEach { tag ->
                tag.removeAttr("size")
            }
            doc.html()
        } catch (e: Exception) {
            Log.e("HtmlProcessor", "normalizeInlineFontSizes failed: ${e.message}")
            html
        }
    }
    
    /**
     * Extract useful information from HTML for spam analysis.
     * Returns the text content with counts of images, links, scripts, styles and elements.
     */
    fun extractStats(html: String?): HtmlStats {
        if (html.isNullOrBlank()) {
            return HtmlStats(text = "")
        }
        
        // If it doesn't look like HTML, just return as text
        if (!looksLikeHtml(html)) {
            // Plain text comes back trimmed, with the counts left at their HtmlStats defaults.
            return HtmlStats(text = html.trim())
        }
        
        return try {
            val doc = Jsoup.parse(html)
            
            // Collect statistics
            val imgCount = doc.select("img").size
            val linkCount = doc.select("a").size
            // Counted before the removal below, so scripts and styles appear in the stats even
            // though their text is dropped.
            val scriptCount = doc.select("script").size
            val styleCount = doc.select("style").size
            // Jsoup adds html, head and body itself, so "<p>x</p>" yields 5 elements including the
            // Document, reported as 4.
            val elementCount = doc.allElements.size - 1 // -1 for the document root itself
            
            // Remove script/style tags for text extraction
            doc.select("style, script, noscript, iframe, embed, object").remove()
            
            // Extract text with structure preservation.
            // Important: keep anchor text inline (do NOT add formatting before/after <a>).
            doc.select("br").before("\\n")
            // Literal backslash-n markers are inserted because text() collapses real newlines into
            // spaces. They become newlines after extraction, and so does any backslash-n already
            // in the email text.
            doc.select("p, div, h1, h2, h3, h4, h5, h6, li, tr, blockquote, hr, pre")
                .before("\\n\\n")
            // hr gets a leading break only.
            doc.select("p, div, h1, h2, h3, h4, h5, h6, li, tr, blockquote, pre")
                .after("\\n")
            
            // Get text using Jsoup's native text() method
            val rawText = doc.text()
            // Convert '\\n' (escaped newline sequences) to real newlines for snippet display
            var text = rawText.replace("\\n", "\n", ignoreCase = false).trim()
            
            // Filter out HTML artifacts line by line
            text = text.lines()
                .joinToString("\n") { line ->
                    line.split(" ")
                        .map { word ->
                            word.replace(Regex("""[&<>=+]+$"""), "")
                        }
                        .filter { it.isNotEmpty() }
                        .joinToString(" ")
                }
                .replace(Regex("(\n\\s*){3,}"), "\n\n")
            
            HtmlStats(
                text = text,
                imageCount = imgCount,
                linkCount = linkCount,
                scriptCount = scriptCount,
                styleCount = styleCount,
                elementCount = elementCount
            )
        } catch (e: Exception) {
            // A parse failure falls back to the raw trimmed input, tags included, with default
            // counts.
            HtmlStats(text = html.trim())
        }
    }

    /** Remove inline widths/heights from tables/rows and widths from divs so they adapt to panel. */
    fun stripTableWidths(html: String): String {
        return try {
            val doc = Jsoup.parse(html)
            // Width and height attributes are always dropped on table parts. The style is
            // rewritten only when it mentions width.
            doc.select("table, tr, tbody, thead, tfoot").forEach { el ->
                el.removeAttr("width")
                el.removeAttr("height")
                // Remove common inline width hints in style
                val style = el.attr("style")
                if (style.contains("width", ignoreCase = true)) {
                    val cleaned = style
                        .replace(Regex("""(?<![-\w])width\s*:\s*[^;]+;?""", RegexOption.IGNORE_CASE), "")
                        .replace(Regex("""min-width\s*:\s*[^;]+;?""", RegexOption.IGNORE_CASE), "")
                    el.attr("style", cleaned.trim())
                }
            }
            // A div loses its width attribute only when it is a bare number or ends in px. "250"
            // and "250px" go, "50%" stays, and height is kept.
            doc.select("div").forEach { el ->
                // Remove width attributes like width="250px"
                el.attr("width").let { w -> if (w.isNotEmpty() && Regex("\\d+px|\\d+$").containsMatchIn(w)) el.removeAttr("width") }
                
                // Remove px-based width in style
                val s = el.attr("style")
                // Only pixel widths are removed from the style, so "width:100%" is kept.
                if (Regex("""width\s*:\s*\d+px""", RegexOption.IGNORE_CASE).containsMatchIn(s)) {
                    val cleaned = s
                        .replace(Regex("""(?<![-\w])width\s*:\s*\d+px;?""", RegexOption.IGNORE_CASE), "")
                        .replace(Regex("""min-width\s*:\s*\d+px;?""", RegexOption.IGNORE_CASE), "")
                    el.attr("style", cleaned.trim())
                }
            }
            doc.html()
        } catch (e: Exception) {
            Log.e("HtmlProcessor", "stripTableWidths failed: ${e.message}")
            html
        }
    }
}
