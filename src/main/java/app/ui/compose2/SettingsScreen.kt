/*
 * Builds the add-account screen from view-model state plus one local choice, the selected
 * provider. The connected accounts, the busy flag and the error message come from the view model's
 * flows. A null provider shows the provider list, and any other value shows that provider's step.
 * Gmail goes through an activity-result launcher and addGmailAccount, while every other provider
 * goes through AccountForm, which calls addExchangeAccount or addEmailAccount. The screen never
 * calls onOpen itself; it passes onOpen into each add call.
 */
package app.ui.compose2

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.attachment.ProtocolType
import app.settings.ui.AddAccountViewModel
import com.ixrovio.raiemail.R
import kotlinx.coroutines.launch

/**
 * The add-account screen (route `add_account`), written from the step content in app/settings/ui
 * (SettingsScreenContent, AddAccountStepContent, SaveAccountAction): step 0 lists the providers,
 * step 1 is the chosen provider's form. Accounts already added are listed above. [onOpen] runs
 * once an account is added.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    onOpen: () -> Unit,
    viewModel: AddAccountViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so these values stop updating while the screen is below
    // STARTED, and each change recomposes the screen.
    val accounts by viewModel.connectedAccounts.collectAsStateWithLifecycle()
    val busy by viewModel.isAddingAccount.collectAsStateWithLifecycle()
    val error by viewModel.addAccountError.collectAsStateWithLifecycle()
    // ProtocolType is an enum, which makes it Serializable, so rememberSaveable can keep the
    // chosen step across configuration changes and process recreation.
    var provider by rememberSaveable { mutableStateOf<ProtocolType?>(null) }
    // Coroutines started from this scope are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The Google account picker; a picked account comes back as the result (AppScreenLambda kind 3).
    val googleSignIn = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) result.data?.let { viewModel.addGmailAccount(it, onOpen) }
    }

    // Padding comes after verticalScroll, so the 24 dp inset scrolls with the content and does not
    // frame the viewport.
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.settings_add_email_account), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        // With no accounts, a single prompt replaces the heading and the list, and each account
        // shows as "displayName <email>".
        if (accounts.isEmpty()) {
            Text(stringResource(R.string.settings_add_first_account))
        } else {
            Text(stringResource(R.string.settings_email_accounts), style = MaterialTheme.typography.titleMedium)
            accounts.forEach { Text("${it.displayName} <${it.email}>") }
        }
        HorizontalDivider()
        Text(stringResource(R.string.add_account_privacy_banner), style = MaterialTheme.typography.bodySmall)
        val chosen = provider
        // Step 0 offers every ProtocolType except EWS, in declaration order, and tapping one moves
        // to step 1.
        if (chosen == null) {
            // Step 0: the provider list.
            ProtocolType.entries.filter { it != ProtocolType.EWS }.forEach { type ->
                Text(
                    type.displayName,
                    Modifier.fillMaxWidth().clickable { provider = type }.padding(vertical = 12.dp),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        } else {
            // Cancel clears the provider and removes AccountForm from composition. Its saveable
            // fields are then dropped, so choosing a provider again starts with an empty form.
            TextButton(onClick = { provider = null }) { Text(stringResource(R.string.action_cancel)) }
            Text(chosen.displayName, style = MaterialTheme.typography.titleLarge)
            when (chosen) {
                ProtocolType.GMAIL -> {
                    Text(stringResource(R.string.add_account_gmail_desc))
                    // The sign-in intent is fetched inside a coroutine, and the picker opens once
                    // it is ready. The launcher's callback adds the account only on RESULT_OK with
                    // non-null data. The button stays disabled while an add is running.
                    Button(onClick = { scope.launch { googleSignIn.launch(viewModel.emailAccountRepository.gmailAuthManager.getSignInIntent()) } }, enabled = !busy) {
                        Text(stringResource(R.string.add_account_sign_in_google))
                    }
                }
                else -> AccountForm(chosen, busy, viewModel, onOpen)
            }
        }
        // The spinner and the error sit below whichever step is shown, and the error appears only
        // while it is non-null.
        if (busy) CircularProgressIndicator()
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Spacer(Modifier.height(24.dp))
    }
}

/** Step 1 for IMAP/SMTP and Exchange: what SaveAccountAction reads when the user confirms. */
@Composable
private fun AccountForm(provider: ProtocolType, busy: Boolean, viewModel: AddAccountViewModel, onOpen: () -> Unit) {
    // Every field is saveable, so typed values survive rotation. The ports are kept as text and
    // parsed only on submit.
    var displayName by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // The provider's preset hosts fill the server fields, and a null host leaves the field empty
    // for the user to type.
    var imapServer by rememberSaveable { mutableStateOf(provider.imapHost ?: "") }
    var imapPort by rememberSaveable { mutableStateOf("993") }
    var smtpServer by rememberSaveable { mutableStateOf(provider.smtpHost ?: "") }
    var smtpPort by rememberSaveable { mutableStateOf("465") }
    val exchange = provider == ProtocolType.EXCHANGE

    // Exchange replaces the display-name field with the autodiscover explanation, so its name
    // always comes from the fallback on submit.
    if (exchange) {
        Text(stringResource(R.string.add_account_autodiscover), style = MaterialTheme.typography.titleSmall)
        Text(stringResource(R.string.add_account_autodiscover_desc))
    } else {
        Field(stringResource(R.string.settings_display_name), displayName) { displayName = it }
    }
    Field(stringResource(R.string.auth_email), email, KeyboardType.Email) { email = it }
    OutlinedTextField(
        password, { password = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.settings_password)) },
        singleLine = true, visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
    // Providers that do not use IMAP show no server or port fields, and null hosts are sent for
    // them on submit.
    if (provider.usesImap()) {
        Field(stringResource(R.string.settings_imap_host), imapServer) { imapServer = it }
        Field(stringResource(R.string.settings_port), imapPort, KeyboardType.Number) { imapPort = it }
        Field(stringResource(R.string.settings_smtp_host), smtpServer) { smtpServer = it }
        Field(stringResource(R.string.settings_port), smtpPort, KeyboardType.Number) { smtpPort = it }
    }
    if (provider == ProtocolType.YAHOO) Text(stringResource(R.string.settings_yahoo_app_password_note), style = MaterialTheme.typography.bodySmall)
    if (exchange) Text(stringResource(R.string.add_account_autodiscover_note), style = MaterialTheme.typography.bodySmall)
    // The submit takes a snapshot of the current field values. The address is trimmed, and the
    // password is sent exactly as typed.
    Button(
        onClick = {
            val address = email.trim()
            // A blank display name falls back to the address's local part, as SaveAccountAction does.
            val name = displayName.ifBlank { address.substringBefore("@") }
            if (exchange) {
                // The Exchange path sends no hosts or ports, so its server fields play no part.
                viewModel.addExchangeAccount(address, password, name, onOpen)
            } else {
                // Ports that do not parse fall back to the defaults; an empty field or "99a"
                // becomes 993 or 465. For a blank display name, an address whose part before @ is
                // "sam" gives the name "sam", and an address with no @ gives the whole address.
                viewModel.addEmailAccount(
                    provider, name, address, password,
                    if (provider.usesImap()) imapServer.trim() else null, imapPort.toIntOrNull() ?: 993,
                    if (provider.usesImap()) smtpServer.trim() else null, smtpPort.toIntOrNull() ?: 465,
                    onOpen,
                )
            }
        },
        enabled = !busy,
        modifier = Modifier.fillMaxWidth(),
    ) { Text(stringResource(R.string.settings_add_account)) }
}

/**
 * A single-line, full-width field whose value is held by the caller, with onChange reporting every
 * edit.
 */
@Composable
private fun Field(label: String, value: String, keyboard: KeyboardType = KeyboardType.Text, onChange: (String) -> Unit) {
    OutlinedTextField(
        value, onChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboard),
    )
}
