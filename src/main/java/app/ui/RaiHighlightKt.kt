/*
 * Draws text with every standalone match of RAI_REGEX in bold with a gradient brush, and leaves
 * the rest in the given style. Because of the word boundaries, a longer word that contains the
 * match is not highlighted. Text without a match skips span building.
 */
package app.ui

import app.theme.GradientPalette
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

// Matches the word RAI
val RAI_REGEX = Regex("\\bRAI\\b")

@Composable
fun RaiHighlightText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null
) {
    val annotatedString = if (!RAI_REGEX.containsMatchIn(text)) {
        AnnotatedString(text)
    } else {
        // Each match is drawn bold with the gradient brush
        val highlightStyle = SpanStyle(
            brush = Brush.linearGradient(GradientPalette.startColors),
            fontWeight = FontWeight.Bold
        )
        buildAnnotatedString {
            var lastIndex = 0

            // Matches arrive in order without overlap, so lastIndex only grows. For "Ask RAI now"
            // the match is 4..6: "Ask " is appended plain, "RAI" is styled, lastIndex becomes 7,
            // and " now" follows.
            for (match in RAI_REGEX.findAll(text)) {
                // Append base text
                append(text.substring(lastIndex, match.range.first))

                // pop() closes the span, so the next plain run is unstyled.
                pushStyle(highlightStyle)
                append(match.value)
                pop()

                // range.last is inclusive, hence the + 1.
                lastIndex = match.range.last + 1
            }

            // Append remaining text
            append(text.substring(lastIndex))
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style
    )
}
