/*
 * Switches a button's inner row between a 24dp progress spinner in the given colour and the bold
 * label text, depending only on the loading flag.
 */
package app.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Inner content slot for [RaiButton]: shows a spinner while [loading]
 * is true, or the [label] as [Text] otherwise.
 */
internal class RaiButtonContent(
    private val color: Color,
    private val label: String,
    private val loading: Boolean
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (loading) {
            // While loading, the label is not composed at all, so the row's content is just the
            // 24dp spinner. The color parameter is used only here; the Text below takes the
            // surrounding content colour instead.
            CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = color,
                    strokeWidth = 2.dp
            )
        } else {
            Text(
                    text = label,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
