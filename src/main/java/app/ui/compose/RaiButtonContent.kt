/*
 * Supplies the content of a row-scoped button, showing either a small progress spinner or the
 * localized continue label depending on the two captured flags.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

internal class RaiButtonContent(
    private val loading: Boolean,
    private val enabled: Boolean
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Spinner while loading, otherwise the continue label
        if (loading && !enabled) {
            val onPrimaryColor = MaterialTheme.colorScheme.onPrimary
            CircularProgressIndicator(Modifier.size(24.dp), color = onPrimaryColor, strokeWidth = 2.dp)
        } else {
            Text(text = stringResource(R.string.dialog_continue), style = MaterialTheme.typography.titleMedium)
        }
    }
}
