/*
 * Turns a markdown-like string into a list of Block values for display. parse first removes LaTeX
 * delimiters from everything outside code spans, then walks the lines, collecting plain lines into
 * a pending paragraph and list items into a pending ListState, and flushes both into blocks
 * whenever another construct begins. Each block's text goes through parseInline, which repeatedly
 * takes the earliest inline match, emits segments for it and recurses into bold and italic content
 * with style flags. appendText merges neighbouring plain text that has the same styling. Per-call
 * state is local, and the object itself holds only the compiled patterns.
 */
package app.chat

/**
 * Minimal markdown-subset parser: fenced code, headings, lists, blockquotes, horizontal rules,
 * inline bold/italic, inline code, and links. LaTeX delimiters are stripped. Links are split out
 * as their own segments; bare URLs are labelled with a compact host and path rather than the raw
 * string. Headings carry their level (no `#` markers in the output).
 */
internal object MarkdownParser {
    /**
     * Matches both opening and closing fences; the language group is empty for a bare fence, which
     * the fence loop in parse uses to tell a closing fence from a nested opening one.
     */
    private val fencedCodeStart      = Regex("^\\s{0,3}```\\s*([\\w+#-]*)\\s*$")
    /**
     * Group 1 gives the heading level by its count of '#'; an optional run of closing hashes is
     * left out of group 2.
     */
    private val heading              = Regex("^\\s{0,3}(#{1,6})\\s+(.+?)(?:\\s+#+)?\\s*$")
    /**
     * Three or more of the same character, optionally spaced, such as "- - -" or "***"; parse
     * checks it before bulletItem, so "- - -" becomes a rule, not a list item.
     */
    private val horizontalRule       = Regex("^\\s*([-*_])(\\s*\\1){2,}\\s*$")
    private val bulletItem           = Regex("^\\s*[-*+]\\s+(.*)$")
    private val orderedItem          = Regex("^\\s*(\\d{1,3})[.)]\\s+(.*)$")
    private val blockquote           = Regex("^\\s*>\\s?(.*)$")
    /**
     * Used only to continue the last item of an open list.
     */
    private val indentedLine         = Regex("^(\\s{2,}|\\t)(\\S.*)$")

    private val inlineCode           = Regex("`([^`\\n]+)`")
    private val link                 = Regex("\\[((?:\\[[^\\]\\n]*]|[^\\]\\n])+)]\\((https?://[^\\s)]+)\\)")
    private val bold                 = Regex("\\*\\*([^*\\n]+)\\*\\*")
    /**
     * The lookarounds stop a match beside another '*' or a word character, so "**" pairs and
     * "a*b*c" are not read as italic.
     */
    private val italic               = Regex("(?<![*\\w])\\*([^*\\n]+)\\*(?![*\\w])")
    /**
     * Needs the start of the text, whitespace or "(" before and space, punctuation or the end
     * after, so snake_case_names stay unchanged.
     */
    private val underscoreItalic     = Regex("(?<=^|[\\s(])_([^_\\n]+?)_(?=[\\s.,;:!?)]|$)")
    private val bareUrl              = Regex("(?<![\\w\"'>=/])(https?://[^\\s<]+?)([.,;:!?)]*)(?=\\s|$)")
    private val domainOnly           = Regex("^(www\\.)?[\\w-]+(\\.[\\w-]+)+$")
    /**
     * Accepts "3" and "[3]", and, since each bracket is optional, also "[3" or "3]".
     */
    private val citationNumber       = Regex("^\\[?\\d{1,3}]?$")
    private val inlineLatex          = Regex("\\\\\\((.+?)\\\\\\)")
    private val displayLatex         = Regex("\\\\\\[(.+?)\\\\\\]", RegexOption.DOT_MATCHES_ALL)
    /** A fenced block (to its closing fence or the end) or an inline code span, kept as written. */
    private val codeSpan             = Regex("```[\\s\\S]*?(?:```|\\z)|`[^`\\n]+`")

    /**
     * Returns blocks in document order; fences tagged markdown or md are parsed recursively and
     * their blocks are spliced in.
     */
    fun parse(text: String): List<Block> {
        val blocks = mutableListOf<Block>()
        val paragraph = mutableListOf<String>()
        var list: ListState? = null

        // LaTeX delimiters are removed before the text is split into lines, so a display block can
        // span several lines. Inline LaTeX has no DOT_MATCHES_ALL and stays within one line. Code
        // keeps its backslashes: only the text between code spans loses the delimiters.
        val stripLatex = { part: String -> part.replace(inlineLatex) { it.groupValues[1] }.replace(displayLatex) { it.groupValues[1] } }
        // End of the last code span, so that only the text between spans is passed to stripLatex.
        var plainStart = 0
        val normalized = buildString {
            for (code in codeSpan.findAll(text)) {
                append(stripLatex(text.substring(plainStart, code.range.first))).append(code.value)
                plainStart = code.range.last + 1
            }
            append(stripLatex(text.substring(plainStart)))
        }.replace("\r\n", "\n")
        val lines = normalized.split('\n')
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            // Fences are checked first so that no line inside a fence is read as a heading, list
            // or quote.
            val fence = fencedCodeStart.find(line)
            if (fence != null) {
                paragraph.flushParagraph(blocks)
                list?.flushList(blocks).also { list = null }
                val language = fence.groupValues[1].lowercase()
                // An inner fence with a language opens a level and a bare fence closes one: with
                // md, kotlin, bare, bare, the block ends at the second bare fence. An unclosed
                // fence runs to the end of the text.
                var depth = 1
                val code = buildString {
                    i += 1
                    while (i < lines.size) {
                        val nested = fencedCodeStart.find(lines[i])
                        if (nested != null) {
                            if (nested.groupValues[1].isNotEmpty()) {
                                depth += 1
                            } else if (--depth == 0) {
                                break
                            }
                        }
                        append(lines[i]).append('\n')
                        i += 1
                    }
                }.trimEnd('\n')
                // Blank fenced blocks are dropped; markdown fences are parsed as nested documents.
                if (code.isNotBlank()) {
                    if (language == "markdown" || language == "md") blocks += parse(code)
                    else blocks += LangCode(language, code)
                }
                // Steps past the closing fence, or past the end when none was found.
                i += 1
                continue
            }
            if (line.isBlank()) {
                paragraph.flushParagraph(blocks)
                // A blank line closes the current list unless the next non-blank line continues it
                // (an indented line or another item of the same kind).
                list?.let { flushing ->
                    val next = lines.drop(i + 1).firstOrNull { it.isNotBlank() }
                    // Example: "- a", "", "- b" stays one list, while "- a", "", "1. b" closes the
                    // bullet list before the ordered one starts.
                    if (next == null || horizontalRule.matches(next) ||
                        (!indentedLine.matches(next) &&
                            if (flushing.ordered) !orderedItem.matches(next) else !bulletItem.matches(next))
                    ) list!!.flushList(blocks).also { list = null }
                }
                i += 1
                continue
            }
            if (heading.matches(line)) {
                paragraph.flushParagraph(blocks)
                list?.flushList(blocks).also { list = null }
                val m = heading.find(line)!!
                blocks += HeadingBlock(m.groupValues[1].length, parseInline(m.groupValues[2], false, false))
                i += 1
                continue
            }
            if (horizontalRule.matches(line)) {
                paragraph.flushParagraph(blocks)
                list?.flushList(blocks).also { list = null }
                blocks += ThematicBreakBlock.INSTANCE
                i += 1
                continue
            }
            // A bullet after an ordered list closes that list and opens a bullet list; the start
            // value is not used for bullets.
            if (bulletItem.matches(line)) {
                paragraph.flushParagraph(blocks)
                if (list == null || list.ordered) {
                    list?.flushList(blocks)
                    list = ListState(false, 1)
                }
                list.items += bulletItem.find(line)!!.groupValues[1].trim()
                i += 1
                continue
            }
            if (orderedItem.matches(line)) {
                paragraph.flushParagraph(blocks)
                val m = orderedItem.find(line)!!
                if (list == null || !list.ordered) {
                    list?.flushList(blocks)
                    // The start number comes from the first item only, so "3." then "7." gives a
                    // list starting at 3; later numbers are discarded.
                    list = ListState(true, m.groupValues[1].toInt())
                }
                list.items += m.groupValues[2].trim()
                i += 1
                continue
            }
            // Appends to the last item after a newline; without an open list, an indented line
            // falls through to quote or paragraph handling.
            if (list != null && indentedLine.matches(line)) {
                list.items[list.items.lastIndex] +=
                    "\n" + indentedLine.find(line)!!.groupValues[2].trim()
                i += 1
                continue
            }
            // Each quote line becomes its own QuoteBlock; consecutive ">" lines are not merged.
            if (blockquote.matches(line)) {
                paragraph.flushParagraph(blocks)
                list?.flushList(blocks).also { list = null }
                val m = blockquote.find(line)!!
                blocks += QuoteBlock(parseInline(m.groupValues[1], false, false))
                i += 1
                continue
            }
            // A plain line closes any open list even without a blank line before it.
            list?.flushList(blocks).also { list = null }
            paragraph += line.trim()
            i += 1
        }
        paragraph.flushParagraph(blocks)
        list?.flushList(blocks)
        return blocks
    }

    private class ListState(val ordered: Boolean, val start: Int, val items: MutableList<String> = mutableListOf())

    /**
     * Items are copied into a new block and are not cleared, so every caller drops the ListState
     * afterwards.
     */
    private fun ListState.flushList(blocks: MutableList<Block>) {
        blocks += ListBlock(ordered, start, ArrayList(items.map { parseInline(it, false, false) }))
    }

    /**
     * Candidate inline matches with their range in the text, compared by start position in
     * parseInline.
     */
    private sealed class Attachment {
        abstract val range: IntRange

        data class CodeSpan(val value: String, override val range: IntRange) : Attachment()
        data class MarkdownLink(val label: String, val url: String, override val range: IntRange) : Attachment()
        data class Strong(val value: String, override val range: IntRange) : Attachment()
        data class Emphasis(val value: String, override val range: IntRange) : Attachment()
        data class AutoLink(val url: String, val trailing: String, override val range: IntRange) : Attachment()
    }

    /**
     * Lines are joined with "\n", so line breaks stay inside the paragraph's text.
     */
    private fun MutableList<String>.flushParagraph(blocks: MutableList<Block>) {
        if (isEmpty()) return
        blocks += ParagraphBlock(parseInline(joinToString("\n"), false, false))
        clear()
    }

    /**
     * The flags carry the styling already in effect; while a flag is set, its pattern is not
     * searched again, so "**" inside bold content stays literal.
     */
    private fun parseInline(text: String, bold: Boolean, italic: Boolean): ArrayList<MarkdownSegment> {
        val out = arrayListOf<MarkdownSegment>()
        var index = 0
        while (index < text.length) {
            val candidates = listOfNotNull(
                inlineCode.find(text, index)?.let { Attachment.CodeSpan(it.groupValues[1], it.range) },
                link.find(text, index)?.let { Attachment.MarkdownLink(it.groupValues[1], it.groupValues[2], it.range) },
                if (!bold) this.bold.find(text, index)?.let { Attachment.Strong(it.groupValues[1], it.range) } else null,
                if (!italic) this.italic.find(text, index)?.let { Attachment.Emphasis(it.groupValues[1], it.range) } else null,
                if (!italic) underscoreItalic.find(text, index)?.let { Attachment.Emphasis(it.groupValues[1], it.range) } else null,
                bareUrl.find(text, index)?.let { Attachment.AutoLink(it.groupValues[1], it.groupValues[2], it.range) },
            )
            // The earliest start wins; on a tie minByOrNull keeps the first candidate in list
            // order, so a code span beats a link, which beats bold. With no match left, the
            // remainder is added as plain text after the loop.
            val next = candidates.minByOrNull { it.range.first } ?: break
            when (next) {
                is Attachment.CodeSpan -> {
                    appendText(out, bold, italic, text.substring(index, next.range.first))
                    out += TextSegment(next.value, code = true)
                }

                is Attachment.MarkdownLink -> {
                    val label = next.label
                    val target = next.url
                    val host = runCatching { java.net.URI(target).host?.removePrefix("www.") }.getOrNull()
                    // Links whose label is only a domain, a citation number or the target's host
                    // are marked as citations.
                    val bareLabel = domainOnly.matches(label) || citationNumber.matches(label) || label == host

                    var openBracket = next.range.first
                    var closeBracket = next.range.last + 1
                    if (bareLabel && openBracket > 0 && text[openBracket - 1] == '(' && closeBracket < text.length && text[closeBracket] == ')') {
                        openBracket--
                        closeBracket++
                    }

                    appendText(out, bold, italic, text.substring(index, openBracket))
                    out += LinkSegment(
                        label = if (!bareLabel) label else if (citationNumber.matches(label)) label.trim('[', ']') else label.removePrefix("www."),
                        url = target,
                        citation = bareLabel,
                        bold = bold,
                        italic = italic,
                    )
                    // Skips the link and any parenthesis swallowed around it.
                    index = closeBracket
                    continue
                }

                is Attachment.Strong -> {
                    appendText(out, bold, italic, text.substring(index, next.range.first))
                    // The recursive result carries the bold flag into every segment produced from
                    // the content.
                    out += parseInline(next.value, true, italic)
                }

                is Attachment.Emphasis -> {
                    appendText(out, bold, italic, text.substring(index, next.range.first))
                    out += parseInline(next.value, bold, true)
                }

                is Attachment.AutoLink -> {
                    appendText(out, bold, italic, text.substring(index, next.range.first))
                    val url = next.url
                    val uri = runCatching { java.net.URI(url) }.getOrNull()
                    val compactHost = uri?.host?.removePrefix("www.")
                    val label = compactHost?.let { host ->
                        val path = uri?.path.orEmpty().trimEnd('/')
                        if (path.isEmpty()) host
                        else host + (if (path.length > 28) path.take(27) + "…" else path)
                    } ?: url
                    out += LinkSegment(label, url, citation = false, bold = bold, italic = italic)
                    // Trailing punctuation stays in the text that follows the link.
                    index = next.range.last + 1 - next.trailing.length
                    continue
                }
            }
            // Code spans, bold and italic resume right after their match.
            index = next.range.last + 1
        }
        // Adds whatever text follows the last match.
        appendText(out, bold, italic, text.substring(index))
        return out
    }

    /**
     * Empty text is skipped, and text that continues a non-code segment with the same bold and
     * italic flags is merged into it, so plain runs stay as one segment.
     */
    private fun appendText(output: MutableList<MarkdownSegment>, bold: Boolean, italic: Boolean, value: String) {
        if (value.isEmpty()) return
        val previous = output.lastOrNull() as? TextSegment
        if (previous != null && !previous.code && previous.bold == bold && previous.italic == italic) {
            output[output.lastIndex] = previous.copy(text = previous.text + value)
        } else {
            output += TextSegment(value, bold, italic)
        }
    }
}
