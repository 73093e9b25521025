/*
 * Builds the e-mail detail screen in Jetpack Compose. EmailDetailScreen collects the view model's
 * state flows into Compose state and runs launched effects that load the message, open reply,
 * reply-all or forward modes, share text, request summaries and scroll to the composer. It then
 * hands the values down to EmailDetailContent, which stacks a header card, an optional AI summary,
 * the body, attachments, a thread ordered by time, and the reply composer. The body is shown as
 * plain text, as cleaned text, or in a WebView fed by rememberRenderedHtml. User actions travel
 * back up as lambdas that call view-model methods. The shown WebView is kept in a holder so
 * leaveScreen can pause it on exit and the dispose effect can destroy it.
 */
package app.email.detail

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity
import com.ixrovio.raiemail.data.models.UnsubscribeInfo
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import components.AppScaffold
import components.ConfirmDialog
import components.cardBorderColor
import components.cardContainerColor
import drawer.drawerItems
import html.CleanedContent
import html.LastViewedEmail
import html.cachedRenderedHtml
import html.cleanContent
import html.isHtmlContent
import html.renderHtml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.Screen
import sheets.MenuEntry
import sheets.MoveEmailSheet
import sheets.MoveTarget
import theme.accountThemeColors
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

/**
 * A set backed by a WeakHashMap, so it holds its members weakly. An object added here is not kept
 * alive by the set, and its entry disappears once the garbage collector reclaims the object.
 * Membership uses the objects' equals and hashCode. The set is not synchronised, so access from
 * several threads needs outside locking.
 */
val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

/**
 * Shows at most one of three forms of the summary area, checked in order: a progress card while
 * summarizing, a Summarize button when there is no summary and the mode is OPTIONAL, or the
 * summary card with its note and icons. With mode ALWAYS_ON, no summary and no summarizing in
 * progress, the else branch draws nothing. The button therefore only appears under OPTIONAL.
 */
@Composable
fun AiSummarySection(
    summary: String?,
    summaryNote: String?,
    isSummarizing: Boolean,
    isAiEnabled: Boolean,
    isCleanView: Boolean,
    isSummaryHidden: Boolean,
    summaryState: SummaryState?,
    aiSummaryMode: String?,
    extendedActionsEnabled: Boolean,
    onSummarize: () -> Unit,
    onRegenerateSummary: () -> Unit,
    onCopySummary: () -> Unit,
    onShareSummary: (String) -> Unit,
    onExpandSummary: () -> Unit,
    onCollapseSummary: () -> Unit,
    onRateSummaryUp: () -> Unit,
    onRateSummaryDown: () -> Unit,
    onReportSummary: () -> Unit,
    onTranslateSummary: () -> Unit,
    onSummarySettings: () -> Unit,
    onHideSummary: () -> Unit,
    onDisableSummaries: () -> Unit
) {
    // Nothing is shown in the clean view, without AI, when hidden or when summaries are switched off
    if (isCleanView || !isAiEnabled || isSummaryHidden || aiSummaryMode == "ALWAYS_OFF") {
        return
    }
    when {
        // isSummarizing is tested first, so a summary that already exists is replaced by the
        // progress card until summarizing ends.
        isSummarizing -> Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            colors = CardDefaults.cardColors(containerColor = cardContainerColor().copy(alpha = 0.5f))
        ) {
            Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = "Summarizing…", style = MaterialTheme.typography.bodyMedium)
            }
        }

        // Reached only when not summarizing. A null summary under any mode other than OPTIONAL
        // falls through to the else branch and shows nothing.
        summary == null && aiSummaryMode == "OPTIONAL" -> OutlinedButton(
            onClick = onSummarize,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            contentPadding = PaddingValues(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp)
        ) {
            Text(text = "Summarize")
        }

        // Inside this branch summary is smart-cast to String. That lets the share button pass the
        // exact text drawn in this composition straight to onShareSummary.
        summary != null -> Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).wrapContentHeight(),
            colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
            border = BorderStroke(1.dp, cardBorderColor())
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = summary, style = MaterialTheme.typography.bodyMedium)
                if (summaryNote != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(text = summaryNote, style = MaterialTheme.typography.labelSmall)
                }
                // Four icon buttons in a fixed order: regenerate, share, rate up and hide. None
                // has a content description, so screen readers get no label for them.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onRegenerateSummary) {
                        Icon(Icons.Default.Refresh, contentDescription = null)
                    }
                    IconButton(onClick = { onShareSummary(summary) }) {
                        Icon(Icons.Default.Share, contentDescription = null)
                    }
                    IconButton(onClick = onRateSummaryUp) {
                        Icon(Icons.Default.ThumbUp, contentDescription = null)
                    }
                    IconButton(onClick = onHideSummary) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            }
        }

        else -> Unit
    }
}

/**
 * Lists attachments of any type, one clickable row each, labelled by the object's toString. A row
 * shows a spinner only when downloadingAttachmentId equals that same toString text, so the id
 * passed in must match the attachment's string form. A null id shows no spinner on any row.
 * Tapping a row hands the original object, not its text, to onAttachmentClick.
 */
@Composable
fun AttachmentsCard(
    attachments: List<Any>,
    downloadingAttachmentId: String?,
    onAttachmentClick: (Any) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = cardContainerColor().copy(alpha = 0.5f))
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            // Rows are emitted without keys, so Compose matches them by position between
            // recompositions.
            attachments.forEach { attachment ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onAttachmentClick(attachment) }.padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = attachment.toString(),
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    if (downloadingAttachmentId != null && downloadingAttachmentId == attachment.toString()) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    }
                }
            }
        }
    }
}

/**
 * Draws the reply area from up to five stacked parts, each chosen by state: the Reply, Reply all
 * and Forward row when no mode is active and nothing is generating; a progress card while a reply
 * is generated; a note card when a note and a draft both exist; the composer card when a mode or a
 * draft exists; and an error card. Menu expansion flags live in remembered local state. All text
 * and mode values come from the caller, and edits go back out through the callbacks.
 */
@Composable
fun ReplySection(
    replyMode: ReplyMode?,
    draft: String?,
    replyNote: String?,
    isGeneratingReply: Boolean,
    isSendingReply: Boolean,
    replyError: String?,
    isAiEnabled: Boolean,
    toAddresses: String,
    ccAddresses: String,
    bccAddresses: String,
    subject: String,
    showCcBcc: Boolean,
    extendedActionsEnabled: Boolean,
    availableAccounts: List<EmailAccountEntity>,
    selectedAccount: EmailAccountEntity?,
    onAccountSelected: (EmailAccountEntity) -> Unit,
    autocompleteSuggestions: List<String>,
    onAutocompleteQuery: (String) -> Unit,
    onAutocompleteSelected: (String) -> Unit,
    contactSuggestions: List<String>,
    onContactSelected: (String) -> Unit,
    onContactRemoved: (String) -> Unit,
    onContactsDismissed: (String) -> Unit,
    onReplyWithAI: () -> Unit,
    onReplyManual: () -> Unit,
    onReplyTemplate: () -> Unit,
    onReplyAllWithAI: () -> Unit,
    onReplyAllManual: () -> Unit,
    onReplyAllTemplate: () -> Unit,
    onForward: () -> Unit,
    onDraftChanged: (String) -> Unit,
    onToChanged: (String) -> Unit,
    onCcChanged: (String) -> Unit,
    onBccChanged: (String) -> Unit,
    onSubjectChanged: (String) -> Unit,
    onToggleCcBcc: () -> Unit,
    onSendReply: () -> Unit,
    onCancel: () -> Unit,
    livenessStatus: LivenessStatus,
    modifier: Modifier = Modifier
) {
    // Local UI state only. It survives recomposition but not leaving composition, so an open menu
    // closes if this section is removed.
    var replyMenuExpanded by remember { mutableStateOf(false) }
    var accountMenuExpanded by remember { mutableStateOf(false) }
    // The account picker in the composer appears only with two or more accounts and a selected
    // one.
    val hasMultipleAccounts = availableAccounts.size > 1
    Column(modifier = modifier.fillMaxWidth()) {
        // The row hides while a mode is active or a reply is being generated, so the user cannot
        // start a second reply on top of the first.
        if (replyMode == null && !isGeneratingReply) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each button sits in a weighted Box so its DropdownMenu anchors below that
                // button. The row splits its width equally among two or three buttons, depending
                // on extendedActionsEnabled.
                Box(modifier = Modifier.weight(1f)) {
                    Button(
                        onClick = { replyMenuExpanded = true },
                        modifier = Modifier.fillMaxWidth().height(40.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                        contentPadding = PaddingValues(horizontal = 8.dp)
                    ) {
                        Text(text = "Reply")
                    }
                    DropdownMenu(expanded = replyMenuExpanded, onDismissRequest = { replyMenuExpanded = false }) {
                        // The AI entry is left out when AI is off, leaving the manual and template
                        // choices. Each item closes the menu before calling its callback.
                        if (isAiEnabled) {
                            DropdownMenuItem(
                                text = { Text("Reply with AI") },
                                onClick = { replyMenuExpanded = false; onReplyWithAI() }
                            )
                        }
                        DropdownMenuItem(
                            text = { Text("Write reply") },
                            onClick = { replyMenuExpanded = false; onReplyManual() }
                        )
                        DropdownMenuItem(
                            text = { Text("Use template") },
                            onClick = { replyMenuExpanded = false; onReplyTemplate() }
                        )
                    }
                }
                if (extendedActionsEnabled) {
                    // Remembered inside the if, so this state is dropped whenever
                    // extendedActionsEnabled turns false. It starts closed again when the flag
                    // turns true.
                    var replyAllMenuExpanded by remember { mutableStateOf(false) }
                    Box(modifier = Modifier.weight(1f)) {
                        Button(
                            onClick = { replyAllMenuExpanded = true },
                            modifier = Modifier.fillMaxWidth().height(40.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary),
                            contentPadding = PaddingValues(horizontal = 6.dp)
                        ) {
                            Text(text = "Reply all")
                        }
                        DropdownMenu(expanded = replyAllMenuExpanded, onDismissRequest = { replyAllMenuExpanded = false }) {
                            if (isAiEnabled) {
                                DropdownMenuItem(
                                    text = { Text("Reply all with AI") },
                                    onClick = { replyAllMenuExpanded = false; onReplyAllWithAI() }
                                )
                            }
                            DropdownMenuItem(
                                text = { Text("Write reply to all") },
                                onClick = { replyAllMenuExpanded = false; onReplyAllManual() }
                            )
                            DropdownMenuItem(
                                text = { Text("Use template") },
                                onClick = { replyAllMenuExpanded = false; onReplyAllTemplate() }
                            )
                        }
                    }
                }
                // Forward has no menu and calls onForward directly.
                Button(
                    onClick = onForward,
                    modifier = Modifier.weight(1f).height(40.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
                    contentPadding = PaddingValues(horizontal = 8.dp)
                ) {
                    Text(text = "Forward")
                }
            }
        }
        // The progress card sits above the note and composer, so it stays visible while a composer
        // is already open.
        if (isGeneratingReply) {
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
                border = BorderStroke(1.dp, cardBorderColor())
            ) {
                Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = "Generating reply…", style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        // The note is shown only alongside a draft; a note with a null draft stays hidden.
        if (replyNote != null && draft != null) {
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
                border = BorderStroke(1.dp, cardBorderColor())
            ) {
                Text(text = replyNote, modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.bodySmall)
            }
        }
        // The composer shows when a mode is set or a draft exists. A draft with a null mode
        // therefore opens it while the button row above also shows, because that row checks only
        // mode and generation.
        if (replyMode != null || draft != null) {
            Spacer(modifier = Modifier.height(12.dp))
            val themeColorName = selectedAccount?.accentGradient
            // Theme colours are recomputed only when the account's accentGradient changes. With no
            // selected account or a null gradient, the name blue_turquoise is used.
            val themeColors = remember(themeColorName) {
                accountThemeColors(selectedAccount?.accentGradient ?: "blue_turquoise")
            }
            // An end offset of positive infinity on x and zero on y makes the gradient run
            // horizontally across the full width of whatever it fills.
            val accentBrush = Brush.linearGradient(
                colors = listOf(themeColors.first, themeColors.second),
                end = Offset(Float.POSITIVE_INFINITY, 0f)
            )
            // Both theme colours mixed half-way towards white
            val firstColor = themeColors.first.copy(alpha = 1f)
            // Alpha is forced to 1 first, so the lightened colours are opaque whatever alpha the
            // theme colours carried.
            val secondColor = themeColors.second.copy(alpha = 1f)
            // Each channel c becomes c + (1 − c) × 0.5. For example, a red of 0.2 becomes 0.6 and
            // a red of 0.8 becomes 0.9. Because inputs in 0..1 always give results in 0.5..1, the
            // coerceIn never changes the value for such inputs.
            val lightBrush = Brush.linearGradient(
                colors = listOf(
                    Color(
                        red = ((1f - firstColor.red) * 0.5f + firstColor.red).coerceIn(0f, 1f),
                        green = ((1f - firstColor.green) * 0.5f + firstColor.green).coerceIn(0f, 1f),
                        blue = ((1f - firstColor.blue) * 0.5f + firstColor.blue).coerceIn(0f, 1f),
                        alpha = 1f
                    ),
                    Color(
                        red = ((1f - secondColor.red) * 0.5f + secondColor.red).coerceIn(0f, 1f),
                        green = ((1f - secondColor.green) * 0.5f + secondColor.green).coerceIn(0f, 1f),
                        blue = ((1f - secondColor.blue) * 0.5f + secondColor.blue).coerceIn(0f, 1f),
                        alpha = 1f
                    )
                ),
                end = Offset(Float.POSITIVE_INFINITY, 0f)
            )
            // Transparent containers and indicators make the fields borderless. This lets the card
            // show through, and for the subject field, the light gradient.
            val fieldColors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                border = BorderStroke(1.dp, cardBorderColor())
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // A 4 dp strip across the top of the card, painted with the account's accent
                    // gradient.
                    Box(modifier = Modifier.fillMaxWidth().height(4.dp).background(accentBrush))
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Labels use each account's toString. Choosing one only closes the menu
                        // and reports the account; the shown label changes only when the caller
                        // passes a new selectedAccount.
                        if (hasMultipleAccounts && selectedAccount != null) {
                            Box {
                                TextButton(onClick = { accountMenuExpanded = true }) {
                                    Text(text = selectedAccount.toString())
                                }
                                DropdownMenu(
                                    expanded = accountMenuExpanded,
                                    onDismissRequest = { accountMenuExpanded = false }
                                ) {
                                    availableAccounts.forEach { account ->
                                        DropdownMenuItem(
                                            text = { Text(account.toString()) },
                                            onClick = {
                                                accountMenuExpanded = false
                                                onAccountSelected(account)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Each keystroke in To is reported first as the new value and then as
                            // an autocomplete query.
                            TextField(
                                value = toAddresses,
                                onValueChange = {
                                    onToChanged(it)
                                    onAutocompleteQuery(it)
                                },
                                modifier = Modifier.weight(1f),
                                label = { Text("To") },
                                singleLine = true,
                                colors = fieldColors
                            )
                            // The toggle shows a minus sign while Cc and Bcc are open and the
                            // Cc/Bcc label while they are closed.
                            TextButton(onClick = onToggleCcBcc) {
                                Text(text = if (showCcBcc) "−" else "Cc/Bcc")
                            }
                        }
                        // Both suggestion lists are drawn as plain clickable lines under the To
                        // field. Picking one only reports it through the callback; the field and
                        // the lists change only when the caller passes new values.
                        autocompleteSuggestions.forEach { suggestion ->
                            Text(
                                text = suggestion,
                                modifier = Modifier.fillMaxWidth().clickable { onAutocompleteSelected(suggestion) },
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        contactSuggestions.forEach { contact ->
                            Text(
                                text = contact,
                                modifier = Modifier.fillMaxWidth().clickable { onContactSelected(contact) },
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // Cc and Bcc keep their values while hidden, because the values come from
                        // the caller. Hiding the fields does not clear them.
                        if (showCcBcc) {
                            TextField(
                                value = ccAddresses,
                                onValueChange = onCcChanged,
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text("Cc") },
                                singleLine = true,
                                colors = fieldColors
                            )
                            TextField(
                                value = bccAddresses,
                                onValueChange = onBccChanged,
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text("Bcc") },
                                singleLine = true,
                                colors = fieldColors
                            )
                        }
                        // Only the subject field gets the lightened gradient, behind it with 8 dp
                        // rounded corners.
                        TextField(
                            value = subject,
                            onValueChange = onSubjectChanged,
                            modifier = Modifier.fillMaxWidth().background(lightBrush, RoundedCornerShape(8.dp)),
                            label = { Text("Subject") },
                            singleLine = true,
                            colors = fieldColors
                        )
                        // A null draft shows as an empty field. The minimum height is 160 dp, so
                        // the field grows with longer text instead of scrolling inside a fixed
                        // box.
                        TextField(
                            value = draft.orEmpty(),
                            onValueChange = onDraftChanged,
                            modifier = Modifier.fillMaxWidth().heightIn(min = 160.dp),
                            colors = fieldColors
                        )
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                            // The liveness state, as the reply footer of ComposeEmailContent shows it.
                            when (livenessStatus) {
                                // DISABLED draws nothing, so the Cancel and Send buttons sit at
                                // the end of the row with no gap left for the icon.
                                LivenessStatus.DISABLED -> {}
                                LivenessStatus.COLLECTING -> Icon(Icons.Default.Refresh, stringResource(R.string.email_liveness_detecting), Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f))
                                LivenessStatus.READY -> Icon(Icons.Default.CheckCircle, stringResource(R.string.email_liveness_verified), Modifier.size(24.dp), tint = Color(0xFF4CAF50))
                            }
                            TextButton(onClick = onCancel) {
                                Text(text = "Cancel")
                            }
                            // Send is disabled while a send is running, and while To is empty or
                            // only whitespace. Cc, Bcc, subject and body are not checked.
                            Button(
                                onClick = onSendReply,
                                enabled = !isSendingReply && toAddresses.isNotBlank()
                            ) {
                                Text(text = "Send")
                            }
                        }
                    }
                }
            }
        }
        // The error card does not depend on the other parts, so it can show under an open composer
        // or under the button row.
        if (replyError != null) {
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.45f))
            ) {
                Text(
                    text = replyError,
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * A 12 dp circle with 8 dp side padding, filled with one fixed colour when active and another when
 * not. It has no content and no click handling.
 */
@Composable
fun StatusDot(isActive: Boolean) {
    Box(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .size(12.dp)
            .clip(CircleShape)
            .background(if (isActive) Color(0xFF4CAF50) else Color(0xFFF44336)),
        contentAlignment = Alignment.Center
    ) {}
}

/**
 * A 72 dp wide clickable tile: a 48 dp circle with a diagonal gradient from the given colour to a
 * derived one, white bold initials on top, then the name and e-mail. The name and e-mail are each
 * cut to one line with an ellipsis.
 */
@Composable
fun ContactTile(initials: String, color: Color, name: String, email: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.width(72.dp).clickable(onClick = onClick).padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The second gradient colour scales and offsets each channel: red × 0.3 + 0.1, green × 0.5
        // + 0.4, blue × 0.3 + 0.6. For an input of (1, 0, 0) this gives (0.4, 0.4, 0.6). The
        // output ranges are 0.1..0.4, 0.4..0.9 and 0.6..0.9, so coerceIn never cuts for channels
        // in 0..1.
        val secondColor = Color(
            red = (color.red * 0.3f + 0.1f).coerceIn(0f, 1f),
            green = (color.green * 0.5f + 0.4f).coerceIn(0f, 1f),
            blue = (color.blue * 0.3f + 0.6f).coerceIn(0f, 1f),
            alpha = 1f
        )
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(
                    Brush.linearGradient(
                        colors = listOf(color, secondColor),
                        end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                    ),
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = initials,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = name,
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text = email,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Shows the message body in one of three ways. Cleaned text appears when clean view is on, the
 * content is HTML and the original was not requested. A WebView with rendered HTML appears for
 * HTML when clean view is off, or when it is on and the original was requested. Otherwise the raw
 * content is shown as text. A header row above carries the text actions and an open-in-browser
 * button. showOriginal is remembered locally, so it resets to false when this section leaves
 * composition.
 */
@Composable
fun EmailBodySection(
    email: EmailEntity,
    isCleanView: Boolean,
    viewModel: EmailDetailViewModel,
    contentHeight: Dp,
    parentScrollState: ScrollState,
    onWebViewCreated: (WebView) -> Unit,
    onCopyText: () -> Unit,
    onSelectText: () -> Unit,
    onPrint: () -> Unit,
    onTranslate: () -> Unit,
    onReadAloud: () -> Unit,
    onShareText: () -> Unit,
    onOpenInBrowser: () -> Unit,
    showExtendedMenu: Boolean
) {
    var showOriginal by remember { mutableStateOf(false) }
    // htmlBody is used unless it is null or empty. Otherwise body is used, and a null body becomes
    // an empty string. For example, htmlBody "" with body "Hi" gives "Hi".
    val content = email.htmlBody.takeUnless { it.isNullOrEmpty() } ?: email.body.orEmpty()
    // Cleaning runs again only when the content text changes, not on every recomposition.
    val cleaned: CleanedContent = remember(content) { cleanContent(content) }
    val isHtml = isHtmlContent(content)
    val density = LocalDensity.current
    // The cap is 250000 pixels converted to dp at the current density. At a density of 2.5 that is
    // 100000 dp. The value is recomputed only when the density object changes.
    val maxHeight = remember(density) { with(density) { 250000.toDp() } }
    // A positive height is clamped between 200 dp and the cap. Zero or less is treated as not yet
    // measured and falls back to 400 dp. For example, 150 dp becomes 200 dp, 1200 dp stays 1200
    // dp, and 0 dp becomes 400 dp.
    val webViewHeight = remember(contentHeight, maxHeight) {
        if (contentHeight > 0.dp) contentHeight.coerceIn(200.dp, maxHeight) else 400.dp
    }
    // This effect only logs; the capping itself happens in webViewHeight above. It runs again
    // whenever the height or the cap changes.
    LaunchedEffect(contentHeight, maxHeight) {
        if (contentHeight > maxHeight) {
            Log.w("EmailDetailScreen", "Email content height $contentHeight exceeds max safe height $maxHeight, capping to prevent Compose crash")
        }
    }
    LaunchedEffect(webViewHeight) {
        Log.d("EmailBody", "web view height $webViewHeight")
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.email_message_label),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            // Holds a text menu with Copy, Select and Print, an extended menu with Translate, Read
            // aloud and Share when showExtendedMenu is true, and a button that calls
            // onOpenInBrowser. Each menu item closes its menu before calling its callback.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                var textMenuExpanded by remember { mutableStateOf(false) }
                Box {
                    TextButton(
                        onClick = { textMenuExpanded = true },
                        modifier = Modifier.height(28.dp),
                        contentPadding = PaddingValues(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                    ) {
                        Icon(Icons.Default.Edit, contentDescription = null)
                    }
                    DropdownMenu(expanded = textMenuExpanded, onDismissRequest = { textMenuExpanded = false }) {
                        DropdownMenuItem(text = { Text("Copy") }, onClick = { textMenuExpanded = false; onCopyText() })
                        DropdownMenuItem(text = { Text("Select") }, onClick = { textMenuExpanded = false; onSelectText() })
                        DropdownMenuItem(text = { Text("Print") }, onClick = { textMenuExpanded = false; onPrint() })
                    }
                }
                if (showExtendedMenu) {
                    Spacer(modifier = Modifier.width(4.dp))
                    // Remembered inside the if, so the extended menu starts closed whenever it is
                    // hidden and shown again.
                    var extendedMenuExpanded by remember { mutableStateOf(false) }
                    Box {
                        TextButton(
                            onClick = { extendedMenuExpanded = true },
                            modifier = Modifier.height(28.dp),
                            contentPadding = PaddingValues(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                        ) {
                            Icon(Icons.Default.MoreVert, contentDescription = null)
                        }
                        DropdownMenu(
                            expanded = extendedMenuExpanded,
                            onDismissRequest = { extendedMenuExpanded = false }
                        ) {
                            DropdownMenuItem(text = { Text("Translate") }, onClick = { extendedMenuExpanded = false; onTranslate() })
                            DropdownMenuItem(text = { Text("Read aloud") }, onClick = { extendedMenuExpanded = false; onReadAloud() })
                            DropdownMenuItem(text = { Text("Share") }, onClick = { extendedMenuExpanded = false; onShareText() })
                        }
                    }
                }
                Spacer(modifier = Modifier.width(4.dp))
                TextButton(
                    onClick = onOpenInBrowser,
                    modifier = Modifier.height(28.dp),
                    contentPadding = PaddingValues(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                ) {
                    Icon(Icons.Default.Share, contentDescription = null)
                }
            }
        }
        // Clean view draws cleaned text only for HTML. Non-HTML content goes to the plain-text
        // branch even in clean view.
        if (isCleanView && isHtml && !showOriginal) {
            Text(text = cleaned.text, style = MaterialTheme.typography.bodyMedium)
            // The notice appears only when cleaning hid at least one part. It shows that count,
            // and tapping it sets showOriginal, which sends the next composition into the WebView
            // branch.
            if (cleaned.hiddenCount > 0) {
                Spacer(modifier = Modifier.height(12.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colorScheme.secondaryContainer
                ) {
                    Row(
                        modifier = Modifier.clickable { showOriginal = true }.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Default.Info, contentDescription = null)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = cleaned.hiddenCount.toString(), style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        } else if (!isCleanView && isHtml || isCleanView && showOriginal && isHtml) {
            // Reached for HTML either when clean view is off, or when clean view is on and the
            // original was requested. Because && binds tighter than ||, the condition above reads
            // as those two whole alternatives.
            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            // Seeded with the screen width in dp, then overwritten by onSizeChanged with the
            // WebView's width in pixels divided by density. For example, 1080 px at a density of
            // 2.625 gives 411 dp after toInt. Each new width requests a new render.
            val measuredWidth = remember { mutableStateOf(screenWidthDp) }
            val pixelDensity = LocalDensity.current.density
            // Null until a render for this email is ready, unless a cached result exists for this
            // width, id and HTML.
            val renderedHtml = rememberRenderedHtml(measuredWidth.value, email.id, content)
            // Both states are keyed on the email id, so moving to another email clears the last
            // loaded HTML and the failure flag.
            val loadedHtml = remember(email.id) { mutableStateOf("") }
            val loadFailed = remember(email.id) { mutableStateOf(false) }
            // After a main-frame load error, the retry message replaces the WebView. Retrying
            // clears loadedHtml as well as the flag, so when a fresh WebView is built its update
            // block finds the render different from "" and loads it again.
            if (loadFailed.value) {
                DisplayFailedMessage(onRetry = {
                    loadedHtml.value = ""
                    loadFailed.value = false
                })
            } else {
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            // Only failures of the main document count. Errors on images or other
                            // subresources leave the page on screen.
                            webViewClient = object : WebViewClient() {
                                override fun onReceivedError(
                                    view: WebView?,
                                    request: WebResourceRequest?,
                                    error: WebResourceError?
                                ) {
                                    if (request?.isForMainFrame == true) {
                                        loadFailed.value = true
                                    }
                                }
                            }
                            // Reports the new WebView to the caller right after it is built,
                            // before any content is loaded into it.
                            onWebViewCreated(this)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .onSizeChanged { size -> measuredWidth.value = (size.width / pixelDensity).toInt() }
                        .height(webViewHeight),
                    onRelease = { it.destroy() },
                    update = { webView ->
                        // The view is resumed before any load, because it may have been paused while
                        // off screen (pauseTimers pauses every WebView of the app).
                        webView.onResume()
                        webView.resumeTimers()
                        if (renderedHtml != null && renderedHtml != loadedHtml.value) {
                            loadedHtml.value = renderedHtml
                            webView.loadDataWithBaseURL(null, renderedHtml, "text/html", "UTF-8", null)
                        }
                    }
                )
            }
            // The link back to the cleaned text appears only after the user asked for the original
            // while in clean view.
            if (isCleanView && showOriginal) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.email_back_to_clean),
                    modifier = Modifier.clickable { showOriginal = false },
                    color = MaterialTheme.colorScheme.primary,
                    textDecoration = TextDecoration.Underline,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        } else {
            // Only non-HTML content reaches this branch, in both views, and it is shown as raw
            // text.
            Text(text = content, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Lays out one email as a single scrolling column in a fixed order: header, summary, divider,
 * body, attachments, thread, divider, a zero-size marker, then the reply section. It turns the
 * children's plain callbacks into view-model calls. It also reports the marker's position so the
 * screen can scroll to the composer.
 */
@Composable
fun EmailDetailContent(
    entity: EmailEntity,
    scrollState: ScrollState,
    summary: String?,
    summaryNote: String?,
    isSummarizing: Boolean,
    isAiEnabled: Boolean,
    isCleanView: Boolean,
    isSummaryHidden: Boolean,
    summaryState: SummaryState?,
    aiSummaryMode: String,
    extendedActionsEnabled: Boolean,
    webViewHeight: Dp,
    sentReplies: List<SentEmailEntity>,
    threadEmails: List<EmailEntity>,
    downloadingAttachmentId: String?,
    replyMode: ReplyMode?,
    replyDraft: String?,
    replyNote: String?,
    isGeneratingReply: Boolean,
    isSendingReply: Boolean,
    replyError: String?,
    toAddresses: String,
    ccAddresses: String,
    bccAddresses: String,
    subjectText: String,
    showCcBcc: Boolean,
    availableAccounts: List<EmailAccountEntity>,
    selectedAccount: EmailAccountEntity?,
    autocompleteSuggestions: List<String>,
    contactSuggestions: List<String>,
    livenessStatus: LivenessStatus,
    info: UnsubscribeInfo?,
    composeSectionY: Int,
    onComposeSectionPositioned: (Int) -> Unit,
    model: EmailDetailViewModel,
    context: Context,
    onWebViewCreated: (WebView) -> Unit,
    onComingSoon: () -> Unit
) {
    // The column scrolls with the scroll state shared by the screen. This is the same state the
    // screen's effects animate when a reply opens or starts generating.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 3.dp)
            .verticalScroll(scrollState)
    ) {
        EmailHeaderCard(entity)
        AiSummarySection(
            summary = summary,
            summaryNote = summaryNote,
            isSummarizing = isSummarizing,
            isAiEnabled = isAiEnabled,
            isCleanView = isCleanView,
            isSummaryHidden = isSummaryHidden,
            summaryState = summaryState,
            aiSummaryMode = aiSummaryMode,
            extendedActionsEnabled = extendedActionsEnabled,
            onSummarize = { model.summarize(entity) },
            onRegenerateSummary = { model.regenerateSummary() },
            onCopySummary = { model.copySummary() },
            onShareSummary = { text ->
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, text)
                }
                context.startActivity(Intent.createChooser(intent, null))
            },
            onExpandSummary = { model.expandSummary() },
            onCollapseSummary = { model.collapseSummary() },
            onRateSummaryUp = { model.rateSummaryUp() },
            onRateSummaryDown = { model.rateSummaryDown() },
            onReportSummary = onComingSoon,
            onTranslateSummary = { model.translateSummary() },
            onSummarySettings = { model.openSummarySettings() },
            onHideSummary = onComingSoon,
            onDisableSummaries = { model.disableSummaries() }
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))
        EmailBodySection(
            email = entity,
            isCleanView = isCleanView,
            viewModel = model,
            contentHeight = webViewHeight,
            parentScrollState = scrollState,
            onWebViewCreated = onWebViewCreated,
            onCopyText = { model.copyText() },
            onSelectText = { model.selectText() },
            onPrint = onComingSoon,
            onTranslate = { model.translate() },
            onReadAloud = { model.readAloud() },
            onShareText = onComingSoon,
            onOpenInBrowser = { model.openInBrowser() },
            showExtendedMenu = extendedActionsEnabled
        )
        // Read once per entity value from the view model's selectedEmail. A null selection or a
        // null attachment list gives an empty list, which hides the card.
        val attachments = remember(entity) { model.selectedEmail.value?.attachments.orEmpty() }
        if (attachments.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            AttachmentsCard(
                attachments = attachments,
                downloadingAttachmentId = downloadingAttachmentId,
                onAttachmentClick = { model.downloadAttachment(it as app.attachment.AttachmentInfo) }
            )
        }
        if (sentReplies.isNotEmpty() || threadEmails.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            val threadFormat = stringResource(R.string.email_thread)
            // The heading fills a format string with the total count and a singular or plural
            // word. One sent reply and two thread emails give a count of 3 with the plural word;
            // exactly one message takes the singular.
            val messageCount = sentReplies.size + threadEmails.size
            val messagesLabel = stringResource(
                if (sentReplies.size + threadEmails.size == 1) R.string.email_message_singular
                else R.string.email_messages_plural
            )
            Text(
                text = String.format(threadFormat, messageCount, messagesLabel),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
            // Sent replies and received thread emails are merged into one list and ordered by
            // timestamp. sortedBy is stable, so on equal timestamps the sent replies stay ahead of
            // the received ones.
            val threadItems = buildList {
                for (reply in sentReplies) {
                    add(SentThreadItem(reply, reply.sentAt))
                }
                for (email in threadEmails) {
                    add(ReceivedThreadItem(email, email.timestamp))
                }
            }.sortedBy { it.timestamp }
            for (item in threadItems) {
                when (item) {
                    is SentThreadItem -> SentReplyCard(item.reply)
                    is ReceivedThreadItem -> ThreadEmailCard(item.email)
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        // An empty Box marks where the reply section starts. It reports its y position in the
        // parent as an Int on each placement, and the screen uses that number as the target of
        // animateScrollTo.
        Box(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                onComposeSectionPositioned(coordinates.positionInParent().y.toInt())
            }
        )
        ReplySection(
            replyMode = replyMode,
            draft = replyDraft,
            replyNote = replyNote,
            isGeneratingReply = isGeneratingReply,
            isSendingReply = isSendingReply,
            replyError = replyError,
            isAiEnabled = isAiEnabled,
            toAddresses = toAddresses,
            ccAddresses = ccAddresses,
            bccAddresses = bccAddresses,
            subject = subjectText,
            showCcBcc = showCcBcc,
            extendedActionsEnabled = extendedActionsEnabled,
            availableAccounts = availableAccounts,
            selectedAccount = selectedAccount,
            onAccountSelected = { model.selectAccount(it) },
            autocompleteSuggestions = autocompleteSuggestions,
            onAutocompleteQuery = { model.queryAutocomplete(it) },
            onAutocompleteSelected = { model.selectAutocomplete(toAddresses, it) },
            contactSuggestions = contactSuggestions,
            onContactSelected = { model.selectContact(it) },
            onContactRemoved = { model.removeContact(it) },
            onContactsDismissed = { model.dismissContacts(it) },
            onReplyWithAI = { model.replyWithAi() },
            onReplyManual = { model.replyManually() },
            onReplyTemplate = onComingSoon,
            onReplyAllWithAI = { model.replyAllWithAi() },
            onReplyAllManual = { model.replyAllManually() },
            onReplyAllTemplate = onComingSoon,
            onForward = { model.forward() },
            onDraftChanged = { model.updateDraft(it) },
            onToChanged = { model.updateTo(it) },
            onCcChanged = { model.updateCc(it) },
            onBccChanged = { model.updateBcc(it) },
            onSubjectChanged = { model.updateSubject(it) },
            onToggleCcBcc = { model.toggleCcBcc() },
            onSendReply = { model.sendReply() },
            onCancel = { model.cancelReply() },
            livenessStatus = livenessStatus
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Entry point for one email. It collects the view model's flows, runs effects that react to
 * navigation flags and state changes, and draws a scaffold holding a top bar, a pager of emails
 * and a snackbar host. The confirm dialog and the move sheet are drawn beside it. The WebView of
 * the body is kept in webViewHolder so that leaving and disposal can pause or destroy it.
 */
@Composable
fun EmailDetailScreen(
    emailId: String,
    openReply: Boolean,
    openReplyAll: Boolean,
    openForward: Boolean,
    onNavigateBack: () -> Unit,
    onOpenDrafts: () -> Unit,
    onWebViewCreated: (WebView) -> Unit,
    onOpenEmail: (String) -> Unit,
    viewModel: EmailDetailViewModel = hiltViewModel(),
    onUnsubscribe: (String) -> Unit = {},
) {
    val email by viewModel.email.collectAsState()
    val sentReplies by viewModel.sentReplies.collectAsState()
    val threadEmails by viewModel.threadEmails.collectAsState()
    val isGeneratingReply by viewModel.isGeneratingReply.collectAsState()
    val isSendingReply by viewModel.isSendingReply.collectAsState()
    val showCcBcc by viewModel.showCcBcc.collectAsState()
    // Kept as State objects rather than delegated values, and read through .value in the effects
    // below.
    val navigateBack = viewModel.navigateBack.collectAsState()
    val showConfirmDialog = viewModel.showConfirmDialog.collectAsState()
    val livenessStatus by viewModel.livenessStatus.collectAsState()
    val summaryState by viewModel.summaryState.collectAsState()
    val currentFolder by viewModel.currentFolder.collectAsState()
    val isSummarizing by viewModel.isSummarizing.collectAsState()
    val isAiEnabled by viewModel.isAiEnabled.collectAsState()
    val isCleanView by viewModel.isCleanView.collectAsState()
    val summaryNote by viewModel.summaryNote.collectAsState()
    val aiSummaryMode by viewModel.aiSummaryMode.collectAsState()
    val webViewHeightPx by viewModel.webViewHeight.collectAsState()
    val availableAccounts by viewModel.availableAccounts.collectAsState()
    val selectedAccount by viewModel.selectedAccount.collectAsState()
    val extendedActionsEnabled by viewModel.extendedActionsEnabled.collectAsState()
    val summary by viewModel.summary.collectAsState()
    val downloadingAttachmentId by viewModel.downloadingAttachmentId.collectAsState()
    // Also kept as a State; the share effect reads its value both as the effect key and inside the
    // effect.
    val pendingShare = viewModel.pendingShare.collectAsState()
    val replyMode by viewModel.replyMode.collectAsState()
    val isSummaryHidden by viewModel.isSummaryHidden.collectAsState()
    val replyDraft by viewModel.replyDraft.collectAsState()
    val replyNote by viewModel.replyNote.collectAsState()
    val replyError by viewModel.replyError.collectAsState()
    val toAddresses by viewModel.toAddresses.collectAsState()
    val ccAddresses by viewModel.ccAddresses.collectAsState()
    val bccAddresses by viewModel.bccAddresses.collectAsState()
    val subjectText by viewModel.subjectText.collectAsState()
    val autocompleteSuggestions by viewModel.autocompleteSuggestions.collectAsState()
    val contactSuggestions by viewModel.contactSuggestions.collectAsState()
    var showMoveSheet by remember { mutableStateOf(false) }
    val unsubscribeInfo by viewModel.unsubscribeInfo.collectAsState()
    val emailFlags by viewModel.emailFlags.collectAsState()
    val draftSaved by viewModel.draftSaved.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Strings are resolved during composition so the snackbar effect can use them inside its
    // coroutine, where stringResource cannot be called.
    val savedToDraftsText = stringResource(R.string.email_saved_to_drafts)
    val viewText = stringResource(R.string.email_view)
    // Each time draftSaved turns true, a snackbar offers to view drafts. The effect waits for the
    // snackbar to close, opens drafts only if the action was pressed, then clears the flag either
    // way so a later save can show it again.
    LaunchedEffect(draftSaved) {
        if (draftSaved) {
            val result = snackbarHostState.showSnackbar(message = savedToDraftsText, actionLabel = viewText)
            if (result == SnackbarResult.ActionPerformed) {
                onOpenDrafts()
            }
            viewModel.clearDraftSaved()
        }
    }
    val context = LocalContext.current
    // Converted to Float and later turned straight into dp. A value of 800 gives an 800 dp height
    // before EmailBodySection clamps it.
    val webViewHeight = webViewHeightPx.toFloat()
    LaunchedEffect(webViewHeightPx) {
        Log.d("EmailDetail", "web view height $webViewHeight")
    }
    val scrollState = rememberScrollState()
    // Holds the WebView currently shown, so leaveScreen and the dispose effect can reach it. It
    // starts null and is set through onWebViewCreated.
    val webViewHolder = remember { mutableStateOf<WebView?>(null) }
    // Guards leaveScreen so that the back gesture, the arrow button and repeated taps navigate
    // back only once while this screen stays composed.
    val isLeaving = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // When the screen leaves composition, the held WebView, if any, is destroyed and the holder
    // cleared. leaveScreen clears the holder first, so after an exit through it this effect finds
    // nothing to destroy.
    DisposableEffect(Unit) {
        onDispose {
            webViewHolder.value?.destroy()
            webViewHolder.value = null
        }
    }
    // The system back action takes the same path as the top-bar arrow.
    BackHandler {
        leaveScreen(emailId, onNavigateBack, isLeaving, webViewHolder)
    }
    // Loads again only when emailId changes; recompositions with the same id do not reload.
    LaunchedEffect(emailId) {
        viewModel.loadEmail(emailId)
    }
    // Starts a manual reply once the email has loaded if openReply is set. Because email is a key,
    // each new email value runs this check again.
    LaunchedEffect(openReply, email) {
        if (openReply && email != null) {
            viewModel.replyManually()
        }
    }
    // Reply-all is skipped when openForward is also set, so forwarding takes precedence when both
    // flags arrive.
    LaunchedEffect(openReplyAll, openForward, email) {
        if (openReplyAll && !openForward && email != null) {
            viewModel.replyAllManually()
        }
    }
    // forwardHandled is keyed on emailId, so forwarding starts at most once per email id while the
    // screen is composed. Waiting for replyMode to be null keeps it from replacing a mode that is
    // already open.
    var forwardHandled by remember(emailId) { mutableStateOf(false) }
    LaunchedEffect(openForward, email, replyMode) {
        if (openForward && !forwardHandled && email != null && replyMode == null) {
            forwardHandled = true
            viewModel.forward()
        }
    }
    // pendingShare holds a pair of subject and text. It is offered through the system chooser and
    // then cleared in the view model, which lets an equal pair trigger the effect again later.
    LaunchedEffect(pendingShare.value) {
        val share = pendingShare.value
        if (share != null) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, share.first)
                putExtra(Intent.EXTRA_TEXT, share.second)
            }
            context.startActivity(Intent.createChooser(intent, null))
            viewModel.clearPendingShare()
        }
    }
    // With ALWAYS_ON, a summary is requested each time the email value or the mode changes. Under
    // OPTIONAL, nothing happens until the Summarize button is pressed.
    LaunchedEffect(email, aiSummaryMode) {
        val current = email
        if (current != null && aiSummaryMode == "ALWAYS_ON") {
            viewModel.summarize(current)
        }
    }
    // Runs when the view model's flag turns true. This path calls onNavigateBack directly, not
    // through leaveScreen, so the WebView is not paused and LastViewedEmail is not set here.
    LaunchedEffect(navigateBack.value) {
        if (navigateBack.value) {
            onNavigateBack()
        }
    }
    // Updated by the marker in EmailDetailContent. It starts at 0, so a scroll requested before
    // the first layout goes to the top.
    var composeSectionY by remember { mutableStateOf(0) }
    // This effect and the next both scroll to the composer: one when generation starts, the other
    // when a reply mode opens. Each reads composeSectionY at the moment it runs.
    LaunchedEffect(isGeneratingReply) {
        if (isGeneratingReply) {
            scrollState.animateScrollTo(composeSectionY)
        }
    }
    LaunchedEffect(replyMode) {
        if (replyMode != null) {
            scrollState.animateScrollTo(composeSectionY)
        }
    }
    AppScaffold(screen = Screen.EmailDetail, menuItems = drawerItems) {
        // The Box layers the snackbar host over the main column, aligned to the bottom centre.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { leaveScreen(emailId, onNavigateBack, isLeaving, webViewHolder) }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // The smart boxes (the detail menu's box items, app/lambdas/ComposeContent),
                    // listed in a dialog as the move sheet is: picking one tags this e-mail into it.
                    val smartBoxes by viewModel.norviNoSuggestions.collectAsState()
                    // The add button and its dialog appear only when there is at least one smart
                    // box. Picking a box calls moveToNorviNo with it and closes the dialog; the
                    // dialog has no confirm action, only Cancel.
                    if (smartBoxes.isNotEmpty()) {
                        // Remembered inside the if, so the dialog state resets once the list
                        // becomes empty.
                        var showBoxes by remember { mutableStateOf(false) }
                        IconButton(onClick = { showBoxes = true }) {
                            Icon(Icons.Default.Add, contentDescription = stringResource(R.string.drawer_smart_boxes))
                        }
                        if (showBoxes) {
                            AlertDialog(
                                onDismissRequest = { showBoxes = false },
                                confirmButton = {},
                                dismissButton = { TextButton(onClick = { showBoxes = false }) { Text(stringResource(R.string.action_cancel)) } },
                                title = { Text(stringResource(R.string.drawer_smart_boxes)) },
                                text = {
                                    Column {
                                        smartBoxes.forEach { box ->
                                            Row(
                                                modifier = Modifier.fillMaxWidth().clickable {
                                                    viewModel.moveToNorviNo(box)
                                                    showBoxes = false
                                                }.padding(vertical = 12.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                Icon(imageVector = Icons.Default.Add, contentDescription = null)
                                                Spacer(modifier = Modifier.width(8.dp))
                                                Text(text = box.name)
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    }
                    // The overflow button opens the move sheet, which also carries the extra menu
                    // entries set up at the end of this function.
                    IconButton(onClick = { showMoveSheet = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.email_detail_tour_overflow_title))
                    }
                }
                // A spinner is shown until the email has loaded.
                // Swiping goes to the next or previous e-mail of the list it was opened from.
                EmailDetailPager(emailId, viewModel, scrollState, webViewHolder) { email ->
                val current = email
                if (current == null) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else {
                    // onWebViewCreated stores the new WebView in the holder before forwarding it
                    // to the caller's callback. As a result, leaveScreen always sees the view that
                    // was built most recently.
                    EmailDetailContent(
                        entity = current,
                        scrollState = scrollState,
                        summary = summary,
                        summaryNote = summaryNote,
                        isSummarizing = isSummarizing,
                        isAiEnabled = isAiEnabled,
                        isCleanView = isCleanView,
                        isSummaryHidden = isSummaryHidden,
                        summaryState = summaryState,
                        aiSummaryMode = aiSummaryMode,
                        extendedActionsEnabled = extendedActionsEnabled,
                        webViewHeight = webViewHeight.dp,
                        sentReplies = sentReplies,
                        threadEmails = threadEmails,
                        downloadingAttachmentId = downloadingAttachmentId,
                        replyMode = replyMode,
                        replyDraft = replyDraft,
                        replyNote = replyNote,
                        isGeneratingReply = isGeneratingReply,
                        isSendingReply = isSendingReply,
                        replyError = replyError,
                        toAddresses = toAddresses,
                        ccAddresses = ccAddresses,
                        bccAddresses = bccAddresses,
                        subjectText = subjectText,
                        showCcBcc = showCcBcc,
                        availableAccounts = availableAccounts,
                        selectedAccount = selectedAccount,
                        autocompleteSuggestions = autocompleteSuggestions,
                        contactSuggestions = contactSuggestions,
                        livenessStatus = livenessStatus,
                        info = null,
                        composeSectionY = composeSectionY,
                        onComposeSectionPositioned = { composeSectionY = it },
                        model = viewModel,
                        context = context,
                        onWebViewCreated = { webView ->
                            webViewHolder.value = webView
                            onWebViewCreated(webView)
                        },
                        onComingSoon = {}
                    )
                }
                }
            }
            SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
    // The confirm dialog is drawn after the scaffold, so it appears above it. Both values it
    // reports go straight to confirmDialog.
    if (showConfirmDialog.value) {
        ConfirmDialog(
            onDismiss = { viewModel.dismissConfirmDialog() },
            onConfirm = { first, second -> viewModel.confirmDialog(first, second) }
        )
    }
    if (showMoveSheet) {
        val current = email
        // Without a loaded email the sheet gets a null target; otherwise the target pairs the
        // email with the current folder.
        val target = if (current != null) MoveTarget(current, currentFolder) else null
        MoveEmailSheet(
            target = target,
            onDismiss = { showMoveSheet = false },
            onMove = { first, second, third ->
                viewModel.moveEmail(first, second, third)
                showMoveSheet = false
            },
            saved = emailFlags?.first == true,
            onSelect = { folder -> viewModel.selectFolder(folder, replyMode) }
        ) {
            // The rest of EmailDetailMenuContent in its order: unsubscribe when the body has a
            // link, not spam or into spam, forward, reply, reply fresh; each closes the menu.
            val unsubscribe = unsubscribeInfo
            // The unsubscribe entry appears only when unsubscribe info exists, and it passes only
            // its url to the caller.
            if (unsubscribe != null) MenuEntry(stringResource(R.string.unsubscribe_button)) { showMoveSheet = false; onUnsubscribe(unsubscribe.url) }
            // When the second flag is true, the entry is Not spam. Any other value, including null
            // flags, gives Mark as spam. The saved state above likewise reads only a true first
            // flag.
            if (emailFlags?.second == true) {
                MenuEntry(stringResource(R.string.email_not_spam)) { showMoveSheet = false; viewModel.markNotSpam() }
            } else {
                MenuEntry(stringResource(R.string.inbox_mark_spam)) { showMoveSheet = false; viewModel.markSpam() }
            }
            MenuEntry(stringResource(R.string.action_forward)) { showMoveSheet = false; viewModel.prepareForward() }
            MenuEntry(stringResource(R.string.action_reply)) { showMoveSheet = false; viewModel.prepareReply() }
            MenuEntry(stringResource(R.string.email_reply_fresh)) { showMoveSheet = false; viewModel.prepareReplyFresh() }
        }
    }
}

/**
 * Leaves the screen once. If isLeaving is already set it returns at once; otherwise it sets the
 * flag, stores emailId in LastViewedEmail.id, pauses the held WebView and its timers, clears the
 * holder and navigates back. The flag is set before navigation, so a second call during the
 * transition does nothing. The holder is cleared before disposal, so the dispose effect finds no
 * view to destroy.
 */
fun leaveScreen(
    emailId: String,
    onNavigateBack: () -> Unit,
    isLeaving: MutableState<Boolean>,
    webViewHolder: MutableState<WebView?>
) {
    if (isLeaving.value) {
        return
    }
    isLeaving.value = true
    LastViewedEmail.id = emailId
    val webView = webViewHolder.value
    if (webView != null) {
        webView.onPause()
        webView.pauseTimers()
    }
    webViewHolder.value = null
    onNavigateBack()
}

/**
 * A header card with the subject in semibold and the sender below it. Null values show as empty
 * text.
 */
@Composable
fun EmailHeaderCard(email: EmailEntity) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
        border = BorderStroke(1.dp, cardBorderColor())
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = email.subject.orEmpty(),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = email.sender.orEmpty(), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Shows a sent reply's time and its body, with a null body shown as empty text. sentAt is read as
 * epoch milliseconds through Date.
 */
@Composable
fun SentReplyCard(reply: SentEmailEntity) {
    // The pattern gives an abbreviated month, the day, a four-digit year, the literal word at, and
    // a 12-hour time with an AM/PM marker, using the device's default locale.
    val format = SimpleDateFormat("MMM d, yyyy 'at' h:mm a", Locale.getDefault())
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
        border = BorderStroke(1.dp, cardBorderColor())
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = format.format(Date(reply.sentAt)), style = MaterialTheme.typography.labelSmall)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = reply.body.orEmpty(), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Shows a received email in the thread: its sender, its time in the same pattern as SentReplyCard,
 * and its plain body. The HTML body is not used here.
 */
@Composable
fun ThreadEmailCard(email: EmailEntity) {
    val format = SimpleDateFormat("MMM d, yyyy 'at' h:mm a", Locale.getDefault())
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
        border = BorderStroke(1.dp, cardBorderColor())
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                text = email.sender.orEmpty(),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodySmall
            )
            Text(text = format.format(Date(email.timestamp)), style = MaterialTheme.typography.labelSmall)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = email.body.orEmpty(), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * A centred failure message that calls onRetry when tapped anywhere in its padded area.
 */
@Composable
fun DisplayFailedMessage(onRetry: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .clickable(onClick = onRetry),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.inboxfix_email_display_failed),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Returns rendered HTML for the given width and email, or null while none is ready. A cached
 * render is preferred. Otherwise produceState renders on Dispatchers.Default, restarting whenever
 * the id, HTML or width changes. Each result is tagged with its email id, so a render from a
 * previous email is never returned for a new one. A render for the same email at an older width is
 * still returned until the new render arrives.
 */
@Composable
fun rememberRenderedHtml(widthDp: Int, emailId: String, html: String): String? {
    // Renders in the background and remembers which email the result belongs to
    val rendered by produceState<Pair<String, String>?>(initialValue = null, emailId, html, widthDp) {
        value = emailId to withContext(Dispatchers.Default) { renderHtml(widthDp, emailId, html) }
    }
    // The cache is checked on every composition, after the producer is registered. A cache hit
    // returns at once even while the background render is still running.
    val cached = cachedRenderedHtml(widthDp, emailId, html)
    if (cached != null) {
        return cached
    }
    val current = rendered
    // After switching from email A to email B with no cache hit, rendered still holds A's pair.
    // Its first value differs from B's id, so null is returned until B's render arrives.
    return if (current != null && current.first == emailId) current.second else null
}
