/*
 * Draws a row of 6 dp circular dots, one per page, with the dot at currentPage in the primary
 * colour and the others in outlineVariant.
 */
package app.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One dot per page, the current one in the primary colour (CoachmarkCardContent's step dots). */
@Composable
fun PageIndicator(currentPage: Int, pageCount: Int) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Pages count from 0. A currentPage outside 0 until pageCount highlights no dot, and a
        // pageCount of zero or less draws nothing.
        repeat(pageCount) { page ->
            val color = if (page == currentPage) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
            Box(Modifier.size(6.dp).background(color, CircleShape))
        }
    }
}
