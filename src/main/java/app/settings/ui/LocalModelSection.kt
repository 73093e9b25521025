/*
 * Renders the local-model block purely from SettingsViewModel.uiState: a progress card, a delete
 * button and two dialogs. Each is gated by its own flag, so they can appear together. This
 * composable only reads state and forwards every tap to the view model (show, download, delete and
 * the two dismiss calls). So anything on screen changes only after the view model publishes new
 * state. Both dialogs name state.selectedModel, read once per composition into model.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.settings.SettingsViewModel

/**
 * The settings' local model, below the Local RAI switch, written from the explicit-composer pieces:
 * while it downloads, its progress (SettingsFieldLambda 29, ComposeContentLambda2 kind 9); once
 * downloaded, Delete model (SettingsCards.deleteModelButton); the download dialog
 * (SettingsDialogLambda.DOWNLOAD_MODEL, ComposeContentLambda2 kind 7) and the delete confirmation
 * (SettingsFieldLambda.DELETE_MODEL_TEXT, ComposeContentLambda2 kind 8).
 */
@Composable
fun LocalModelSection(viewModel: SettingsViewModel) {
    val state by viewModel.uiState.collectAsState()
    val model = state.selectedModel
    // The card stays up after isModelDownloading turns false for as long as modelDownloadMessage
    // is non-null, so the last message remains readable.
    if (state.isModelDownloading || state.modelDownloadMessage != null) {
        OutlinedCard(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.settings_model_downloading_title), style = MaterialTheme.typography.titleSmall)
                Text(stringResource(R.string.settings_model_downloading_body))
                // The progress is passed as a lambda, so the bar reads modelDownloadProgress when
                // it draws. Material3 treats it as a fraction from 0 to 1.
                LinearProgressIndicator(progress = { state.modelDownloadProgress }, modifier = Modifier.fillMaxWidth())
                state.modelDownloadMessage?.let {
                    Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
    // While a download runs, the delete button is hidden even if an extracted copy already exists.
    if (state.isSelectedModelExtracted && !state.isModelDownloading) {
        OutlinedButton(onClick = { viewModel.showDeleteModelDialog() }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.settings_delete_model_btn))
        }
    }
    // Confirm only calls downloadModel. The dialog closes when the view model clears
    // showModelDownloadDialog, not from here.
    if (state.showModelDownloadDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissModelDownloadDialog() },
            confirmButton = { TextButton(onClick = { viewModel.downloadModel() }) { Text(stringResource(R.string.settings_download_model)) } },
            dismissButton = { TextButton(onClick = { viewModel.dismissModelDownloadDialog() }) { Text(stringResource(android.R.string.cancel)) } },
            title = { Text(stringResource(R.string.settings_download_model)) },
            text = {
                Column {
                    // The description takes the selected model's displayName as its format
                    // argument.
                    Text(stringResource(R.string.settings_download_model_desc, model.displayName), style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(12.dp))
                    // The size text is the fixed "~697 MB", whatever model is selected.
                    Text("• " + stringResource(R.string.settings_download_size, "~697 MB"), style = MaterialTheme.typography.bodySmall)
                    Text("• " + stringResource(R.string.settings_download_on_device), style = MaterialTheme.typography.bodySmall)
                    Text("• " + stringResource(R.string.settings_download_no_internet), style = MaterialTheme.typography.bodySmall)
                    Text("• " + stringResource(R.string.settings_download_private), style = MaterialTheme.typography.bodySmall)
                    Spacer(Modifier.height(12.dp))
                    Text(stringResource(R.string.settings_download_warning), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            },
        )
    }
    // As with the download dialog, confirm calls deleteModel and leaves closing to the view
    // model's flag.
    if (state.showDeleteModelDialog) {
        // The note is appended only while the local model is enabled.
        val disableNote = if (state.isLocalLLMEnabled) "\n\n" + stringResource(R.string.settings_delete_model_disable) else ""
        // The body is one string: the confirmation with the model name and size filled in, then
        // the optional note after a blank line.
        AlertDialog(
            onDismissRequest = { viewModel.dismissDeleteModelDialog() },
            confirmButton = { TextButton(onClick = { viewModel.deleteModel() }) { Text(stringResource(R.string.action_delete)) } },
            dismissButton = { TextButton(onClick = { viewModel.dismissDeleteModelDialog() }) { Text(stringResource(android.R.string.cancel)) } },
            title = { Text(stringResource(R.string.settings_delete_model)) },
            text = {
                Text(stringResource(R.string.settings_delete_model_confirm, model.displayName, "~697 MB") + disableNote, style = MaterialTheme.typography.bodyMedium)
            },
        )
    }
}
