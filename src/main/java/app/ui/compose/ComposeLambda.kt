/*
 * Renders one of several small Compose fragments picked by an integer `kind`, with one untyped
 * `captured` value as that fragment's data. Most branches cast `captured` to the type they need,
 * so the kind and the captured value must be paired correctly when the object is built. The
 * fragments are an email header card, a feature row, a tour coachmark, an account-type row,
 * several toolbar icon buttons that call view-model methods, button labels, and analytics cards.
 * Only `invoke` does any work: it reads `kind` on each composition and emits the matching UI into
 * the caller's layout scope.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.analytics.AnalyticsSlots
import app.analytics.AnalyticsStatRow
import app.analytics.EmailStats
import app.attachment.ProtocolType
import app.email.detail.ComposeSlots
import app.email.detail.FeatureItem
import app.settings.ui.SpamListSlots
import app.settings.ui.SpamManageSlots
import app.subscription.PlanType
import app.subscription.PremiumColor
import app.subscription.ProColor
import app.ui.coachmark.CoachmarkOverlay
import app.ui.tour.TourState
import app.ui.util.HtmlDecoder

/**
 * Composable lambda whose body is selected by [kind].
 */
class ComposeLambda(val captured: Any?, val kind: Int) {
    /**
     * Emits the fragment for `kind` on each recomposition and ignores `scope`. A cast branch
     * throws if `captured` is null or of another type, except branch 8, which accepts null.
     */
    @Composable
    operator fun invoke(scope: Any?) {
        // Every `kind` other than 0 through 10, including negative values, falls to the final
        // branch.
        when (kind) {
            0 -> {
                // Only an exact equality match with UPDATE gives "Sign out"; any other value, null
                // included, gives "Decline".
                Text(if (captured == SpamViewModelAction.UPDATE) "Sign out" else "Decline")
            }
            1 -> {
                // The header card shows the decoded subject, the sender, any recipients, and the
                // send time, plus a badge when the email is unread.
                val email = captured as EmailEntity
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(
                        HtmlDecoder.decodeHtmlEntities(email.subject),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.size(16.dp))
                        // The string resource is used as a format pattern, and the sender address
                        // is substituted into it.
                        Text(
                            String.format(stringResource(R.string.email_from_label), email.fromAddress),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The recipients row is shown only when `toAddresses` is non-null and has a
                    // non-whitespace character; otherwise nothing, not even the spacer, is
                    // emitted.
                    email.toAddresses?.takeIf { it.isNotBlank() }?.let { toList ->
                        Spacer(Modifier.height(4.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Default.People, contentDescription = null, modifier = Modifier.size(16.dp))
                            Text(
                                String.format(stringResource(R.string.email_to_label), toList),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Default.Schedule, contentDescription = null, modifier = Modifier.size(16.dp))
                        // `dateEpoch` goes to `Date(long)`, so it is read as milliseconds since
                        // the epoch. The pattern gives an abbreviated month, day and year, a
                        // literal "at", then 12-hour time with an AM/PM marker. Month names and
                        // the marker follow the device's default locale, and a new formatter is
                        // built on every recomposition.
                        Text(
                            SimpleDateFormat("MMM d, yyyy 'at' h:mm a", Locale.getDefault()).format(Date(email.dateEpoch)),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The badge sits in a small error-coloured surface. Its inner content comes
                    // from `ComposeSlots.unreadBadge`.
                    if (email.isUnread) {
                        Spacer(Modifier.height(4.dp))
                        Surface(
                            shape = MaterialTheme.shapes.small,
                            color = MaterialTheme.colorScheme.error,
                            content = ComposeSlots.unreadBadge
                        )
                    }
                }
            }
            2 -> {
                val item = captured as FeatureItem
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon and the title share `item.color`, while the description uses the
                    // theme's muted on-surface colour.
                    Icon(item.icon, contentDescription = null, modifier = Modifier.size(32.dp), tint = item.color)
                    // Weight 1 makes the text column take all the width left after the 32dp icon
                    // and the 12dp gap.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            stringResource(item.titleRes),
                            color = item.color,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            stringResource(item.descriptionRes),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            3 -> {
                val tourState = captured as TourState
                // With an index outside the list, the step is null, so nothing is drawn and the
                // tour overlay disappears.
                val step = tourState.steps.value.getOrNull(tourState.currentIndex)
                if (step != null) {
                    val current = tourState.steps.value.getOrNull(tourState.currentIndex)
                    // Bounds are looked up by the step's `targetKey`. If the target has not
                    // reported bounds yet, `targetRect` stays null and the overlay is drawn
                    // without a target rectangle.
                    val bounds = current?.let { tourState.targetBounds[it.targetKey] }
                    // Target bounds relative to the tour's root
                    val targetRect = if (bounds != null) {
                        // Each edge is moved into the tour root's coordinate space by subtracting
                        // the root's offset. For example, a left edge of 100 with a root x-offset
                        // of 20 becomes 80.
                        Rect(
                            bounds.left - tourState.rootOffset.value.x,
                            bounds.top - tourState.rootOffset.value.y,
                            bounds.right - tourState.rootOffset.value.x,
                            bounds.bottom - tourState.rootOffset.value.y
                        )
                    } else {
                        null
                    }
                    // The overlay gets the current index and the step count for progress display.
                    // It gets method references to `next` and `skip` so its buttons move the same
                    // `TourState` forward.
                    CoachmarkOverlay(
                        targetRect,
                        step,
                        tourState.currentIndex,
                        tourState.steps.value.size,
                        tourState::next,
                        tourState::skip
                    )
                }
            }
            4 -> {
                val accType = captured as ProtocolType
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(accType.displayName, style = MaterialTheme.typography.titleSmall)
                        // Conditions are checked in order, so GMAIL and EXCHANGE always get their
                        // fixed subtitles even if they also have hosts. Any other type shows its
                        // IMAP host only when both IMAP and SMTP hosts are set; otherwise it shows
                        // the manual-configuration text.
                        val subtitle = when {
                            accType == ProtocolType.GMAIL -> stringResource(R.string.add_account_sign_in_google)
                            accType == ProtocolType.EXCHANGE -> stringResource(R.string.add_account_autodiscover)
                            // The `?: ""` never takes effect, because the condition has already
                            // checked that `imapHost` is non-null.
                            accType.imapHost != null && accType.smtpHost != null -> accType.imapHost ?: ""
                            else -> stringResource(R.string.settings_manual_configuration)
                        }
                        Text(
                            subtitle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Icon(
                        Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            5 -> {
                val vm = captured as SpamListViewModel
                // Tapping the button clears the search on the spam-list view model; the icon comes
                // from `SpamListSlots`.
                IconButton(onClick = {
                    vm.clearSearch()
                }, content = SpamListSlots.actionIcon)
            }
            6 -> {
                val vm = captured as SpamManageViewModel
                // This is the same behaviour as branch 5, for the spam-management view model with
                // its own icon slot.
                IconButton(onClick = {
                    vm.clearSearch()
                }, content = SpamManageSlots.actionIcon)
            }
            7 -> {
                // The icon, spacer and text are emitted straight into the caller's scope, so this
                // branch expects to sit in a horizontal container such as a button row.
                Icon(Icons.Default.Check, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                // A null capture selects the create label, and any non-null value selects the save
                // label. This relies on the caller passing the edited item, or null for a new one.
                val isEdit = if (captured == null) R.string.smart_box_create else R.string.smart_box_save
                Text(stringResource(isEdit))
            }
            8 -> {
                // This is a nullable cast, so null is allowed here, unlike the other typed
                // branches.
                val plan = captured as PlanType?
                Text(
                    stringResource(R.string.plan_continue_current),
                    color = when (plan) {
                        PlanType.PRO -> ProColor
                        PlanType.PREMIUM -> PremiumColor
                        else -> Color.White
                    },
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            9 -> {
                val vm = captured as AnalyticsViewModel
                // Tapping the button reloads analytics through the view model; the icon comes from
                // `AnalyticsSlots`.
                IconButton(onClick = { vm.loadAnalytics() }, content = AnalyticsSlots.actionIcon)
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val catsMap = captured as Map<String, Int>
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(R.string.analytics_categories),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium)
                    Spacer(
                        modifier = Modifier.height(12.dp))
                    // Only the first five entries are shown, in the map's own iteration order, so
                    // which five appear depends on how the caller built the map. An empty map
                    // shows just the heading and the spacer.
                    val categoryLabels = catsMap.entries.take(5).map { (key, count) ->
                        val label = when (key.lowercase()) {
                            "verification" -> stringResource(R.string.category_verification)
                            "code" -> stringResource(R.string.category_code)
                            "social" -> stringResource(R.string.category_social_tag)
                            "finance" -> stringResource(R.string.category_finance_tag)
                            "promotion" -> stringResource(R.string.category_promotion)
                            "update" -> stringResource(R.string.category_update)
                            "newsletter" -> stringResource(R.string.category_newsletter)
                            "meeting" -> stringResource(R.string.category_meeting)
                            "order" -> stringResource(R.string.category_order)
                            "forum" -> stringResource(R.string.category_forum)
                            "unread" -> stringResource(R.string.category_unread)
                            "important" -> stringResource(R.string.category_important)
                            "security" -> stringResource(R.string.category_security)
                            else -> key.replaceFirstChar { it.uppercase() }
                        }
                        label to count
                    }
                    // Each category becomes one full-width row, with the label on the left and its
                    // count in a small primary-container chip on the right.
                    categoryLabels.forEach { (label, count) ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(label, style = MaterialTheme.typography.bodyMedium)
                            Surface(
                                shape = MaterialTheme.shapes.small,
                                color = MaterialTheme.colorScheme.primaryContainer
                            ) {
                                Text(count.toString())
                            }
                        }
                    }
                }
            }
            else -> {
                // This catch-all branch expects `EmailStats`, so any unlisted kind paired with
                // another captured type throws here.
                val stats = captured as EmailStats
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        stringResource(R.string.analytics_today_activity),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(12.dp))
                    // Each counter is shown as its plain decimal string, with no formatting or
                    // capping, through the shared `AnalyticsStatRow` layout.
                    AnalyticsStatRow(stringResource(R.string.analytics_emails_received), stats.emailsReceivedToday.toString())
                    AnalyticsStatRow(stringResource(R.string.analytics_emails_sent), stats.emailsSentToday.toString())
                    AnalyticsStatRow(stringResource(R.string.analytics_ai_actions), stats.aiActionsToday.toString())
                }
            }
        }
    }
}
