/*
 * Supplies reusable composable pieces for the blacklist and spam list settings, using a single
 * class whose integer `$id` chooses what invoke draws. The companion object builds one instance
 * for each id from 0 to 12 and names each one by its role, so callers can pass those shared
 * instances as composable content. Blacklist pieces are tinted with the theme's error colors. Spam
 * pieces use the secondary colors or a2.d_2.c0().
 */
package app.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

/**
 * The only state is `$id`, which is fixed at construction, so an instance draws the same thing
 * wherever it is invoked.
 */
class SettingsComposables2(val `$id`: Int) {

    @Composable
    operator fun invoke(scope: Any) {
        // Several ids draw the same thing: 0, 5, 7 and any id without a branch all show the cancel
        // string. For example, spamCancelButtonText has id 12, which matches no branch and falls
        // through to else.
        when (`$id`) {
            0 -> Text(stringResource(R.string.action_cancel))
            // This has the same padded row layout as branch 8 but a different icon, error colors
            // and the blacklist warning string.
            1 -> Row(
                modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = q0.f_2.n(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.error
                )
                Text(
                    text = stringResource(R.string.blacklist_warning),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            2 -> {
                // The card fills the width, and its container is the theme's error container at
                // half opacity. Its inner content comes from
                // BlacklistListLambdas.warningCardContent.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.5f)
                    ),
                    content = BlacklistListLambdas.warningCardContent
                )
                // This leaves 8dp below the card before the next item.
                Spacer(Modifier.height(8.dp))
            }
            // This adds 80dp of empty vertical space, and branch 10 draws the same.
            3 -> Spacer(Modifier.height(80.dp))
            4 -> Text(
                text = stringResource(R.string.blacklist_add),
                color = MaterialTheme.colorScheme.error
            )
            5 -> Text(stringResource(R.string.action_cancel))
            6 -> Text(stringResource(R.string.remove))
            7 -> Text(stringResource(R.string.action_cancel))
            8 -> Row(
                modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = s5.c_2.f0(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.secondary
                )
                Text(
                    text = stringResource(R.string.spam_warning),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            9 -> {
                // Unlike branch 2, the container color here comes from a2.d_2.c0() at half opacity
                // rather than from the theme's color scheme.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = a2.d_2.c0().copy(alpha = 0.5f)
                    ),
                    content = SpamListLambdas.warningCardContent
                )
                Spacer(Modifier.height(8.dp))
            }
            10 -> Spacer(Modifier.height(80.dp))
            11 -> Text(stringResource(R.string.spam_add))
            else -> Text(stringResource(R.string.action_cancel))
        }
    }

    /**
     * Each property is a separate instance created once when the companion is initialized, with
     * ids running from 0 to 12 in declaration order.
     */
    companion object {
        val cancelButtonText = SettingsComposables2(0)
        val blacklistWarningContent = SettingsComposables2(1)
        val blacklistWarningItem = SettingsComposables2(2)
        val blacklistBottomSpacerItem = SettingsComposables2(3)
        val blacklistAddButtonText = SettingsComposables2(4)
        val blacklistCancelButtonText = SettingsComposables2(5)
        val removeButtonText = SettingsComposables2(6)
        val removeCancelButtonText = SettingsComposables2(7)
        val spamWarningContent = SettingsComposables2(8)
        val spamWarningItem = SettingsComposables2(9)
        val spamBottomSpacerItem = SettingsComposables2(10)
        val spamAddButtonText = SettingsComposables2(11)
        val spamCancelButtonText = SettingsComposables2(12)
    }
}
