/*
 * One run of markdown text with bold, italic and inline-code flags, all off by default.
 */
package app.chat

data class TextSegment(
    val text: String,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val code: Boolean = false,
) : MarkdownSegment() {
    override fun toString(): String =
        "Text(text=$text, bold=$bold, italic=$italic, code=$code)"
}
