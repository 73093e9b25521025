/*
 * Collects a backup password twice in a dialog and passes it on only after it passes the local
 * rule check and both entries match. The five states are remembered inside this composable, so
 * they start empty again whenever it leaves composition and comes back. OK runs
 * backupPasswordError first, then the equality check, and calls onSubmit only when both pass. Any
 * edit to either field clears the shown error, which brings the hint back under the fields. Cancel
 * and outside taps go straight to onDismiss with no checks.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.components.PasswordVisibilityToggle
import com.ixrovio.raiemail.R

/**
 * The backup password dialog: the password fields of app.ui.compose.ScreenLambda (its last kind)
 * and the check of app.chat.ViewModelAction2 case 3 before [onSubmit].
 */
@Composable
fun BackupPasswordDialog(onSubmit: (String) -> Unit, onDismiss: () -> Unit) {
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // A null error means nothing to report. A non-null error is shown in red under the fields and
    // also sets isError on both fields at once.
    val error = remember { mutableStateOf<String?>(null) }
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmVisible = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val message = backupPasswordError(password.value)
                when {
                    // The rule check runs before the match check, so "abc" against "abd" reports
                    // the 8-character rule rather than the mismatch.
                    message != null -> error.value = message
                    password.value != confirmPassword.value -> error.value = "Passwords do not match"
                    else -> onSubmit(password.value)
                }
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(stringResource(R.string.settings_backup_conversations)) },
        text = {
            Column(Modifier.fillMaxWidth()) {
                Text("Enter a password to encrypt your backup. You'll need this password to restore on any device.", style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(16.dp))
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it; error.value = null },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Password") },
                    trailingIcon = { PasswordVisibilityToggle(passwordVisible) },
                    isError = error.value != null,
                    visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    singleLine = true,
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = confirmPassword.value,
                    onValueChange = { confirmPassword.value = it; error.value = null },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Confirm password") },
                    trailingIcon = { PasswordVisibilityToggle(confirmVisible) },
                    isError = error.value != null,
                    visualTransformation = if (confirmVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    singleLine = true,
                )
                // Because every edit nulls the error, the message disappears on the next keystroke
                // in either field.
                error.value?.let {
                    Spacer(Modifier.height(8.dp))
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
                // The hint and the error never show together. The hint needs some text in the
                // first field and no pending error.
                if (password.value.isNotEmpty() && error.value == null) {
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.password_hint), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        },
    )
}

/** 8 to 128 characters, not digits only, and not letters only. */
private fun backupPasswordError(value: String): String? = when {
    // The checks run in order and the first hit wins. "1234567" fails on length, "12345678" hits
    // digits-only, "abcdefgh" hits letters-only, and "abcd1234" returns null. Length comes first,
    // so all() never sees an empty string, on which it would return true.
    value.length < 8 -> "Password must be at least 8 characters"
    value.length > 128 -> "Password too long (max 128 characters)"
    value.all { it.isDigit() } -> "Password must contain letters"
    // isDigit and isLetter are Unicode-wide. A value mixing in any other character, a space for
    // example, passes both all() tests.
    value.all { it.isLetter() } -> "Password must contain numbers or symbols"
    else -> null
}
