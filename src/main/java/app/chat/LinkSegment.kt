/*
 * Holds one markdown link: its label, target URL and its citation, bold and italic flags.
 */
package app.chat

data class LinkSegment(
    val label: String,
    val url: String,
    val citation: Boolean,
    val bold: Boolean,
    val italic: Boolean,
) : MarkdownSegment() {
    override fun toString(): String =
        "Link(label=$label, url=$url, citation=$citation, bold=$bold, italic=$italic)"
}
