/*
 * Renders markdown as Compose UI. MarkdownText parses the string with MarkdownParser, then lays
 * out each block in a column, picking a composable for each block type. The inline runs of
 * headings, paragraphs, quotes and list items go through the private inlines helper. It merges
 * text and link segments into one AnnotatedString, with span styles and URL link annotations. The
 * theme's primary color is read once in the composable and passed down as the link color, so
 * inlines needs no composable context of its own.
 */
package app.markdown

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.chat.HeadingBlock
import app.chat.LangCode
import app.chat.LinkSegment
import app.chat.ListBlock
import app.chat.MarkdownParser
import app.chat.ParagraphBlock
import app.chat.QuoteBlock
import app.chat.TextSegment
import app.chat.ThematicBreakBlock

/**
 * Shows [text] as the blocks MarkdownParser makes of it: headings, paragraphs, quotes, lists,
 * fenced code and breaks, with bold, italic, inline code and links inside them.
 */
@Composable
fun MarkdownText(text: String, modifier: Modifier = Modifier) {
    // Keyed on text, so the parse runs again only when the string changes; recompositions with the
    // same text reuse the block list.
    val blocks = remember(text) { MarkdownParser.parse(text) }
    // Read here because inlines is a plain function and cannot reach MaterialTheme itself.
    val linkColor = MaterialTheme.colorScheme.primary
    // Blocks sit 8 dp apart, while items inside a list use a tighter 4 dp.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (block in blocks) {
            // A block of any type the branches below do not name draws nothing.
            when (block) {
                is HeadingBlock -> Text(
                    inlines(block.inlines, linkColor),
                    style = when (block.level) {
                        // Level 1 maps to titleLarge and level 2 to titleMedium; level 3 and any
                        // deeper level fall through to titleSmall.
                        1 -> MaterialTheme.typography.titleLarge
                        2 -> MaterialTheme.typography.titleMedium
                        else -> MaterialTheme.typography.titleSmall
                    },
                )
                is ParagraphBlock -> Text(inlines(block.inlines, linkColor))
                is QuoteBlock -> Row(Modifier.height(IntrinsicSize.Min)) {
                    // The Row's IntrinsicSize.Min height is what bounds fillMaxHeight, so this 3
                    // dp bar grows exactly as tall as the quote text beside it.
                    Box(Modifier.width(3.dp).fillMaxHeight().background(MaterialTheme.colorScheme.outline))
                    Text(inlines(block.inlines, linkColor), Modifier.padding(start = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                is ListBlock -> Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    block.items.forEachIndexed { index, item ->
                        Row {
                            // Ordered lists count up from block.start, so a start of 3 with three
                            // items gives "3.", "4." and "5."; unordered items get a bullet.
                            Text(if (block.ordered) "${block.start + index}." else "\u2022", Modifier.padding(end = 8.dp))
                            // Each item is passed as an untyped list, and inlines keeps only the
                            // segment kinds it recognises.
                            Text(inlines(item as List<*>, linkColor))
                        }
                    }
                }
                is LangCode -> Surface(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(8.dp),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Column(Modifier.padding(8.dp)) {
                        // The language label appears only when the fence named one; an empty lang
                        // shows just the code.
                        if (block.lang.isNotEmpty()) {
                            Text(block.lang, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                        // Long code lines scroll sideways inside the card instead of wrapping.
                        Text(
                            block.code,
                            Modifier.horizontalScroll(rememberScrollState()),
                            style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                        )
                    }
                }
                is ThematicBreakBlock -> HorizontalDivider()
            }
        }
    }
}

/** One block's inline runs as styled text; a link opens its URL when tapped. */
private fun inlines(segments: List<*>, linkColor: Color): AnnotatedString = buildAnnotatedString {
    // Segments are appended in order, and anything that is neither a TextSegment nor a LinkSegment
    // adds nothing.
    for (segment in segments) {
        when (segment) {
            is TextSegment -> withStyle(
                SpanStyle(
                    fontWeight = if (segment.bold) FontWeight.Bold else null,
                    fontStyle = if (segment.italic) FontStyle.Italic else null,
                    fontFamily = if (segment.code) FontFamily.Monospace else null,
                )
            ) { append(segment.text) }
            is LinkSegment -> withLink(
                LinkAnnotation.Url(segment.url, TextLinkStyles(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)))
            ) {
                // A link's label keeps bold and italic but never gets monospace; its color and
                // underline come from the TextLinkStyles above.
                withStyle(
                    SpanStyle(
                        fontWeight = if (segment.bold) FontWeight.Bold else null,
                        fontStyle = if (segment.italic) FontStyle.Italic else null,
                    )
                ) { append(segment.label) }
            }
        }
    }
}
