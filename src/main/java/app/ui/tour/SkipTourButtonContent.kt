/*
 * Shows the skip tour label inside the card's skip button.
 */
package app.ui.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovio.raiemail.R

@Composable
fun RowScope.SkipTourButtonContent() {
    Text(stringResource(R.string.onboarding_skip_tour))
}
