/*
 * Draws a delete, cancel or save label inside a button row, chosen by kind, with shared instances
 * kept in the companion.
 */
package app.ui.screens2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovio.raiemail.R

class TextButtonContent(private val kind: Int) {

    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            // Only delete is tinted with the theme's error colour.
            0 -> Text(
                text = stringResource(R.string.action_delete),
                color = MaterialTheme.colorScheme.error,
            )
            1 -> Text(text = stringResource(R.string.action_cancel))
            2 -> Text(text = stringResource(R.string.action_save))
            else -> Text(text = stringResource(R.string.action_cancel))
        }
    }

    companion object {
        val deleteButton = TextButtonContent(0)
        val cancelButton = TextButtonContent(1)
        val saveButton = TextButtonContent(2)
        /**
         * Kind 3 falls into the else branch and shows the same cancel text as kind 1.
         */
        val cancelFallbackButton = TextButtonContent(3)
    }
}
