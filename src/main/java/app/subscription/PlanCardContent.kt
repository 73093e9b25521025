/*
 * Lays out one plan option as a padded column: a tinted savings badge when there is a saving, then
 * the name, the price, a per-month line, and a circular check mark when selected. Every value
 * comes from the constructor, so the card changes only when a new instance is built. The selected
 * flag switches each text colour between the accent colour and translucent white. Cent amounts
 * become dollar strings inline, by integer division and remainder by 100.
 */
package app.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

/**
 * Card content for one subscription plan: an optional savings badge,
 * the plan name, the price, the per-month label and a check mark when
 * [selected] is true. Prices are given in cents.
 */
internal class PlanCardContent(
    private val savingsPercent: Int?,
    private val accentColor: Color,
    private val selected: Boolean,
    private val name: String,
    private val priceCents: Int,
    private val monthlyPriceCents: Int?
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // Savings badge, only for a positive percentage.
            if (savingsPercent != null && savingsPercent > 0) {
                // Clip comes before background so the 20%-alpha accent tint follows the rounded
                // corners. Padding comes after background, so the spacing sits inside the tinted
                // area.
                Box(
                        modifier =
                                Modifier.clip(RoundedCornerShape(4.dp))
                                        .background(accentColor.copy(alpha = 0.2f))
                                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    // The plan_save resource is used as a format pattern whose only argument is
                    // savingsPercent. For example, 20 fills the pattern's placeholder with 20.
                    Text(
                            text = stringResource(R.string.plan_save).format(savingsPercent),
                            color = accentColor,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                    )
                }
                // The spacer is inside the if, so no gap is left above the name when the badge is
                // hidden for a null, zero or negative percentage.
                Spacer(modifier = Modifier.height(8.dp))
            }
            // Unselected names are white at 70% alpha, dimmer than the unselected price, which is
            // full white.
            Text(
                    text = name,
                    color = if (selected) accentColor else Color.White.copy(alpha = 0.7f),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Main price, formatted as dollars and cents.
            Text(
                    text = "$${priceCents / 100}.${(priceCents % 100).toString().padStart(2, '0')}",
                    color = if (selected) accentColor else Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium
            )
            // "per month" label, with the monthly amount when it is known.
            Text(
                    text =
                            monthlyPriceCents?.let {
                                // This uses the same formatting as the main price. For 1999, 1999
                                // / 100 = 19 and 1999 % 100 = 99, giving "$19.99". For 905, the
                                // remainder 5 is padded to "05", giving "$9.05". When
                                // monthlyPriceCents is null, the elvis falls back to the plain
                                // plan_per_month text with no amount.
                                stringResource(R.string.plan_per_month_amount).format(
                                        "$${it / 100}.${(it % 100).toString().padStart(2, '0')}"
                                )
                            } ?: stringResource(R.string.plan_per_month),
                    color = if (selected) accentColor.copy(alpha = 0.7f) else Color.White.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall
            )
            // The check circle is drawn only for the selected card and aligned to the column's
            // end. Unselected cards reserve no space for it, so they are 24dp shorter.
            if (selected) {
                Box(
                        modifier =
                                Modifier.align(Alignment.End)
                                        .size(24.dp)
                                        .clip(CircleShape)
                                        .background(accentColor),
                        contentAlignment = Alignment.Center
                ) {
                    // The 16dp icon is centred in the 24dp accent-filled circle and tinted black
                    // on that fill.
                    Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = "Selected",
                            modifier = Modifier.size(16.dp),
                            tint = Color.Black
                    )
                }
            }
        }
    }
}
