/*
 * Builds the compose card for a new message, reply or forward: a header, an optional
 * sending-account picker, the recipient field with suggestion chips, collapsible Cc and Bcc,
 * subject, body, and a footer with the quote, liveness, draft and send controls. It holds almost
 * no state of its own. Every value comes in as a parameter and every edit or tap goes out through
 * a callback, so the caller owns the draft. There are two exceptions: accountMenuState, a
 * MutableState that both the caller and this code read and write, and a remembered local copy of
 * body. While isSending is true, the account, Cc, Bcc, subject and body fields are disabled, along
 * with the draft and send buttons.
 */
package app.email.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.ContactField
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity

// Contenido de la tarjeta del formulario de redacción
@Composable
internal fun ComposeEmailContent(
    accounts: List<EmailAccountEntity>,
    account: EmailAccountEntity?,
    onAccountSelected: (EmailAccountEntity) -> Unit,
    canSelectAccount: Boolean,
    accountMenuState: MutableState<Boolean>,
    mode: EmailComposeMode?,
    onBackClick: () -> Unit,
    to: String,
    onToChange: (String) -> Unit,
    cc: String,
    onCcChange: (String) -> Unit,
    bcc: String,
    onBccChange: (String) -> Unit,
    subject: String,
    body: String?,
    onSubjectChange: (String) -> Unit,
    onBodyChange: (String) -> Unit,
    isSending: Boolean,
    showCcBcc: Boolean,
    onToggleCcBcc: () -> Unit,
    textFieldColors: TextFieldColors,
    accountDividerBrush: Brush,
    fieldDividerBrush: Brush,
    quotedText: String? = null,
    showQuote: Boolean = false,
    onQuoteClick: () -> Unit = {},
    toSuggestions: List<String> = emptyList(),
    composeSuggestions: List<String> = emptyList(),
    onAddSuggestion: (String) -> Unit = {},
    onRemoveSuggestion: (String) -> Unit = {},
    onDismissSuggestions: (String) -> Unit = {},
    onRecipientAdded: (String) -> Unit = {},
    onRecipientRemoved: (String) -> Unit = {},
    onSendClick: () -> Unit,
    onSaveDraftClick: () -> Unit = {},
    livenessState: SettingsUiState = SettingsUiState.Idle,
) {
    // containerPadding is reused for several spacings: header and footer padding, the gap between
    // suggestion chips, the gap between footer items, and the horizontal padding of the Cc/Bcc
    // toggle.
    val containerPadding = 12.dp
    // This is a minimum height only, so the body field starts this tall and then grows with its
    // text. It sets no maxLines and no upper bound.
    val bodyFieldHeight = 150.dp
    // fieldSpacing sets the vertical padding around the suggestions block and the horizontal
    // content padding of the chip row.
    val fieldSpacing = 4.dp
    // sectionSpacing sets the vertical padding of the header and footer, and the gap between the
    // suggestions caption and its chips.
    val sectionSpacing = 8.dp

    // The sections stack top to bottom in a fixed order. Conditional sections (account picker,
    // suggestions, Cc/Bcc, quote button, liveness icon) leave no gap when they are absent.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cabecera: título a la izquierda y botón Atrás a la derecha
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = containerPadding, vertical = sectionSpacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title depends on mode alone.
            Text(
                text = when (mode) {
                    // The when lists REPLY, FORWARD and null with no else branch, so it covers
                    // every value mode can take here.
                    EmailComposeMode.REPLY   -> stringResource(R.string.action_reply)
                    EmailComposeMode.FORWARD -> stringResource(R.string.action_forward)
                    // A null mode means a fresh message and falls back to the generic compose
                    // title.
                    null                     -> stringResource(R.string.nav_compose)
                },
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // Botón Atrás
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.size(32.dp)
            ) {
                // The icon has no content description, so the button is announced without a label.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }

        // Selector de cuenta de envío
        if (accounts.isNotEmpty()) {
            // The Box lets the click overlay and the dropdown anchor to the read-only field's
            // bounds.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // When an account is chosen, the label is its displayName followed by its email in
                // angle brackets. When account is null, the text falls back to the same string
                // used as the field's label.
                val accountLabel = account?.let { "${it.displayName} <${it.email}>" }
                    ?: stringResource(R.string.account_select)
                // The field is read-only and its onValueChange ignores input, so it only displays
                // the choice. Taps reach the menu through the overlay Box below. It is disabled
                // when selection is not allowed or a send is in progress.
                OutlinedTextField(
                    value = accountLabel,
                    onValueChange = { },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = canSelectAccount && !isSending,
                    readOnly = true,
                    label = { Text(stringResource(R.string.account_select)) },
                    trailingIcon = if (canSelectAccount) {
                        {
                            // The arrow turns 180 degrees while accountMenuState is true, so it
                            // flips whenever the menu opens or closes.
                            Icon(
                                Icons.Default.ArrowDropDown,
                                contentDescription = null,
                                modifier = Modifier.rotate(if (accountMenuState.value) 180f else 0f)
                            )
                        }
                    } else null,
                    colors = textFieldColors
                )

                // Capa clicable sobre el campo de solo lectura para abrir el menú
                if (canSelectAccount && !isSending) {
                    // This overlay comes after the text field in the Box, so it draws on top and
                    // receives the tap that opens the menu. matchParentSize sizes it to the field
                    // without changing the Box's own size. It exists only when selection is
                    // possible and nothing is sending, which matches the field's enabled flag.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clickable { accountMenuState.value = true }
                    )
                }

                // The menu's visibility is read straight from the shared accountMenuState.
                // Dismissing it, or picking an item, writes false back to that state.
                DropdownMenu(
                    expanded = accountMenuState.value,
                    onDismissRequest = { accountMenuState.value = false },
                    modifier = Modifier.fillMaxWidth(0.9f)
                ) {
                    // Each account becomes one item. The check mark shows on the item equal to
                    // account under ==, so equality of EmailAccountEntity decides which item is
                    // marked.
                    accounts.forEach { acc ->
                        DropdownMenuItem(
                            text = { Text("${acc.displayName} <${acc.email}>") },
                            onClick = {
                                onAccountSelected(acc)
                                accountMenuState.value = false
                            },
                            trailingIcon = if (acc == account) {
                                { Icon(Icons.Default.Check, contentDescription = null) }
                            } else null
                        )
                    }
                }
            }

            // This divider is drawn only together with the picker. When accounts is empty, both
            // are skipped.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(accountDividerBrush)
            )
        }

        // --- ContactField Para ---
        ContactField(
            to,
            onToChange,
            toSuggestions,
            onRecipientAdded,
            onRecipientRemoved,
            stringResource(R.string.compose_to),
            Modifier.fillMaxWidth(),
            false,
            3,
            !isSending,
            colors = textFieldColors
        )

        // Sugerencias bajo el campo Para
        if (composeSuggestions.isNotEmpty()) {
            // The block shows only while composeSuggestions has entries, so an empty list
            // collapses it completely.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = fieldSpacing)
            ) {
                // A caption labels the chip row below.
                Text(
                    text = stringResource(R.string.compose_suggestions),
                    modifier = Modifier.padding(bottom = sectionSpacing),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                // The row is lazy, so only the visible chips are composed, and it scrolls
                // horizontally.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = fieldSpacing),
                    horizontalArrangement = Arrangement.spacedBy(containerPadding)
                ) {
                    // Each suggestion string is a chip with three separate actions. Tapping the
                    // chip calls onAddSuggestion, the delete icon calls onRemoveSuggestion, and
                    // the close icon calls onDismissSuggestions. Each call receives that
                    // suggestion string. The chip is never shown as selected.
                    items(composeSuggestions) { suggestion ->
                        InputChip(
                            selected = false,
                            onClick = { onAddSuggestion(suggestion) },
                            label = { Text(suggestion) },
                            trailingIcon = {
                                Row {
                                    // The delete icon carries its own clickable modifier, so it
                                    // triggers only its callback.
                                    Icon(
                                        Icons.Default.Delete,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(18.dp)
                                            .clickable { onRemoveSuggestion(suggestion) }
                                    )
                                    // The close icon is a separate tap target next to delete and
                                    // calls onDismissSuggestions instead.
                                    Icon(
                                        Icons.Default.Close,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(18.dp)
                                            .clickable { onDismissSuggestions(suggestion) }
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }

        // Mostrar / ocultar Cc y Bcc
        TextButton(
            onClick = onToggleCcBcc,
            modifier = Modifier.padding(horizontal = 4.dp),
            contentPadding = PaddingValues(horizontal = containerPadding, vertical = 0.dp)
        ) {
            // The arrow points up while Cc/Bcc are shown and down while they are hidden. Toggling
            // is left to the caller through onToggleCcBcc.
            Icon(
                if (showCcBcc) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = null
            )
            // This label is a fixed literal rather than a string resource.
            Text("Cc / Bcc")
        }

        // Hiding the section only stops composing these fields. The cc and bcc values stay with
        // the caller and are not cleared here.
        if (showCcBcc) {
            // The email keyboard and Next action apply. The value is passed through unchanged,
            // with no address parsing here.
            OutlinedTextField(
                value = cc,
                onValueChange = onCcChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSending,
                label = { Text("Cc") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                singleLine = true,
                colors = textFieldColors,
            )

            // Separador entre Cc y Bcc
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp)
                    .background(MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
            )

            // Bcc mirrors Cc: the same keyboard, single line, and disabling while sending.
            OutlinedTextField(
                value = bcc,
                onValueChange = onBccChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSending,
                label = { Text("Bcc") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                singleLine = true,
                colors = textFieldColors,
            )
        }

        // This divider always separates the recipient area from the subject, whether or not Cc/Bcc
        // are shown.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(fieldDividerBrush)
        )

        // --- Asunto ---
        OutlinedTextField(
            value = subject,
            onValueChange = onSubjectChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isSending,
            label = { Text("Subject") },
            singleLine = false,
            maxLines = 3,
            colors = textFieldColors,
        )

        // This divider separates the subject from the body.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(fieldDividerBrush)
        )

        // --- Cuerpo del Mensaje: estado local reiniciado cuando cambia el cuerpo recibido ---
        val bodyState = remember(body) { mutableStateOf(body ?: "") }
        // The field shows bodyState rather than body, so typing appears even if the caller does
        // not feed the text back. Each edit updates the local copy first and then reports it
        // through onBodyChange. A null body starts as an empty string.
        OutlinedTextField(
            value = bodyState.value,
            onValueChange = {
                bodyState.value = it
                onBodyChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = bodyFieldHeight),
            enabled = !isSending,
            label = { Text("Message") },
            placeholder = { Text("…") },
            colors = textFieldColors,
        )

        // Pie: [texto citado (solo Reply)] [estado de liveness] [Guardar Borrador] [Enviar]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = containerPadding, vertical = sectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(containerPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The quote button needs all three conditions: reply mode, showQuote set, and a
            // non-null quotedText. A forward, or a reply without quoted text, never shows it.
            if (mode == EmailComposeMode.REPLY && showQuote && quotedText != null) {
                // Both this button and send take weight 1f. When both are present they split the
                // remaining width equally; otherwise send takes all of it.
                OutlinedButton(
                    onClick = onQuoteClick,
                    modifier = Modifier.weight(1f)
                ) {
                    // Limiting the label to one line keeps the button from growing taller than the
                    // footer row.
                    Text("Quote", maxLines = 1)
                }
            }

            // Estado de liveness
            when (livenessState) {
                // Idle adds nothing, so the row shows no status icon.
                SettingsUiState.Idle -> {}
                // While detecting, a faded refresh icon is shown. Its description comes from a
                // string resource, unlike the other footer icons.
                SettingsUiState.Detecting -> {
                    Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = stringResource(R.string.email_liveness_detecting),
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                    )
                }
                // Verified shows a check-circle icon with a fixed tint instead of a theme color.
                SettingsUiState.Verified -> {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = stringResource(R.string.email_liveness_verified),
                        modifier = Modifier.size(24.dp),
                        tint = Color(0xFF4CAF50)
                    )
                }
            }

            // The draft button is disabled during a send. It calls onSaveDraftClick with no
            // arguments and no local checks.
            IconButton(onClick = { onSaveDraftClick() }, enabled = !isSending) {
                Icon(Icons.Default.Create, contentDescription = null)
            }
            // Send is enabled only when nothing is sending, the local body text is not blank, and
            // to is not blank. For example, a body of only spaces leaves it disabled. The subject
            // is not checked.
            Button(
                onClick = onSendClick,
                modifier = Modifier.weight(1f),
                enabled = !isSending && bodyState.value.isNotBlank() && to.isNotBlank()
            ) {
                // During a send, the button stays disabled but swaps its icon for a small progress
                // spinner.
                if (isSending) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    // The send icon has no content description, so the button carries no spoken
                    // label.
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
                }
            }
        }
    }
}
