/*
 * Renders the text card for one step of a coachmark tour: a page indicator, the step's title and
 * body strings, and a row of buttons. Clicks go out through the onSkip and onNext callbacks, so
 * the caller decides how pages advance and when the tour closes. The card only compares
 * currentPage against pageCount to pick which buttons and labels to show.
 */
package app.ui.tour

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.indicator.PageIndicator

@Composable
fun CoachmarkCardContent(
    currentPage: Int,
    pageCount: Int,
    step: CoachmarkStep,
    onSkip: () -> Unit,
    onNext: () -> Unit
) {
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        PageIndicator(currentPage, pageCount)
        Text(
            stringResource(step.titleRes),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            stringResource(step.bodyRes),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.78f),
            style = MaterialTheme.typography.bodyMedium
        )

        // With four pages, skip shows on pages 0 through 2 and disappears on page 3, where the
        // next button switches to its done label.
        Row(modifier = Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // The skip button is only offered before the last step
            if (currentPage < pageCount - 1) {
                TextButton(onClick = onSkip) {
                    SkipTourButtonContent()
                }
            }
            // The weighted spacer keeps the next button at the right edge whether or not skip is
            // shown.
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onNext) {
                NextButtonContent(currentPage, pageCount)
            }
        }

    }
}
