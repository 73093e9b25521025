/*
 * Supplies a button's label text from string resources, chosen by kind. The companion holds one
 * instance for each label.
 */
package app.ui

import com.ixrovio.raiemail.R

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class TokenLimitButtonContent(
    val kind: Int,
) {

    companion object {
        val UPGRADE_BUTTON = TokenLimitButtonContent(kind = 0)
        val LATER_BUTTON = TokenLimitButtonContent(kind = 1)
    }

    // Content of a button, drawn in the button's row
    @Composable
    operator fun invoke(scope: RowScope) {
        // Kind 0 shows the upgrade label, and every other value, not only 1, shows the later
        // label.
        when (kind) {
            0 -> {
                // Upgrade Button Content
                Text(text = stringResource(R.string.token_limit_upgrade_now))
            }
            else -> {
                // Later button content
                Text(text = stringResource(R.string.token_limit_maybe_later))
            }
        }
    }
}
