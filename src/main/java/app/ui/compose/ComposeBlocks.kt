/*
 * Renders one of seventeen small Compose fragments chosen by an integer index. Each fragment casts
 * a single untyped value to the type it expects and reads only that value's fields. The caller
 * builds a ComposeBlocks with the value and index, then calls the instance like a function inside
 * a composition. Nothing is kept between calls beyond what Compose itself remembers, such as the
 * log list's scroll position. Indexes 0 through 15 have their own branches and every other index
 * falls to the unsubscribe progress layout, so the value's runtime type must match the chosen
 * branch or the cast throws.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.SpamBlockedDomainEntity
import com.ixrovio.raiemail.data.local.entity.SpamDomainEntity
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.data.models.LegalDocSummary
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import app.compose.LocalLlmServiceState
import app.compose.VoiceSendConfirmation
import app.voice.EmailContextForVoice
import app.inbox.SummarySection
import app.mail.DomainCount
import app.newsletters.UnsubscribeStateReady
import app.pending.EmailAction
import app.icons.AppIconsHolder
import app.icons.AppIconsEntry
import app.avatar.DomainCountHolder
import app.avatar.avatarColor
import app.placeholders.accountPlaceholderIcon
import app.glyphs.Action
import app.symbols.`object`
import app.markers.bottom
import app.theme.iconTint
import app.theme.progressColor

/**
 * Composable content blocks; [index] selects the block and [value] is the data it shows.
 */
class ComposeBlocks(
    private val value: Any?,
    private val index: Int,
) {
    /**
     * Being an operator invoke, an instance is called as blocks() from composable code. The value
     * and index are fixed at construction, so changing either means building a new instance.
     */
    @Composable
    operator fun invoke() {
        // Index is never range-checked. Negative numbers and anything above 15 reach the else
        // branch and therefore need an UnsubscribeStateReady.
        when (index) {
            0 -> {
                // Casting to a non-null type means a null value throws here instead of rendering
                // an empty block. The same holds for every branch except 13 and 15.
                val summary = value as LegalDocSummary
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(
                        "What changed",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Text(
                        summary.summary,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            1 -> {
                val voiceContext = value as EmailContextForVoice
                Column(modifier = Modifier.padding(12.dp)) {
                    val from = voiceContext.email.from
                    // A null or blank sender header shows the literal Unknown. Otherwise a display
                    // name is preferred over the address.
                    val senderName = if (from != null && !from.isBlank()) {
                        // The pattern captures everything before the first angle bracket, which is
                        // then trimmed of whitespace and then of quotes. For a header shaped like
                        // "Support" <help@domain>, group 1 is "Support" with a trailing space, and
                        // the result is Support.
                        val match = Regex("^([^<]+)\\s*<").find(from)
                        val displayName = match?.groupValues?.get(1)?.trim()?.trim('"')
                        if (displayName != null && !displayName.isBlank()) {
                            displayName
                        } else {
                            // No display name: use the local part of the address
                            val address = from.substringAfter("<", from).substringBefore(">").trim()
                            (if (address.isBlank()) from.trim() else address).substringBefore("@")
                        }
                    } else {
                        "Unknown"
                    }
                    Text(
                        stringResource(R.string.voice_replying_to, senderName),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // A null summary still emits a Text, just an empty one, so the column keeps
                    // its second row.
                    Text(
                        voiceContext.email.summary ?: "",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            2 -> {
                val confirmation = value as VoiceSendConfirmation
                // The resource receives spokenName first and recipient second, so its placeholders
                // must follow that order.
                Text(stringResource(R.string.composefix_voice_confirm_text, confirmation.spokenName, confirmation.recipient))
            }
            3 -> {
                val tone = value as LocalLlmServiceState
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        tone.icon,
                        null,
                        modifier = Modifier.size(18.dp),
                        tint = tone.tint,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // This when has no else and is used as a value, which compiles only if these
                    // five cases cover every LocalLlmServiceState. A new state therefore needs a
                    // label here before the file builds.
                    val pill = when (tone) {
                        LocalLlmServiceState.ConnectedSuperPositive -> stringResource(R.string.compose_tone_super_positive)
                        LocalLlmServiceState.ConnectedPositive -> stringResource(R.string.compose_tone_positive)
                        LocalLlmServiceState.ConnectedNeutral -> stringResource(R.string.compose_tone_neutral)
                        LocalLlmServiceState.ConnectedNegative -> stringResource(R.string.compose_tone_negative)
                        LocalLlmServiceState.ConnectedNasty -> stringResource(R.string.compose_tone_super_nasty)
                    }
                    Text(pill)
                }
            }
            4 -> {
                val convTitle = value as ConversationEntity
                // The title is placed inside literal quotes, so an empty title renders as a pair
                // of empty quotes.
                Text("Are you sure you want to delete \"${convTitle.title}\"? This cannot be undone.")
            }
            5 -> {
                val holder = value as AppIconsHolder
                Text(holder.text)
            }
            6 -> {
                val entry = value as AppIconsEntry
                Text(entry.text)
            }
            7 -> {
                val section = value as SummarySection
                Column(modifier = Modifier.padding(14.dp)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            when {
                                // Keywords are tested in the order ACTION, INFO, BOTTOM with case
                                // ignored, so a title containing both ACTION and INFO gets the
                                // ACTION icon. A title with none of the words gets the same icon
                                // as BOTTOM.
                                section.title.contains("ACTION", ignoreCase = true) -> Action()
                                section.title.contains("INFO", ignoreCase = true) -> `object`()
                                section.title.contains("BOTTOM", ignoreCase = true) -> bottom()
                                else -> bottom()
                            },
                            null,
                            modifier = Modifier.size(16.dp),
                            tint = when {
                                section.title.contains("ACTION", ignoreCase = true) -> Color(0xFFFF5252)
                                section.title.contains("INFO", ignoreCase = true) -> Color(0xFF2196F3)
                                section.title.contains("BOTTOM", ignoreCase = true) -> Color(0xFF4CAF50)
                                else -> Color(0xFF2196F3)
                            },
                        )
                        Text(
                            section.title,
                            fontWeight = FontWeight.Bold,
                            color = when {
                                section.title.contains("ACTION", ignoreCase = true) -> Color(0xFFFF5252)
                                section.title.contains("INFO", ignoreCase = true) -> Color(0xFF2196F3)
                                section.title.contains("BOTTOM", ignoreCase = true) -> Color(0xFF4CAF50)
                                else -> MaterialTheme.colorScheme.onSurface
                            },
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        section.content,
                        color = MaterialTheme.colorScheme.onSurface,
                        lineHeight = MaterialTheme.typography.bodyMedium.fontSize * 1.15f,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            8 -> {
                val action = value as EmailAction
                // Underscores in the name become spaces and letter case is left as is, so
                // MARK_AS_READ shows as MARK AS READ.
                Text(action.name.replace("_", " "))
            }
            9 -> {
                // The cast is unchecked because of generic erasure. Only the List itself is
                // verified at runtime, so a list holding non-String elements fails later, when an
                // element is handed to Text.
                @Suppress("UNCHECKED_CAST")
                val lines = value as List<String>
                // fillMaxSize together with verticalScroll lets a long list scroll within the
                // space the parent gives. The scroll position is remembered at this point in the
                // composition.
                Column(
                    modifier = Modifier.fillMaxSize().padding(8.dp).verticalScroll(rememberScrollState())
                ) {
                    for (s in lines) {
                        // Each line is limited to one row and cut with an ellipsis, so long lines
                        // never wrap and every entry keeps one row of height.
                        Text(
                            s,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontFamily = FontFamily.Monospace,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            10 -> {
                val domain = value as SpamBlockedDomainEntity
                // The resource text is fetched first and then passed through String.format with
                // the domain as the only argument, so its placeholder must accept that string.
                Text(stringResource(R.string.blacklist_unblock_desc).format(domain.domain))
            }
            11 -> {
                val spamDomain = value as SpamDomainEntity
                // This works the same way as the unblock text above, with the spam domain's name
                // as the single format argument.
                Text(stringResource(R.string.spam_remove_desc).format(spamDomain.domain))
            }
            12 -> {
                val domainCount = value as DomainCount
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(domainCount.domain, style = MaterialTheme.typography.bodyMedium)
                    // count goes in as a format argument of a plain string resource, not a plural
                    // one, so the wording does not change between one and many.
                    Text(
                        stringResource(R.string.smart_box_emails_count, domainCount.count),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            13 -> {
                Text(
                    if (value as Long? == null) stringResource(R.string.smart_box_new) else stringResource(R.string.smart_box_edit),
                    fontWeight = FontWeight.Bold,
                )
            }
            14 -> {
                val vm = value as SubscriptionViewModel
                // The button's only effect is calling clearError on the view model. Its label is
                // the platform's built-in OK string.
                TextButton(onClick = { vm.clearError() }) {
                    Text(stringResource(android.R.string.ok))
                }
            }
            15 -> {
                // The nullable cast lets null through, and null selects the placeholder icon
                // instead of throwing.
                val account = value as DomainCountHolder?
                if (account != null) {
                    Box(
                        modifier = Modifier.size(24.dp).clip(CircleShape).background(avatarColor(account.colorKey))
                    )
                } else {
                    Icon(accountPlaceholderIcon(), null, tint = iconTint())
                }
            }
            else -> {
                val state = value as UnsubscribeStateReady
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The resource receives 1 and the title as its two format arguments.
                    Text(
                        stringResource(R.string.unsubscribe_of, 1, state.title),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        state.body,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Passing progress as a lambda lets the indicator read state.progress when it
                    // draws. Material3 treats this value as a fraction between 0 and 1.
                    LinearProgressIndicator(
                        progress = { state.progress },
                        modifier = Modifier.fillMaxWidth(),
                        color = progressColor(),
                    )
                }
            }
        }
    }
}
