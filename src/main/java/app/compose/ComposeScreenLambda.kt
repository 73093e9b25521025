/*
 * Builds the content lambdas for five screens: the compose top bar, the HTML compose panel, the
 * spam list, the smart box editor and the unsubscribe top bar. Each function takes a view model
 * plus State or MutableState holders and returns a composable lambda that reads `.value` while
 * composing, so the caller's state changes trigger recomposition. User actions either call the
 * view model or, for purely local UI flags, write the MutableState directly. The caller owns every
 * holder and slots the lambda into a top bar, a Scaffold body or an AnimatedVisibility.
 */
package app.compose

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.htmlcompose.HtmlStyleOptions
import app.imagepicker.HtmlImagePicker
import components.cardBorderColor
import components.cardContainerColor
import theme.dialogContainerColor
import app.theme.outlinedFieldColors
import app.tutorial.tutorialTarget
import app.unsubscribe.SenderInfo
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.htmlcompose.data.ColorTheme
import com.ixrovio.raiemail.ui.htmlcompose.data.TemplateStyle
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel

/**
 * Returns the action icons for the compose top bar. In HTML mode only a send button appears.
 * Otherwise the row shows the liveness indicator, attach, contacts and plain send. Both send
 * buttons need a non-blank recipient and no send in progress, and only plain send also needs a
 * subject. For example, to = "a@b" with subject = " " leaves plain send disabled but HTML send
 * enabled.
 */
fun composeTopBarActions(
    viewModel: ComposeViewModel,
    attachmentLauncher: ActivityResultLauncher<String>,
    onOpenContacts: () -> Unit,
    isHtmlMode: State<Boolean>,
    to: State<String>,
    isSending: State<Boolean>,
    livenessState: State<LivenessState>,
    subject: State<String>,
): @Composable RowScope.() -> Unit = {
    if (isHtmlMode.value) {
        // Sends through sendHtmlEmail and ignores the subject, so a blank subject does not disable
        // this button.
        IconButton(
            onClick = { viewModel.sendHtmlEmail() },
            enabled = !to.value.isBlank() && !isSending.value,
        ) {
            // While isSending is true the spinner replaces the icon and the button is disabled,
            // which blocks a second send.
            if (isSending.value) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            } else {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
            }
        }
    } else {
        // ordinal 0 shows no indicator
        when (livenessState.value.ordinal) {
            0 -> Unit
            // Dispatches on the enum ordinal, not the constant, so reordering LivenessState
            // constants changes which icon shows. An ordinal above 2 reaches the else branch and
            // throws during composition. Ordinal 1 shows a Face icon dimmed to half alpha.
            1 -> Icon(
                imageVector = Icons.Default.Face,
                contentDescription = "Detecting liveness...",
                modifier = Modifier.padding(horizontal = 4.dp).size(24.dp),
                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
            )
            // Ordinal 2 shows a green check icon.
            2 -> Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = "Liveness verified",
                modifier = Modifier.padding(horizontal = 4.dp).size(24.dp),
                tint = Color(0xFF4CAF50),
            )
            else -> throw NoWhenBranchMatchedException()
        }
        IconButton(onClick = { attachmentLauncher.launch("*/*") }) {
            Icon(Icons.Default.AttachFile, contentDescription = null)
        }
        // Only forwards to the caller's callback and does not touch the view model.
        IconButton(onClick = onOpenContacts) {
            Icon(Icons.Default.Contacts, contentDescription = null)
        }
        // Plain send calls sendEmail. The tutorialTarget tag "compose_send" lets the tutorial
        // overlay locate this button.
        IconButton(
            onClick = { viewModel.sendEmail() },
            modifier = Modifier.tutorialTarget("compose_send"),
            enabled = !to.value.isBlank() && !subject.value.isBlank() && !isSending.value,
        ) {
            // Same spinner swap as the HTML button, driven by the shared isSending state.
            if (isSending.value) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            } else {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
            }
        }
    }
}

/**
 * Returns the HTML options panel, typed as an AnimatedVisibilityScope lambda so it can be passed
 * as the content of an AnimatedVisibility. The style controls, image picker and generate button
 * all read their current values from the given states. Each writes back only through a
 * ComposeViewModel setter, so the UI updates once the view model publishes the new state.
 */
fun htmlComposePanel(
    viewModel: ComposeViewModel,
    colorTheme: State<ColorTheme>,
    templateStyle: State<TemplateStyle>,
    darkMode: State<Boolean>,
    includeSignature: State<Boolean>,
    hasSignature: State<Boolean>,
    selectedImageUri: State<Uri?>,
    isGenerating: State<Boolean>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Spacer(modifier = Modifier.height(12.dp))
        // Arguments are positional value and setter pairs, so their order must match
        // HtmlStyleOptions' parameter order. hasSignature comes last and has no setter.
        HtmlStyleOptions(
            colorTheme.value,
            viewModel::updateHtmlColorTheme,
            templateStyle.value,
            viewModel::updateHtmlTemplateStyle,
            darkMode.value,
            viewModel::updateHtmlDarkMode,
            includeSignature.value,
            viewModel::updateHtmlIncludeSignature,
            hasSignature.value,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Passes the current image Uri (null when none is chosen) and the view model setter that
        // replaces it.
        HtmlImagePicker(selectedImageUri.value, viewModel::updateHtmlSelectedImageUri)
        Spacer(modifier = Modifier.height(16.dp))
        // generateHtml starts generation. The button is disabled while isGenerating is true, so
        // repeated taps cannot start overlapping runs.
        Button(
            onClick = { viewModel.generateHtml() },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isGenerating.value,
        ) {
            if (isGenerating.value) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            } else {
                Icon(Icons.Default.AutoAwesome, contentDescription = null)
            }
        }
        // the plain overload, not the ColumnScope one
        androidx.compose.animation.AnimatedVisibility(visible = isGenerating.value) {
            // The bar animates in below the button only while generating and collapses when
            // isGenerating returns to false.
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
        }
    }
}

/**
 * Returns Scaffold body content for the spam list. It shows a placeholder when there are no
 * domains and a deletable list otherwise, with up to two dialogs drawn on top. Although the
 * holders are MutableState, domains, showAddDialog and showMessage are only read here. Changes to
 * them must come from the view model, while the text field, its error and the checkbox are written
 * directly.
 */
fun spamListContent(
    domains: MutableState<List<String>>,
    viewModel: SpamListViewModel,
    showAddDialog: MutableState<Boolean>,
    newDomain: MutableState<String>,
    includeSubdomains: MutableState<Boolean>,
    domainError: MutableState<String?>,
    showMessage: MutableState<Boolean>,
    message: MutableState<String?>,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    if (domains.value.isEmpty()) {
        // Empty state: a centered icon with title and description strings, padded by the Scaffold
        // insets.
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    imageVector = Icons.Default.Block,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                )
                Text(
                    text = stringResource(R.string.blacklist_no_domains),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(R.string.blacklist_desc),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Items carry no explicit key, so they are tracked by position. The delete button
            // passes the domain string itself to removeDomain, and a duplicate string would match
            // equal entries.
            items(domains.value) { domain ->
                ListItem(
                    headlineContent = { Text(domain) },
                    trailingContent = {
                        IconButton(onClick = { viewModel.removeDomain(domain) }) {
                            Icon(Icons.Default.Delete, contentDescription = null)
                        }
                    },
                )
            }
        }
    }
    if (showAddDialog.value) {
        // Confirm hands the typed text to addDomain. Both dismiss paths call hideAddDialog, so the
        // dialog closes only when the view model clears showAddDialog.
        AlertDialog(
            onDismissRequest = { viewModel.hideAddDialog() },
            confirmButton = {
                TextButton(onClick = { viewModel.addDomain(newDomain.value) }) { Text("Add") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.hideAddDialog() }) { Text("Cancel") }
            },
            title = { Text("Add domain") },
            text = {
                Column {
                    // Each edit clears domainError, so a validation message disappears as soon as
                    // the user types. supportingText is null when there is no error, which hides
                    // the slot entirely.
                    OutlinedTextField(
                        value = newDomain.value,
                        onValueChange = {
                            newDomain.value = it
                            domainError.value = null
                        },
                        singleLine = true,
                        isError = domainError.value != null,
                        supportingText = domainError.value?.let { error -> { Text(error) } },
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The checkbox state lives only in the caller's MutableState and is not
                        // sent to the view model here.
                        Checkbox(
                            checked = includeSubdomains.value,
                            onCheckedChange = { includeSubdomains.value = it },
                        )
                        Text("Include subdomains")
                    }
                }
            },
            containerColor = dialogContainerColor(),
        )
    }
    if (showMessage.value && message.value != null) {
        // Shown only when showMessage is true and a message exists. Confirm calls confirmMessage,
        // while Cancel and outside taps both call dismissMessage.
        AlertDialog(
            onDismissRequest = { viewModel.dismissMessage() },
            confirmButton = {
                TextButton(onClick = { viewModel.confirmMessage() }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissMessage() }) { Text("Cancel") }
            },
            icon = { Icon(Icons.Default.Info, contentDescription = null) },
            title = { Text("Spam list") },
            text = { Text(message.value ?: "") },
        )
    }
}

/**
 * norviNoId null means a new box is being created. It only picks the button label here.
 */
fun norviNoContent(
    viewModel: NorviNoViewModel,
    onDone: () -> Unit,
    name: State<String>,
    matchAll: State<Boolean>,
    query: State<String>,
    queryError: State<String?>,
    showQueryHelp: MutableState<Boolean>,
    norviNoId: Long?,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Shows name.value and routes edits through updateName, so typed text appears only after
        // the view model updates the name state.
        OutlinedTextField(
            value = name.value,
            onValueChange = { viewModel.updateName(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Name") },
            placeholder = { Text("Smart box name") },
            singleLine = true,
            colors = outlinedFieldColors(),
        )
        // The card colors and border come from shared component helpers so this card matches other
        // cards in the app.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
            border = BorderStroke(1.dp, cardBorderColor()),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight(1f) makes the label take the remaining width, which pushes the switch
                // to the row's end.
                Text(text = "Match all conditions", modifier = Modifier.weight(1f))
                // Toggling goes through updateMatchAll, and the switch reflects the new value once
                // matchAll changes.
                Switch(checked = matchAll.value, onCheckedChange = { viewModel.updateMatchAll(it) })
            }
        }
        // The tutorialTarget tag "smart_box_editor" marks this card for the tutorial overlay.
        Card(
            modifier = Modifier.fillMaxWidth().tutorialTarget("smart_box_editor"),
            colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
            border = BorderStroke(1.dp, cardBorderColor()),
        ) {
            // Query edits go to updateQuery. When queryError is non-null the field turns red and
            // shows the error as supporting text.
            OutlinedTextField(
                value = query.value,
                onValueChange = { viewModel.updateQuery(it) },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                label = { Text("Query") },
                trailingIcon = {
                    IconButton(onClick = { showQueryHelp.value = true }) {
                        // The info icon only sets showQueryHelp to true. Whatever observes that
                        // flag shows the help.
                        Icon(Icons.Default.Info, contentDescription = null)
                    }
                },
                isError = queryError.value != null,
                supportingText = queryError.value?.let { error -> { Text(error) } },
            )
        }
        // save() runs and then onDone() runs right away in the same click, without waiting on
        // queryError. The button is enabled only when the name is non-blank.
        Button(
            onClick = {
                viewModel.save()
                onDone()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !name.value.isBlank(),
        ) {
            // A null norviNoId labels the button "Create", and any id labels it "Save".
            Text(if (norviNoId == null) "Create" else "Save")
        }
    }
}

/**
 * Returns the unsubscribe screen's top bar actions. In selection mode it shows a select-all or
 * clear toggle and, when anything is selected, an unsubscribe button that opens a confirmation.
 * Outside selection mode it shows a filter menu and a refresh button. Selection state comes from
 * the view model, while the confirm step, dialog, menu and filter flags are written here.
 */
fun unsubscribeTopBarActions(
    viewModel: UnsubscribeViewModel,
    selectionMode: State<Boolean>,
    selectedIds: State<Set<String>>,
    senders: State<List<SenderInfo>>,
    confirmStep: MutableIntState,
    showConfirmDialog: MutableState<Boolean>,
    menuExpanded: MutableState<Boolean>,
    showOnlyUnsubscribable: MutableState<Boolean>,
): @Composable RowScope.() -> Unit = {
    if (selectionMode.value) {
        // Compares only counts, not membership. For example, 5 senders where 3 have an
        // unsubscribeLink and 3 ids are selected gives allSelected = true, so the next tap clears.
        // With no linkable senders and no selection it is also true.
        val allSelected = selectedIds.value.size == senders.value.count { it.unsubscribeLink != null }
        IconButton(
            onClick = {
                if (allSelected) viewModel.clearSelection() else viewModel.selectAll()
            },
        ) {
            Icon(
                imageVector = if (allSelected) Icons.Default.Deselect else Icons.Default.SelectAll,
                contentDescription = null,
            )
        }
        // The unsubscribe button appears only with a non-empty selection. It resets confirmStep to
        // 0 before showing the dialog, so the confirmation always starts from its first step.
        if (selectedIds.value.isNotEmpty()) {
            IconButton(
                onClick = {
                    confirmStep.intValue = 0
                    showConfirmDialog.value = true
                },
            ) {
                Icon(Icons.Default.Unsubscribe, contentDescription = null)
            }
        }
    } else {
        // The Box anchors the DropdownMenu to the filter icon button.
        Box {
            IconButton(onClick = { menuExpanded.value = true }) {
                // The icon switches to FilterAlt while the unsubscribable-only filter is on.
                Icon(
                    imageVector = if (showOnlyUnsubscribable.value) Icons.Default.FilterAlt else Icons.Default.FilterList,
                    contentDescription = null,
                )
            }
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
            ) {
                // Flips the filter flag and closes the menu in the same click.
                DropdownMenuItem(
                    text = { Text("Only unsubscribable") },
                    onClick = {
                        showOnlyUnsubscribable.value = !showOnlyUnsubscribable.value
                        menuExpanded.value = false
                    },
                )
            }
        }
        // Refresh calls refresh() on the view model, and any loading state is handled there rather
        // than here.
        IconButton(onClick = { viewModel.refresh() }) {
            Icon(Icons.Default.Refresh, contentDescription = null)
        }
    }
}
