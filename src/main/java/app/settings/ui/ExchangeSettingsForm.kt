/*
 * Renders the Exchange account form as one height-capped, scrollable column whose inputs read and
 * write caller-owned MutableState objects directly, so the caller holds every value and sees each
 * edit at once. The auto-discovery flag steers the layout. When it is on, the server and domain
 * fields are left out and an optional warning card may appear. When it is off, those fields are
 * shown along with a domain hint and an example card. The isLocked flag disables the switch and
 * every text field and adds a progress row whose label also follows the discovery flag.
 */
package app.settings.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

/**
 * Takes no callbacks: each state parameter is written by its own field's onValueChange, so
 * recomposition is driven by the caller's state. Turning auto-discovery on only hides fields; the
 * server and domain strings stay in their states and reappear unchanged when it is turned off
 * again.
 */
@Composable
fun ExchangeSettingsForm(
    isLocked: Boolean,
    warningMessage: String?,
    footnote: String?,
    autoDiscoveryState: androidx.compose.runtime.MutableState<Boolean>,
    serverState: androidx.compose.runtime.MutableState<String>,
    usernameState: androidx.compose.runtime.MutableState<String>,
    passwordState: androidx.compose.runtime.MutableState<String>,
    passwordVisibleState: androidx.compose.runtime.MutableState<Boolean>,
    domainState: androidx.compose.runtime.MutableState<String>
) {
    // Computed from isLocked and passed to the switch and all four text fields, so a locked form
    // accepts no edits while the progress row below is shown.
    val enabled = !isLocked
    // Capped at 550 dp with its own scroll state, so content taller than the cap scrolls inside
    // the column instead of growing past it; the 12 dp spacing applies between every child,
    // including the divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 550.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the two label texts all the width left after the switch, so long
            // localized strings wrap here instead of squeezing the switch out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.exchange_auto_discovery),
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    stringResource(R.string.exchange_find_settings),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The new value is written straight into autoDiscoveryState, which recomposes this
            // form and flips every auto-discovery branch below in the same pass.
            SettingsSwitchRow(autoDiscoveryState.value, { autoDiscoveryState.value = it }, enabled = enabled)
        }
        HorizontalDivider()

        if (autoDiscoveryState.value) {
            Text(text = stringResource(R.string.exchange_auto_desc), style = MaterialTheme.typography.bodyMedium)
        } else {
            Text(text = stringResource(R.string.exchange_manual_desc), style = MaterialTheme.typography.bodyMedium)
        }

        // The warning card shares this if/else chain with the server field, so warningMessage
        // appears only while auto-discovery is on. For example, auto on with a warning shows the
        // card, and auto off with a warning shows only the server field.
        if (!autoDiscoveryState.value) {
            OutlinedTextField(
                value = serverState.value,
                onValueChange = { serverState.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                label = { Text(stringResource(R.string.exchange_server)) },
                placeholder = { Text(stringResource(R.string.exchange_server_placeholder)) },
                singleLine = true,
                colors = appTextFieldColors()
            )
        } else if (warningMessage != null) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
                border = BorderStroke(1.dp, cardBorderColor())
            ) {
                Text(
                    text = warningMessage,
                    modifier = Modifier.padding(12.dp),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        OutlinedTextField(
            value = usernameState.value,
            onValueChange = { usernameState.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(stringResource(R.string.exchange_username)) },
            placeholder = { Text(stringResource(R.string.exchange_username_placeholder)) },
            singleLine = true,
            colors = appTextFieldColors()
        )
        // Masking is read from passwordVisibleState, so the caller owns the choice and it lasts as
        // long as that state does; the trailing button only inverts it.
        OutlinedTextField(
            value = passwordState.value,
            onValueChange = { passwordState.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(stringResource(R.string.exchange_password)) },
            trailingIcon = {
                IconButton(onClick = { passwordVisibleState.value = !passwordVisibleState.value }) {
                    // The icon shows the action the button will take: VisibilityOff while the text
                    // is in clear form, Visibility while it is masked.
                    Icon(
                        imageVector = if (passwordVisibleState.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = null
                    )
                }
            },
            visualTransformation = if (passwordVisibleState.value) VisualTransformation.None else PasswordVisualTransformation(),
            singleLine = true,
            colors = appTextFieldColors()
        )

        // The domain field, its hint and the example card appear together only in manual mode,
        // under the same condition as the server field above.
        if (!autoDiscoveryState.value) {
            OutlinedTextField(
                value = domainState.value,
                onValueChange = { domainState.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                label = { Text(stringResource(R.string.exchange_domain)) },
                placeholder = { Text(stringResource(R.string.exchange_domain_placeholder)) },
                singleLine = true,
                colors = appTextFieldColors()
            )
            Text(
                text = stringResource(R.string.exchange_domain_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
                border = BorderStroke(1.dp, cardBorderColor())
            ) {
                Text(
                    text = stringResource(R.string.exchange_domain_example),
                    modifier = Modifier.padding(12.dp),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // The footnote is shown whatever the mode or lock state, and its card border uses the
        // theme's error color at 45% alpha instead of cardBorderColor().
        if (footnote != null) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.45f))
            ) {
                Text(
                    text = footnote,
                    modifier = Modifier.padding(12.dp),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // Show progress indicators
        if (isLocked) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = appAccentColor(),
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The label comes from the same auto-discovery flag as the layout: the discovering
                // text when it is on, the testing text when it is off.
                Text(
                    text = if (autoDiscoveryState.value) stringResource(R.string.exchange_discovering) else stringResource(R.string.exchange_testing),
                )
            }
        }
    }
}
