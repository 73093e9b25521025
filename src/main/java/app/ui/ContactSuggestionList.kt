/*
 * Draws a card of sender suggestions, one clickable row per item that passes that item to onClick.
 * Each row extracts the address and the name once and reuses them for the avatar colour, the
 * initial and both text lines. The avatar colour depends only on the lower-cased address, so a
 * sender keeps the same colour across lists and sessions. A plain Column with a for loop composes
 * every item at once, so the list gets no lazy loading or scrolling of its own.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.data.dao.SenderSuggestion
import java.util.Locale

/**
 * The contact suggestions under a ContactField, the @Composable form of the explicit-composer
 * BadgeRowContent (kind 1 the card, kind 0 its rows): one clickable row per suggestion with a
 * coloured initial (avatarColors, picked by the lower-cased address's hash), the name when there is
 * one and the address.
 */
@Composable
fun ContactSuggestionList(items: List<SenderSuggestion>, onClick: (SenderSuggestion) -> Unit) {
    val shape = RoundedCornerShape(8.dp)
    // The card takes 92 % of the parent's width, and the shadow uses the card's own shape so that
    // it follows the rounded corners.
    Surface(Modifier.fillMaxWidth(0.92f).shadow(4.dp, shape), shape = shape, tonalElevation = 3.dp) {
        Column {
            for (item in items) {
                Row(
                    Modifier.fillMaxWidth().clickable { onClick(item) }.padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val address = item.extractAddress()
                    val name = item.extractName()
                    // Lower-casing with Locale.ROOT gives case variants of one address the same
                    // colour on every device locale. The index is the absolute hash modulo the
                    // list size; with 8 colours, for example, a hash of 19 picks index 3.
                    val color = avatarColors[Math.abs(address.lowercase(Locale.ROOT).hashCode()) % avatarColors.size]
                    Box(Modifier.size(32.dp).clip(CircleShape).background(Color(color)), contentAlignment = Alignment.Center) {
                        // A non-blank name supplies the initial, otherwise the address's first
                        // character does, and either is shown upper-cased.
                        val initial = if (name != null && !name.isBlank()) name.first() else address.first()
                        Text(initial.uppercaseChar().toString(), color = Color.White, style = MaterialTheme.typography.labelMedium)
                    }
                    Spacer(Modifier.width(12.dp))
                    // The weight lets the text column take only the width left after the avatar
                    // and spacer, so long text ellipsizes instead of pushing the row wider.
                    Column(Modifier.weight(1f)) {
                        // For a null or blank name the row shows only the address line.
                        if (name != null && !name.isBlank()) {
                            Text(name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
                        }
                        Text(
                            address,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}
