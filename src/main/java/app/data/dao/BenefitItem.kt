/*
 * Lays out one benefit row: a small check icon in the theme's primary colour, a fixed gap, then
 * the text in body style.
 */
package app.data.dao

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One benefit of a paid plan in the token-limit dialog (TokenLimitDialogContent): a check and the text. */
@Composable
fun BenefitItem(text: String) {
    // The 2 dp vertical padding on each row leaves 4 dp between stacked benefits, and vertical
    // centring keeps the 16 dp icon level with the text.
    Row(Modifier.padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        // With a null contentDescription, accessibility services skip the icon and read only the
        // text beside it.
        Icon(Icons.Default.Check, contentDescription = null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}
