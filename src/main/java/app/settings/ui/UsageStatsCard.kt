/*
 * Draws one of two usage summaries from a UsageStatsResponse, chosen by an integer variant.
 * Variant 0 gives the monthly quota view, with used-versus-limit counts and progress bars for
 * requests and tokens. Any other value gives the 30-day totals, listed through AnalyticsStatRow.
 * Both views only read the response and hold no state of their own.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsStatRow
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.UsageStatsResponse

/**
 * Declared on ColumnScope, so it can only be called inside a column-like parent; each branch still
 * builds its own Column with 16 dp padding. Only 0 is matched explicitly, so negative or larger
 * variants all fall through to the 30-day view.
 */
@Composable
fun ColumnScope.UsageStatsCard(
    variant: Int,
    stats: UsageStatsResponse
) {
    when (variant) {
        0 -> {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    stringResource(R.string.settings_monthly_quota),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        stringResource(R.string.settings_requests),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The %,d pattern inserts the default locale's grouping separators, so 12345
                    // used of 100000 reads "12,345 / 100,000" in an English locale; both values
                    // must be integral for %d.
                    Text(
                        "%,d / %,d".format(
                            stats.quota.requestsUsed,
                            stats.quota.requestsPerMonth
                        ),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Converting the numerator to Float forces float division, so 250 of 1000 gives
                // 0.25 rather than integer 0. The clamp keeps overuse in range: 1200 of 1000 gives
                // 1.2, drawn as a full bar. A zero limit with positive usage gives an infinite
                // quotient, which the clamp also turns into 1.
                LinearProgressIndicator(
                    progress = (stats.quota.requestsUsed.toFloat() / stats.quota.requestsPerMonth).coerceIn(
                        0f,
                        1f
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    color = colorAccent
                )
                // The localized resource text serves as the format pattern, with the remaining
                // count as its only argument, so each translation decides where the number goes.
                Text(
                    stringResource(R.string.settings_remaining).format(stats.quota.requestsRemaining),
                    color = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        stringResource(R.string.settings_tokens),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        "%,d / %,d".format(stats.quota.tokensUsed, stats.quota.tokensPerMonth),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Uses the same float division and 0–1 clamp as the requests bar, applied to token
                // usage against the monthly token limit.
                LinearProgressIndicator(
                    progress = (stats.quota.tokensUsed.toFloat() / stats.quota.tokensPerMonth).coerceIn(
                        0f,
                        1f
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    color = colorAccent
                )
                // Remaining tokens use the same settings_remaining pattern as remaining requests.
                Text(
                    stringResource(R.string.settings_remaining).format(stats.quota.tokensRemaining),
                    color = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        else -> {
            // Unlike the quota view, these figures are rendered with toString and carry no
            // grouping separators, so 12345 is shown as "12345".
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    stringResource(R.string.settings_last_30_days),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(12.dp))
                AnalyticsStatRow(
                    stringResource(R.string.settings_total_requests),
                    stats.stats30Days.totalRequests.toString()
                )
                AnalyticsStatRow(
                    stringResource(R.string.settings_tokens_in),
                    stats.stats30Days.totalTokensIn.toString()
                )
                AnalyticsStatRow(
                    stringResource(R.string.settings_tokens_out),
                    stats.stats30Days.totalTokensOut.toString()
                )
                AnalyticsStatRow(
                    stringResource(R.string.settings_total_tokens),
                    stats.stats30Days.totalTokens.toString()
                )
                // A literal "ms" suffix is appended to the raw number instead of being taken from
                // a string resource, so it is the same in every locale; for example, 850 becomes
                // "850ms".
                AnalyticsStatRow(
                    stringResource(R.string.settings_avg_response_time),
                    "${stats.stats30Days.avgDurationMs}ms"
                )
            }
        }
    }
}
