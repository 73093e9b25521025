/*
 * Draws one suggestion row with the domain and a count line on the left and, on the right, a
 * container surface for blocked entries or an add icon for the rest. The kind argument picks the
 * count string and the icon tint, while isBlocked picks the trailing element and dims the name.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.emailui.getContentColor
import app.util2.MiscUtils
import com.ixrovio.raiemail.R

// kind 0 renders the blacklist variant, any other value the spam variant.
@Composable
fun AccountStatsContent(
    kind: Int,
    state: DomainSuggestion,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column the width left over after the trailing 20 dp element.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Blocked domains are drawn in onSurface at half opacity.
            Text(
                text = state.domain,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium,
                color = if (state.isBlocked) MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f) else MaterialTheme.colorScheme.onSurface,
            )
            // String.format puts emailCount into the chosen resource's placeholder, so with a %d
            // placeholder a count of 3 shows as 3.
            Text(
                text = stringResource(
                    if (kind == 0) R.string.blacklist_email_count else R.string.spam_email_count
                ).format(state.emailCount),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        if (state.isBlocked) {
            Surface(
                shape = MaterialTheme.shapes.extraSmall,
                color = MaterialTheme.colorScheme.secondaryContainer,
                content = {},
            )
        } else {
            // Only unblocked rows get the add icon. Kind 0 tints it with getContentColor, and
            // other kinds use the theme's secondary color.
            Icon(
                imageVector = MiscUtils.getFilledAddIcon(),
                contentDescription = "Select",
                tint = if (kind == 0) getContentColor() else MaterialTheme.colorScheme.secondary,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}
