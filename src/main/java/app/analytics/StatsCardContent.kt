/*
 * Draws a productivity card from two numbers the caller supplies: minutes saved and an AI usage
 * streak. A header sits above a full-width row that is split into two equal-weight columns, each
 * stacking an icon, a bold value and a small label. The saved time is shortened to minutes, hours
 * or days before display. The streak column changes its icon style and color depending on whether
 * the streak is positive. The composable keeps no state, so it redraws only from its arguments.
 */
package app.analytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

/**
 * Stats card with time saved and streak metrics.
 */
@Composable
fun StatsCardContent(
    minutesSaved: Long,
    aiStreak: Int,
) {
    // The padding goes on the outer column, so the header and the row share the same 16dp inset.
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Text(
            text = stringResource(R.string.analytics_productivity),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        
        // Both child columns use weight 1f, so each takes half of the width left after the 16dp
        // gap, however long its text is.
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Time Saved
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                androidx.compose.material3.Icon(
                    imageVector = Icons.Filled.Timer,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Picks the largest unit that fits and shows at most two parts, so minutes are
                // dropped at day scale: 45 gives "45m", 125 gives "2h 5m", and 1500 gives "1d 1h",
                // losing the leftover minute. Zero and negative values fall into the first branch.
                val timeText = when {
                    minutesSaved < 60 -> "${minutesSaved}m"
                    minutesSaved < 60 * 24 -> "${minutesSaved / 60}h ${minutesSaved % 60}m"
                    else -> "${minutesSaved / (60 * 24)}d ${(minutesSaved % (60 * 24)) / 60}h"
                }
                Text(
                    text = timeText,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = stringResource(R.string.analytics_time_saved),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            
            // AI Usage Streak
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only a streak above zero gets the filled icon and the fixed highlight color.
                // Zero or a negative count gets the outlined icon in the muted variant color,
                // which matches the value text below.
                androidx.compose.material3.Icon(
                    imageVector = if (aiStreak > 0) Icons.Filled.LocalFireDepartment else Icons.Outlined.LocalFireDepartment,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = if (aiStreak > 0) Color(0xFFFFD700) else MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The streak count is passed as the format argument of the days string resource,
                // so the resource decides the wording around the number.
                Text(
                    text = stringResource(R.string.analytics_days, aiStreak),
                    color = if (aiStreak > 0) Color(0xFFFFD700) else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = stringResource(R.string.analytics_ai_streak),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
