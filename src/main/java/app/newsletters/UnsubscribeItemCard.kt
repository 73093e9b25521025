/*
 * Draws one newsletter sender as a card. The main row holds an optional selection checkbox, a
 * leading status icon, the sender's name, sample subject and read statistics, and a trailing
 * action. Below that row, only while this sender is loading, a progress bar and a status line are
 * built from the SyncState subtype. The whole card is clickable, with a tap routed to onToggle and
 * a long press to onLongPress. The caller's handlers decide whether each event applies in the
 * current mode. Every value comes in as a parameter, and the only state the card keeps is a
 * remembered date formatter.
 */
package app.newsletters

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.drafting.SyncState
import app.drafting.ClickingElement
import app.drafting.ErrorSyncState
import app.drafting.FailedState
import app.drafting.FinishedState
import app.drafting.NeedsUserAction
import app.drafting.RunningState
import app.theme.accentColor
import app.theme.checkboxColors
import app.theme.progressColor
import com.ixrovio.raiemail.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UnsubscribeItem(
    info: NewsletterSender,
    isLoading: Boolean,
    isSelected: Boolean,
    showToggle: Boolean,
    isDone: Boolean,
    state: SyncState?,
    onAction: () -> Unit,
    onLinkClick: (NewsletterSender) -> Unit,
    onLongPress: () -> Unit,
    onToggle: () -> Unit
) {
    // remember has no keys, so the formatter and its locale are fixed until the card leaves
    // composition. The pattern prints an abbreviated month name, a zero-padded day and a
    // four-digit year.
    val dateFormat = remember { SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()) }

    // Tap and long press fire in both modes. In the wiring from NewsletterItem, the toggle handler
    // does nothing outside selection mode and the long-press handler does nothing inside it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onToggle, onLongClick = onLongPress)
    ) {
        val unsubscribeInfo = info.unsubscribeInfo
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox ignores the new checked value and only calls onToggle, so its tick
                // always follows the isSelected that the caller passes in.
                if (showToggle) {
                    // Only senders with an unsubscribe link can be selected
                    Checkbox(
                        checked = isSelected,
                        onCheckedChange = { onToggle() },
                        enabled = unsubscribeInfo != null,
                        colors = checkboxColors()
                    )
                    Spacer(Modifier.width(8.dp))
                }
                // isLoading is checked first, so a sender that is both loading and done shows the
                // spinner and not the check mark.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = progressColor(),
                        strokeWidth = 2.dp
                    )
                    Spacer(Modifier.width(8.dp))
                } else if (isDone) {
                    Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = stringResource(R.string.unsubscribe_done),
                        modifier = Modifier.size(20.dp),
                        tint = accentColor()
                    )
                    Spacer(Modifier.width(8.dp))
                }
                // weight(1f) gives this column whatever width is left over, so long names and
                // subjects are cut off with an ellipsis instead of pushing the trailing action off
                // the card.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    val unreadCount = info.unreadCount
                    // When senderName is null, the email is shown in its place.
                    Text(
                        text = info.senderName ?: info.senderEmail,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = info.sampleSubject,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // For example, 3 unread, 12 read gives "3 unread • 12 read • Last: " followed
                    // by the date, and 0 unread gives "12 read • Last: " followed by the date. The
                    // unread part is dropped whenever the count is not positive.
                    val stats = buildString {
                        if (unreadCount > 0) {
                            append("$unreadCount unread • ")
                        }
                        append("${info.readCount} read • ")
                        // Date(Long) reads lastEmailDate as milliseconds since the epoch.
                        append("Last: " + dateFormat.format(Date(info.lastEmailDate)))
                    }
                    // The accent color marks senders that still have unread mail, and all others
                    // use the muted outline color.
                    val statsColor = if (unreadCount > 0) {
                        accentColor()
                    } else {
                        MaterialTheme.colorScheme.outline
                    }
                    Text(
                        text = stats,
                        color = statsColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                Spacer(Modifier.width(8.dp))
                // The trailing action is hidden in selection mode. Outside it, isDone is checked
                // before isLoading, the reverse of the leading icon's order, so a row that is both
                // shows the done badge.
                if (!showToggle) {
                    if (isDone) {
                        Surface(
                            shape = MaterialTheme.shapes.small,
                            color = MaterialTheme.colorScheme.primaryContainer
                        ) {
                            Text(
                                text = stringResource(R.string.unsubscribe_done),
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    } else if (isLoading) {
                        // While this sender is loading, the unsubscribe button is replaced by a
                        // text button that passes the sender to onLinkClick and does not call
                        // onAction again.
                        TextButton(
                            onClick = { onLinkClick(info) },
                            contentPadding = PaddingValues(horizontal = 8.dp)
                        ) {
                            Text(stringResource(R.string.unsubscribe_link))
                        }
                    } else if (unsubscribeInfo != null) {
                        // The button appears only when the sender has unsubscribe info, and it
                        // runs onAction.
                        Button(
                            onClick = onAction,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.errorContainer,
                                contentColor = MaterialTheme.colorScheme.onErrorContainer
                            ),
                            contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp)
                        ) {
                            Text(stringResource(R.string.unsubscribe_link))
                        }
                    } else {
                        // Senders with no unsubscribe info get a muted label and no way to act on
                        // them.
                        Text(
                            text = stringResource(R.string.unsubscribe_no_link),
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }

            // NewsletterItem passes a null state for every row that is not processing, so only the
            // loading row can reach the status section.
            if (isLoading) {
                if (state != null) {
                    // RunningState and ErrorSyncState both show the analyzing text.
                    // ClickingElement builds its text inline from the element name.
                    // NeedsUserAction and FailedState insert their reason or error into a string
                    // resource. Any other subtype maps to an empty string.
                    val statusText = when (state) {
                        is RunningState -> stringResource(R.string.unsubscribe_analyzing)
                        is ErrorSyncState -> stringResource(R.string.unsubscribe_analyzing)
                        is ClickingElement -> "Clicking ${state.elementName}..."
                        is FinishedState -> stringResource(R.string.unsubscribe_done)
                        is NeedsUserAction -> stringResource(R.string.unsubscribe_needs_help, state.reason)
                        is FailedState -> stringResource(R.string.unsubscribe_failed, state.error)
                        else -> ""
                    }
                    // An empty status hides both the bar and the text. The bar has no progress
                    // value, so it keeps animating even for finished or failed states.
                    if (statusText.isNotEmpty()) {
                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth(),
                            color = progressColor()
                        )
                        Text(
                            text = statusText,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = accentColor(),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}
