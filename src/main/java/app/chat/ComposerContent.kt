/*
 * Renders one of three pieces of UI chosen by an integer type, reusing two untyped mutable states
 * whose meaning depends on that type. The three are a chat input hint, an account screen title,
 * and a backup password field with a show/hide toggle. Each branch casts the states to the type it
 * expects, so the caller must fill them to match the chosen type or the cast throws during
 * composition.
 */
package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.data.EmailAccount
import app.settings.AccountEditMode
import app.ui.ScreenTitle
import app.ui.textFieldColors
import com.ixrovio.raiemail.R

/**
 * Type 0 expects file to hold a ChatState and progress a String. Type 1 expects an AccountEditMode
 * and a nullable EmailAccount. Any other value expects a String and a Boolean.
 */
class ComposerContent(val type: Int, val file: MutableState<Any?>, val progress: MutableState<Any?>) {
    @Composable
    operator fun invoke() {
        when (type) {
            0 -> {
                // While the chat list is empty, the string stored in progress is shown instead of
                // the usual type-message prompt.
                Text(if ((file.value as ChatState).chatList.isEmpty()) progress.value as String else stringResource(R.string.type_message))
            }
            1 -> {
                val mode = file.value as AccountEditMode
                val title = when (mode) {
                    AccountEditMode.ADD -> stringResource(R.string.settings_add_email_account)
                    // If progress holds null, the safe call yields null and the add-account title
                    // is used for EDIT mode as well.
                    AccountEditMode.EDIT -> (progress.value as EmailAccount?)?.name
                        ?: stringResource(R.string.settings_add_email_account)
                }
                ScreenTitle(title)
            } else-> {
            Column(Modifier.fillMaxWidth()) {
                Text(
                    "Enter the password you used to create this backup.",
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(16.dp))
                // The field is bound to file: each keystroke writes the new text back into it, and
                // recomposition reads it again, so file alone holds the typed password.
                OutlinedTextField(
                    file.value as String, { file.value = it },
                    Modifier.fillMaxWidth(),
                    label = { Text("Password") },
                    trailingIcon = {
                        IconButton(onClick = { progress.value = !(progress.value as Boolean) }) {
                            Icon(
                                if (progress.value as Boolean) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                                contentDescription = null
                            )
                        }
                    },
                    visualTransformation = if (progress.value as Boolean) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    singleLine = true,
                    colors = textFieldColors()
                )
            }
            }
        }
    }

}
