/*
 * Reads the account form's field states when the user confirms and starts a background account
 * creation on the view model's scope, returning without waiting for it. The fields are read once,
 * at invoke time, so later edits do not reach the launched job. onResult is passed on as a
 * callback.
 */
package app.settings.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.attachment.ProtocolType
import app.regex.StringOpsKt
import app.regex.StringUtils
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

/**
 * Confirm handler of the email-account form.
 *
 * It branches on the selected [providerType]: Exchange (and WorkMail with
 * [useWorkMail] on) go through [AddExchangeAccountCoroutine], everything else
 * goes through [AddEmailAccountJob] with IMAP/SMTP server fields that are only
 * passed when [ProtocolType.usesImap] is `true`. Ports that don't parse fall
 * back to 993 (IMAP) and 465 (SMTP).
 */

class SaveAccountAction(
    val providerType: ProtocolType,
    val viewModel: SettingsViewModel,
    val useWorkMail: MutableState<Boolean>,
    val emailField: MutableState<String>,
    val passwordField: MutableState<String>,
    val usernameField: MutableState<String>,
    val gradientField: MutableState<String>,
    val onResult: () -> Unit,
    val imapServerField: MutableState<String>,
    val imapPortField: MutableState<String>,
    val smtpServerField: MutableState<String>,
    val smtpPortField: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        val localOnResult = onResult
        // && binds tighter than ||, so EXCHANGE always takes this branch while WORKMAIL needs the
        // toggle on. WORKMAIL with the toggle off falls to the IMAP/SMTP branch.
        if (providerType == ProtocolType.EXCHANGE || providerType == ProtocolType.WORKMAIL && useWorkMail.value) {
            val email = StringUtils.trimmed(emailField.value).toString()
            val password = passwordField.value
            val userName = usernameField.value
            val userName2 = if (StringUtils.isBlankString(userName)) StringUtils.substringBefore(emailField.value, "@") else userName
            val accent = gradientField.value
            // The launch is fire-and-forget: the returned Job is not kept, so nothing here can
            // cancel or await it.
            viewModel.viewModelScope.launch(
                block = AddExchangeAccountCoroutine(viewModel, {}, email, password, userName2, accent, { localOnResult() }, null)
            )
        } else {
            val email2 = StringUtils.trimmed(emailField.value).toString()
            val password2 = passwordField.value
            val userName3 = usernameField.value
            val userName4 = if (StringUtils.isBlankString(userName3)) StringUtils.substringBefore(emailField.value, "@") else userName3
            val imapServer = if (providerType.usesImap()) imapServerField.value else null
            // The port is parsed even when usesImap is false, and only the server is nulled. "" or
            // "abc" gives 993, while "143" gives 143.
            val imapPort = StringOpsKt.parseIntOrNull(imapPortField.value)?.toInt() ?: 993
            val smtpServer = if (providerType.usesImap()) smtpServerField.value else null
            val smtpPort = StringOpsKt.parseIntOrNull(smtpPortField.value)?.toInt() ?: 465
            val accent2 = gradientField.value
            viewModel.viewModelScope.launch(
                block = AddEmailAccountJob(viewModel, {}, email2, userName4, providerType, password2, imapServer, imapPort, smtpServer, smtpPort, accent2, { onResult() }, null)
            )
        }
    }
}
