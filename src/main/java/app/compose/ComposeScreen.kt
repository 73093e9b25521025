package app.compose

import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import email.html.ColorTheme
import email.html.TemplateStyle
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.viewinterop.AndroidView
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.email.detail.LivenessStatus
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.compose.ComposeViewModel

/**
 * The compose screen (routes `compose`, `compose_with_draft`, `compose_draft/{draftId}`), the
 * @Composable form of the explicit-composer ComposeContent / ComposeContentLambda4 and the top bar
 * of ComposeScreenLambda.composeTopBarActions: sender, To with suggestions, Cc/Bcc, subject,
 * message, "Finish with RAI", attachments, voice dictation (DictationButton). Leaving saves a
 * draft; a send (or an offline queueing) shows its notice and closes the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeScreen(
    onNavigateBack: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onSent: (() -> Unit)? = null,
    isEditing: Boolean = false,
    draftId: Long? = null,
    model: ComposeViewModel = hiltViewModel(),
) {
    val to by model.toFieldState.collectAsState()
    val cc by model.ccFieldState.collectAsState()
    val bcc by model.bccFieldState.collectAsState()
    val subject by model.subjectFieldState.collectAsState()
    val body by model.bodyFieldState.collectAsState()
    val livenessStatus by model.livenessStatus.collectAsState()
    val attachments by model.attachmentsState.collectAsState()
    val isSending by model.isSendingState.collectAsState()
    val isGenerating by model.isGenerating.collectAsState()
    val senders by model.senderAccounts.collectAsState()
    val sender by model.selectedSenderAccount.collectAsState()
    val suggestions by model.contactSuggestionsState.collectAsState()
    val error by model.errorState.collectAsState()
    val validationError by model.validationErrorState.collectAsState()
    val sendResult by model.sendResult.collectAsState()
    val designed by model.pendingAttachment.collectAsState()
    var showCcBcc by remember { mutableStateOf(false) }
    var senderMenu by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }

    LaunchedEffect(draftId) { if (draftId != null) model.loadDraft(draftId) }

    // Back and the close button both leave through here: a draft with content is saved.
    val handleBack: () -> Unit = {
        model.saveOnExit()
        onNavigateBack()
    }
    BackHandler { handleBack() }

    // Each picked file is added on its own with its name, type and size.
    val attachmentPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        uris.forEach { uri -> addPicked(context, model, uri) }
    }

    // The notice shows, then the screen closes (the draft is not kept: the mail went out or is queued).
    LaunchedEffect(sendResult) {
        val result = sendResult ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(result)
        (onSent ?: onNavigateBack)()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(if (designed != null) R.string.compose_html_preview else R.string.compose_title)) },
                navigationIcon = {
                    IconButton(onClick = handleBack) { Icon(Icons.Default.Close, contentDescription = null) }
                },
                actions = {
                    // The liveness state, as ComposeScreenLambda's top bar shows it.
                    when (livenessStatus) {
                        LivenessStatus.DISABLED -> Unit
                        LivenessStatus.COLLECTING -> Icon(Icons.Default.Face, "Detecting liveness...", Modifier.padding(horizontal = 4.dp).size(24.dp), tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f))
                        LivenessStatus.READY -> Icon(Icons.Default.CheckCircle, "Liveness verified", Modifier.padding(horizontal = 4.dp).size(24.dp), tint = Color(0xFF4CAF50))
                    }
                    DictationButton(model)
                    IconButton(onClick = { attachmentPicker.launch("*/*") }) {
                        Icon(Icons.Default.AttachFile, contentDescription = stringResource(R.string.compose_attachments))
                    }
                    // Plain send needs a recipient and a subject; the spinner shows while sending.
                    IconButton(
                        onClick = { model.sendMessage() },
                        enabled = !to.isBlank() && !subject.isBlank() && !isSending,
                    ) {
                        if (isSending) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                        } else {
                            Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.compose_tour_send_title))
                        }
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
            // Sender: "Name <address>", a menu when there is more than one account (not while editing).
            Box {
                val current = sender
                Text(
                    stringResource(R.string.compose_from) + ": " +
                        (current?.let { "${it.senderName} <${it.senderEmail}>" } ?: ""),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
                        .clickable(enabled = senders.size > 1 && !isEditing) { senderMenu = true },
                )
                DropdownMenu(expanded = senderMenu, onDismissRequest = { senderMenu = false }) {
                    senders.forEach { account ->
                        DropdownMenuItem(
                            text = { Text("${account.senderName} <${account.senderEmail}>") },
                            onClick = { model.selectSenderAccount(account); senderMenu = false },
                        )
                    }
                }
            }
            HorizontalDivider()
            OutlinedTextField(
                value = to,
                onValueChange = { model.toField.value = it; model.updateSuggestions(it.substringAfterLast(',').trim()) },
                label = { Text(stringResource(R.string.compose_to)) },
                modifier = Modifier.fillMaxWidth(),
            )
            // A picked suggestion replaces the address being typed.
            if (suggestions.isNotEmpty()) {
                Text(stringResource(R.string.compose_suggestions), style = MaterialTheme.typography.labelMedium)
                suggestions.forEach { suggestion ->
                    AssistChip(
                        onClick = {
                            val typed = to.substringBeforeLast(',', "").trim()
                            model.toField.value = if (typed.isEmpty()) suggestion else "$typed, $suggestion"
                            model.updateSuggestions("")
                        },
                        label = { Text(suggestion) },
                    )
                }
            }
            TextButton(onClick = { showCcBcc = !showCcBcc }) {
                Text(stringResource(if (showCcBcc) R.string.compose_hide_cc_bcc else R.string.compose_add_cc_bcc))
            }
            if (showCcBcc) {
                OutlinedTextField(
                    value = cc,
                    onValueChange = { model.ccField.value = it },
                    label = { Text(stringResource(R.string.compose_cc)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = bcc,
                    onValueChange = { model.bccField.value = it },
                    label = { Text(stringResource(R.string.compose_bcc)) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            OutlinedTextField(
                value = subject,
                onValueChange = { model.subjectField.value = it },
                label = { Text(stringResource(R.string.compose_subject)) },
                modifier = Modifier.fillMaxWidth(),
            )
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            OutlinedTextField(
                value = body,
                onValueChange = { model.bodyField.value = it },
                label = { Text(stringResource(R.string.compose_message)) },
                placeholder = { Text(stringResource(R.string.compose_type_message)) },
                modifier = Modifier.fillMaxWidth().heightIn(min = 160.dp),
            )
            (error?.message ?: validationError)?.let {
                Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 8.dp))
            }
            Spacer(Modifier.height(8.dp))
            // "Finish with RAI" rewrites the subject and message into a draft (ComposeViewModel.send).
            Button(onClick = { model.send() }, enabled = !isGenerating && !isSending, modifier = Modifier.fillMaxWidth()) {
                if (isGenerating) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    Text(stringResource(R.string.compose_generating), modifier = Modifier.padding(start = 8.dp))
                } else {
                    Icon(Icons.Default.AutoAwesome, contentDescription = null)
                    Text(stringResource(R.string.compose_finish_rai), modifier = Modifier.padding(start = 8.dp))
                }
            }
            // The HTML design of the message (ComposeViewModel.generateHtml), in the colour theme and
            // template style picked here (ComposeHelpersKt.StyleOptions), previewed as it will be sent.
            StyleChips(stringResource(R.string.html_color_theme), ColorTheme.values().toList(), model.enhancementMode)
            StyleChips(stringResource(R.string.html_template_style), TemplateStyle.values().toList(), model.toneMode)
            OutlinedButton(onClick = { model.generateHtml() }, enabled = !isGenerating && !isSending, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.compose_generate_html))
            }
            designed?.let { html ->
                AndroidView(
                    factory = { WebView(it) },
                    update = { it.loadDataWithBaseURL(null, html.htmlBody, "text/html", "utf-8", null) },
                    modifier = Modifier.fillMaxWidth().height(320.dp),
                )
            }
            if (body.isBlank()) {
                Text(stringResource(R.string.compose_rai_hint), style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 4.dp))
            }
            if (attachments.isNotEmpty()) {
                Text(stringResource(R.string.compose_attachments), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 16.dp))
                attachments.forEach { attachment ->
                    Row {
                        Text(attachment.name, modifier = Modifier.weight(1f).padding(vertical = 12.dp))
                        IconButton(onClick = { model.attachments.value = model.attachments.value - attachment }) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/** One chip per constant, labelled with its name, as StyleOptions has them. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun <T : Enum<T>> StyleChips(label: String, values: List<T>, selected: MutableStateFlow<T>) {
    val current by selected.collectAsState()
    Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        values.forEach { value -> FilterChip(selected = value == current, onClick = { selected.value = value }, label = { Text(value.name) }) }
    }
}

/** A picked file with its display name and size from its provider (the URI's last segment when it has none). */
private fun addPicked(context: android.content.Context, model: ComposeViewModel, uri: Uri) {
    var name: String? = null
    var size = 0L
    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (nameIndex >= 0) name = cursor.getString(nameIndex)
            if (sizeIndex >= 0) size = cursor.getLong(sizeIndex)
        }
    }
    model.addAttachment(uri, name ?: uri.lastPathSegment, context.contentResolver.getType(uri), size)
}
