/*
 * Labels the card's forward button with the done string on the last page, where currentPage is at
 * least pageCount minus one, and with next otherwise.
 */
package app.ui.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.MaterialTheme
import com.ixrovio.raiemail.R

@Composable
fun RowScope.NextButtonContent(currentPage: Int, pageCount: Int) {
    Text(
        text = stringResource(if (currentPage >= pageCount - 1) R.string.onboarding_done else R.string.onboarding_next),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
    )
}
