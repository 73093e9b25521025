/*
 * Renders one selectable option as a full-width row, with a title over a subtitle on the left and
 * a check icon on the right only while it is selected. The selected flag is the only state, and it
 * switches both texts to colors from the onSecondaryContainer family. It is declared on
 * ColumnScope, so it can only be called from inside a column.
 */
package app.settings.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

@Composable
fun ColumnScope.SelectionCard(selected: Boolean, title: String, subtitle: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width the icon leaves free, so long text wraps
        // instead of pushing the check icon out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = if (selected) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            Spacer(modifier = Modifier.height(4.dp))
            // When selected, the subtitle uses the title's color at 70% alpha, so it stays
            // readable on the same background but looks secondary to the title.
            Text(subtitle, color = if (selected) MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.7f) else MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        if (selected) {
            // The icon carries a localized content description, so screen readers announce the
            // selected state.
            Icon(Icons.Filled.CheckCircle, stringResource(R.string.content_desc_selected), tint = MaterialTheme.colorScheme.onSecondaryContainer)
        }
    }
}
