/*
 * Renders the statistics part of a settings card inside a column: status 0 gives an error panel
 * with a retry button, and any other status gives the model line and two maintenance buttons.
 * Reading state.value during composition means a change to the UI state recomposes this content,
 * and every button forwards to a view model method.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.settings.SettingsViewModel

/**
 * Fills the first two placeholders of the format with the model's display name and a fixed size
 * text; String.format uses the default locale, and a format that asks for a third argument would
 * throw.
 */
private fun buildStatsLine(format: String, state: SettingsUiState): String {
    return String.format(format, state.model.displayName, "~697 MB")
}

@Composable
fun ColumnScope.SettingsStatsContent(
    cardStatus: Int,
    state: State<SettingsUiState>,
    viewModel: SettingsViewModel
) {
    // Only 0 selects the error panel; every other value, negative ones included, falls to the info
    // panel.
    when (cardStatus) {
        0 -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.settings_error_loading_stats),
                    style = MaterialTheme.typography.i,
                    color = MaterialTheme.colorScheme.z
                )
                Spacer(Modifier.height(4.dp))
                // A null errorMessage falls back to the generic unknown-error text.
                Text(
                    text = state.value.errorMessage ?: stringResource(R.string.error_unknown),
                    style = MaterialTheme.typography.l,
                    color = MaterialTheme.colorScheme.z.copy(alpha = 0.8f)
                )
                Spacer(Modifier.height(8.dp))
                // remember keyed on viewModel keeps the same method reference across
                // recompositions, so onClick stays stable until the view model changes; the two
                // buttons below follow the same pattern.
                ScaleOnPressButton(
                    onClick = remember(viewModel) { viewModel::onRefreshAudioStats },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.w)
                ) {
                    Text(stringResource(R.string.retry))
                }
            }
        }
        else -> {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The format comes from resources and is read again on each recomposition, so a
                // new model name updates this line.
                Text(
                    text = buildStatsLine(stringResource(R.string.settings_model_info), state.value),
                    style = MaterialTheme.typography.k,
                    fontWeight = FontWeight.l
                )
                Spacer(Modifier.height(8.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    PressableSurface(
                        onClick = remember(viewModel) { viewModel::onClearDebugLogs }
                    ) {
                        Text(stringResource(R.string.settings_clear_debug_logs))
                    }
                    ScaleOnPressButton(
                        onClick = remember(viewModel) { viewModel::onForceMLCheck }
                    ) {
                        Text(stringResource(R.string.settings_force_ml_check))
                    }
                }
            }
        }
    }
}
