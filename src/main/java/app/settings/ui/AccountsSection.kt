package app.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.attachment.ProtocolType
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The settings' e-mail accounts (showAccountSettings in SettingsComponents.kt, with the accounts
 * card and account card of app/lambdas/ComposeContent kinds for them): each account with its
 * counts; a tap opens the edit card (name, accent, signature, remove with a confirmation), the
 * stats icon its counts; "Add account" runs [onAddAccount].
 */
@Composable
fun AccountsSection(viewModel: SettingsViewModel, onAddAccount: () -> Unit) {
    val accounts = viewModel.accounts.collectAsStateWithLifecycle()
    val editingAccount = remember { mutableStateOf<EmailAccountWithStats?>(null) }
    val statsAccount = remember { mutableStateOf<EmailAccountWithStats?>(null) }
    OutlinedCard(Modifier.fillMaxWidth()) { AccountsCard(onAddAccount, accounts.value, editingAccount, statsAccount) }
    editingAccount.value?.let { editing ->
        // The card is keyed by the account, so its fields are seeded afresh for each one opened.
        key(editing.account.id) {
            AccountEditCard(
                editing,
                onDismiss = { editingAccount.value = null },
                onSave = { name, gradient, signature ->
                    viewModel.updateAccount(editing.account, name, gradient, signature)
                    editingAccount.value = null
                },
                onRemove = {
                    viewModel.removeAccount(editing.account)
                    editingAccount.value = null
                },
            )
        }
    }
    statsAccount.value?.let { item ->
        AlertDialog(
            onDismissRequest = { statsAccount.value = null },
            confirmButton = { TextButton(onClick = { statsAccount.value = null }) { Text(stringResource(R.string.action_close)) } },
            title = { Text(item.account.displayName) },
            text = {
                Column {
                    Text(item.account.email)
                    Text(stringResource(R.string.settings_n_emails, item.stats.totalCount))
                    Text(stringResource(R.string.settings_n_senders, item.stats.uniqueSenders))
                }
            },
        )
    }
}

/** The accounts card: its title, the accounts (or the two hints), and the add button. */
@Composable
private fun AccountsCard(
    onAddAccount: () -> Unit,
    accounts: List<EmailAccountWithStats>,
    selectedAccount: MutableState<EmailAccountWithStats?>,
    statsAccount: MutableState<EmailAccountWithStats?>,
) {
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.settings_email_accounts_title), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
        Spacer(Modifier.height(8.dp))
        if (accounts.isEmpty()) {
            Text(stringResource(R.string.settings_no_accounts), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(R.string.settings_add_first_account), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        } else {
            accounts.forEach { item ->
                OutlinedCard(Modifier.fillMaxWidth().clickable { selectedAccount.value = item }) {
                    AccountCard(item) { statsAccount.value = item }
                }
                Spacer(Modifier.height(8.dp))
            }
        }
        Spacer(Modifier.height(8.dp))
        Button(onClick = onAddAccount, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
            Icon(Icons.Default.Add, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text("Add account")
        }
    }
}

/** One account: its accent initials, name, address, provider and counts, and its sync status. */
@Composable
private fun AccountCard(item: EmailAccountWithStats, onViewStats: () -> Unit) {
    val account = item.account
    // Unknown gradient keys fall back to the first preset.
    val colors = gradientPresets.find { it.key == account.accentGradient } ?: gradientPresets.first()
    val emailCount = item.stats.totalCount
    Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.size(48.dp).clip(RoundedCornerShape(12.dp)).background(Brush.linearGradient(listOf(colors.startColor, colors.endColor))),
            contentAlignment = Alignment.Center,
        ) {
            Text(account.displayName.take(2).uppercase(Locale.ROOT), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(account.displayName, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            Text(account.email, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    ProtocolType.entries.find { it.name == account.provider }?.displayName ?: account.provider,
                    color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall,
                )
                // The sender count shows only with e-mails.
                if (emailCount > 0) {
                    Text(" \u2022 " + stringResource(R.string.settings_n_emails, emailCount), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                    if (item.stats.uniqueSenders > 0) {
                        Text(" \u2022 " + stringResource(R.string.settings_n_senders, item.stats.uniqueSenders), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
            val lastSyncAt = account.lastSyncAt
            when {
                lastSyncAt != null -> Text(
                    stringResource(R.string.settings_last_sync, SimpleDateFormat("MMM d, h:mm a", Locale.getDefault()).format(Date(lastSyncAt))),
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall,
                )
                emailCount > 0 -> Text(stringResource(R.string.settings_synced), color = MaterialTheme.colorScheme.tertiary, style = MaterialTheme.typography.labelSmall)
                else -> Text(stringResource(R.string.settings_never_synced), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
            account.lastSyncError?.let {
                Text(stringResource(R.string.settings_sync_error, it), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
            }
        }
        IconButton(onClick = onViewStats) { Icon(Icons.Default.BarChart, contentDescription = "Stats") }
    }
}

/**
 * The edit card (showAccountCard): name, accent and signature seeded from the account; save
 * hands them on; "Remove account" asks first, then removes.
 */
@Composable
private fun AccountEditCard(
    item: EmailAccountWithStats,
    onDismiss: () -> Unit,
    onSave: (String, String, String) -> Unit,
    onRemove: () -> Unit,
) {
    val account = item.account
    val nameInput = remember { mutableStateOf(account.displayName) }
    val gradientInput = remember { mutableStateOf(account.accentGradient) }
    // A missing signature is edited as an empty string.
    val signatureInput = remember { mutableStateOf(account.signature ?: "") }
    val showDeleteDialog = remember { mutableStateOf(false) }
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteDialog.value = false
                    onRemove()
                }) { Text(stringResource(R.string.remove), color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = { TextButton(onClick = { showDeleteDialog.value = false }) { Text(stringResource(R.string.action_cancel)) } },
            title = { Text(stringResource(R.string.settings_remove_account)) },
            text = { Text(account.email) },
        )
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSave(nameInput.value, gradientInput.value, signatureInput.value) }) {
                Text(stringResource(R.string.action_save))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
        title = { Text(stringResource(R.string.settings_edit_account)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(account.email, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                Text(
                    stringResource(R.string.settings_n_emails, item.stats.totalCount) + " \u2022 " + stringResource(R.string.settings_n_senders, item.stats.uniqueSenders),
                    style = MaterialTheme.typography.labelSmall,
                )
                OutlinedTextField(nameInput.value, { nameInput.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.settings_display_name)) }, singleLine = true)
                // The accent presets; the chosen one is marked.
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    gradientPresets.forEach { preset ->
                        Box(
                            Modifier.size(if (preset.key == gradientInput.value) 30.dp else 24.dp).clip(RoundedCornerShape(8.dp))
                                .background(Brush.linearGradient(listOf(preset.startColor, preset.endColor)))
                                .clickable { gradientInput.value = preset.key },
                        )
                    }
                }
                OutlinedTextField(
                    signatureInput.value, { signatureInput.value = it }, Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.settings_signature_optional_label)) },
                    placeholder = { Text(stringResource(R.string.settings_signature_placeholder)) },
                )
                TextButton(onClick = { showDeleteDialog.value = true }) {
                    Icon(Icons.Default.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
                    Spacer(Modifier.width(4.dp))
                    Text(stringResource(R.string.settings_remove_account), color = MaterialTheme.colorScheme.error)
                }
            }
        },
    )
}
