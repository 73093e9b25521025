/*
 * Renders the AI summary for an email as a card with three stacked sections: a header row with a
 * title picked from mode and five icon actions, the summary text, and a footer with a feedback
 * menu, an optional sources menu and an info button. The card holds no summary data of its own and
 * sends every user action up through the callback parameters. The only state it keeps is whether
 * each dropdown menu is open, and that state lives in remembered Compose state inside the footer.
 */
package app.email.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import app.email.detail.ComposeSlots
import theme.aiIconTint

/**
 * Compose helper for the AI summary card used in email detail.
 */
@Composable
fun AiSummaryCard(
    summaryText: String,
    mode: String,
    onRetry: () -> Unit,
    onExpandDetails: () -> Unit,
    onReportIssue: (String) -> Unit,
    onThumbsUp: () -> Unit,
    onThumbsDown: () -> Unit,
    state: SummaryState,
    hasDetails: Boolean,
    onSummaryInfo: () -> Unit,
    onFeedbackGood: () -> Unit,
    onFeedbackBad: () -> Unit,
    onFeedbackReport: () -> Unit,
    onShowSources: () -> Unit,
    onHideSources: () -> Unit,
    onSourcesSettings: () -> Unit
) {
    Card {
        // The 12dp padding insets every section from the card edge, and wrapContentHeight lets the
        // card grow with the length of the summary text.
        Column(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Header: title and actions
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The outer row uses SpaceBetween, so this title group sits at the start and the
                // action group is pushed to the end.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Passing a null contentDescription marks this icon as decorative, so
                    // accessibility services skip it and read only the title text.
                    Icon(
                        imageVector = ComposeSlots.icon(),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = aiIconTint()
                    )
                    // Only the exact strings "local" and "cloud" pick a specific title, so a value
                    // with different case, such as "Local", falls through to the generic
                    // ai_summary title.
                    val summaryTitle = when (mode) {
                        "local" -> stringResource(R.string.ai_rai_secure_summary)
                        "cloud" -> stringResource(R.string.ai_rai_online_summary)
                        else -> stringResource(R.string.ai_summary)
                    }
                    Text(
                        text = summaryTitle,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelMedium
                    )
                }

                // Header actions: Retry / Expand details / Report / Thumbs up / Thumbs down
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each of the five header buttons is fixed at 24dp, so the row keeps the same
                    // width whatever icons are drawn inside.
                    IconButton(
                        onClick = onRetry,
                        modifier = Modifier.size(24.dp)
                    ) {
                        // The current state is passed only to the icon, while the button itself
                        // always calls onRetry, whatever the state is.
                        SummaryRetryIcon(state)
                    }

                    IconButton(
                        onClick = onExpandDetails,
                        modifier = Modifier.size(24.dp)
                    ) {
                        SummaryDetailsIcon(state)
                    }

                    // The lambda reads summaryText when it runs, so the callback gets the text
                    // this composition is showing.
                    IconButton(
                        onClick = { onReportIssue(summaryText) },
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(imageVector = Icons.Default.Warning, contentDescription = null)
                    }

                    IconButton(
                        onClick = onThumbsUp,
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(imageVector = Icons.Default.ThumbUp, contentDescription = null)
                    }

                    IconButton(
                        onClick = onThumbsDown,
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(imageVector = Icons.Default.ThumbDown, contentDescription = null)
                    }
                }
            }

            // This 8dp gap and the one after the body keep the three sections evenly spaced.
            Spacer(modifier = Modifier.height(8.dp))

            // Main summary body
            Text(
                text = summaryText,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Footer: feedback menu, optional sources menu and info button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This flag starts false on first composition and survives recomposition. Because
                // it uses remember rather than rememberSaveable, it is reset when the composable
                // leaves the composition or the activity is recreated.
                var feedbackMenuExpanded by remember { mutableStateOf(false) }
                // The Box gives the DropdownMenu an anchor, so the menu opens next to the button
                // that toggled it.
                Box {
                    TextButton(
                        onClick = { feedbackMenuExpanded = true },
                        modifier = Modifier.height(28.dp),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
                    ) {
                        // The button always shows the ai_feedback_good label, even though tapping
                        // it opens a menu with all three feedback choices.
                        Text(text = stringResource(R.string.ai_feedback_good))
                    }
                    DropdownMenu(
                        expanded = feedbackMenuExpanded,
                        onDismissRequest = { feedbackMenuExpanded = false }
                    ) {
                        // The three feedback callbacks are passed by position, so swapping their
                        // order here would change which action each menu item fires.
                        SummaryMenuItems(
                            onFeedbackGood,
                            onFeedbackBad,
                            onFeedbackReport,
                            onDismiss = { feedbackMenuExpanded = false }
                        )
                    }
                }

                // When hasDetails turns false, this block and its remembered flag leave the
                // composition. If hasDetails later becomes true again, the sources menu starts
                // closed.
                if (hasDetails) {
                    Spacer(modifier = Modifier.width(4.dp))
                    var sourcesMenuExpanded by remember { mutableStateOf(false) }
                    Box {
                        TextButton(
                            onClick = { sourcesMenuExpanded = true },
                            modifier = Modifier.height(28.dp),
                            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
                        ) {
                            Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                        }
                        DropdownMenu(
                            expanded = sourcesMenuExpanded,
                            onDismissRequest = { sourcesMenuExpanded = false }
                        ) {
                            // The sources menu reuses the same item composable as the feedback
                            // menu, now wired to the show, hide and settings callbacks in that
                            // order. Dismissing it closes only this menu.
                            SummaryMenuItems(
                                onShowSources,
                                onHideSources,
                                onSourcesSettings,
                                onDismiss = { sourcesMenuExpanded = false }
                            )
                        }
                    }
                }

                // This spacer is drawn even when the sources menu is hidden, so the info button
                // always stays 4dp away from the button before it.
                Spacer(modifier = Modifier.width(4.dp))

                TextButton(
                    onClick = onSummaryInfo,
                    modifier = Modifier.height(28.dp),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
                ) {
                    Icon(imageVector = Icons.Default.Info, contentDescription = null)
                }
            }
        }
    }
}
