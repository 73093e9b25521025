/*
 * Draws the first sign-in step without state of its own: the caller owns the e-mail text, both
 * loading flags, the error and the saved addresses, and the screen only calls back. From the top
 * it shows the e-mail field, an optional error, Continue, the Google button, then the saved
 * addresses when there are any. Either loading flag disables the field, both buttons and row
 * selection.
 */
package app.ui.login

import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.compose.AuthContent
import app.ui.compose.KeyboardActionHandler
import app.ui.compose.RaiButtonContent
import com.ixrovio.raiemail.R

/**
 * The first sign-in step: the e-mail field with Continue, Google sign-in, and the addresses
 * signed in before. Picking a saved address selects it; its delete icon removes it from the list.
 */
@Composable
fun EmailEntryScreen(
    email: String,
    onEmailChange: (String) -> Unit,
    onContinue: () -> Unit,
    onGoogleSignIn: () -> Unit,
    isLoading: Boolean,
    isGoogleLoading: Boolean,
    errorMessage: String?,
    savedAccounts: List<String>,
    onSelectAccount: (String) -> Unit,
    onRemoveAccount: (String) -> Unit,
) {
    // The Done key's action is built by KeyboardActionHandler from this focus manager, onContinue
    // and 0.
    val focusManager = LocalFocusManager.current
    // Neither sign-in can start while the other one runs.
    val busy = isLoading || isGoogleLoading
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 16.dp),
    ) {
        // The field shows an error state whenever errorMessage is non-null, even an empty one, and
        // it cannot be edited while either sign-in runs.
        OutlinedTextField(
            value = email,
            onValueChange = onEmailChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { AuthContent.EMAIL_LABEL() },
            leadingIcon = { AuthContent.EMAIL_FIELD() },
            isError = errorMessage != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(focusManager, onContinue, 0)),
            singleLine = true,
        )
        // The message appears under the field only while it is set, adding a 6 dp gap.
        if (errorMessage != null) {
            Spacer(Modifier.height(6.dp))
            Text(errorMessage, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(16.dp))
        Button(
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            enabled = !busy,
        ) {
            // RaiButtonContent turns isLoading and the enabled flag into a RowScope content
            // function, which runs here inside the Button's row scope.
            RaiButtonContent(isLoading, !busy)(this)
        }
        Spacer(Modifier.height(12.dp))
        OutlinedButton(
            onClick = onGoogleSignIn,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            enabled = !busy,
        ) {
            // While Google sign-in runs, a 24 dp spinner replaces the label, and the button keeps
            // its full width and 50 dp height.
            if (isGoogleLoading) {
                CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.auth_continue_google), style = MaterialTheme.typography.titleMedium)
            }
        }
        // With no saved addresses, the heading and its spacing are left out entirely.
        if (savedAccounts.isNotEmpty()) {
            Spacer(Modifier.height(24.dp))
            Text(
                stringResource(R.string.account_select),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(4.dp))
            // Row taps are disabled while busy. The remove IconButton has no enabled flag, so
            // onRemoveAccount can still fire during a sign-in.
            savedAccounts.forEach { account ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !busy) { onSelectAccount(account) }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Default.AccountCircle,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(Modifier.width(12.dp))
                    // The weight gives the address all the width left over and pushes the delete
                    // button to the row's end.
                    Text(account, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    IconButton(onClick = { onRemoveAccount(account) }, modifier = Modifier.size(24.dp)) {
                        AuthContent.DELETE_BUTTON()
                    }
                }
            }
        }
    }
}
