/*
 * Renders the voice email sheet by mapping the view model's uiState to one content composable per
 * state. Three lifecycle-aware flows are collected: the state itself, microphone permission and
 * the live transcript. A header row holds the commands help, toggled by local showCommands, and a
 * close button. User actions go back to the view model, while leaving the screen goes through the
 * caller's onClose, sometimes after a reset.
 */
package app.voice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.components.VoiceContextDetails

import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel

import ui.voice.compose.DraftReadyContent
import ui.voice.compose.ErrorContent
import ui.voice.compose.IdleContent
import ui.voice.compose.InfoMessage
import ui.voice.compose.ListeningIndicator
import ui.voice.compose.MicPermissionDenied
import ui.voice.compose.ProcessingIndicator
import ui.voice.compose.SendingIndicator
import ui.voice.compose.SentConfirmation
import ui.voice.compose.VoiceCommandsHelp

@Composable
fun VoiceEmailScreen(
    voiceContext: VoiceContextInfo?,
    onClose: () -> Unit,
    onEditAndSend: (String, String, String) -> Unit,
    viewModel: VoiceEmailViewModel = hiltViewModel()
) {
    // Read here because composition locals can only be read during composition, not inside the
    // click lambda that opens settings.
    val context = LocalContext.current
    // Each flow is collected only while the lifecycle is at least STARTED; uiState drives the when
    // below, and the other two feed only the Idle and Listening branches.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val micGranted by viewModel.micPermissionGranted.collectAsStateWithLifecycle()
    val transcript by viewModel.transcript.collectAsStateWithLifecycle()
    // Local UI flag; remember keeps it across recompositions but not across configuration changes
    // or leaving the composition.
    var showCommands by remember { mutableStateOf(false) }

    // The info button's commands help.
    if (showCommands) VoiceCommandsHelp(onDismiss = { showCommands = false })
    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.voice_title),
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                )
                Row {
                    // testTag lets UI tests find this button.
                    IconButton(
                        onClick = { showCommands = true },
                        modifier = Modifier.testTag("voice_commands_link")
                    ) {
                        Icon(Icons.Filled.Info, contentDescription = null)
                    }
                    // Resets the view model before calling onClose, the same order used when a
                    // draft is cancelled.
                    IconButton(onClick = {
                        viewModel.reset()
                        onClose()
                    }) {
                        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.back))
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // The context card and its 16 dp spacer appear only when the caller passed context;
            // IdleContent is also told whether one exists.
            if (voiceContext != null) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    VoiceContextDetails(voiceContext)
                }
                Spacer(Modifier.height(16.dp))
            }

            // Any state not matched below falls to else and shows the processing indicator;
            // ExecutingCommand and Sending share the sending indicator.
            when (uiState) {
                is VoiceEmailState.Idle -> {
                    // Without microphone permission the start control is replaced by a prompt to
                    // open the app's settings.
                    if (!micGranted) {
                        MicPermissionDenied(onOpenSettings = { openAppSettings(context) })
                    } else {
                        IdleContent(
                            hasContext = voiceContext != null,
                            onStartListening = { viewModel.startListening() }
                        )
                    }
                }

                is VoiceEmailState.Listening -> ListeningIndicator(
                    transcript = transcript,
                    onStop = { viewModel.stopListening() }
                )

                is VoiceEmailState.Processing -> ProcessingIndicator()

                is VoiceEmailState.DraftReady -> {
                    // The explicit cast is needed because uiState is a delegated property, which
                    // Kotlin cannot smart-cast after the is check; the same holds for the other
                    // casts.
                    val state = uiState as VoiceEmailState.DraftReady
                    // Shows the transcript and draft body stored in the state itself, not the live
                    // transcript flow; edit passes the caller's three-string callback into the
                    // view model, which decides its arguments.
                    DraftReadyContent(
                        transcript = state.transcript,
                        body = state.draftData.body,
                        onEditAndSend = { viewModel.editDraft(onEditAndSend) },
                        onSend = { viewModel.sendFromVoice() },
                        onCancel = {
                            viewModel.reset()
                            onClose()
                        }
                    )
                }

                is VoiceEmailState.CommandExecuted -> {
                    val state = uiState as VoiceEmailState.CommandExecuted
                    InfoMessage(state.message)
                }

                is VoiceEmailState.ExecutingCommand, is VoiceEmailState.Sending -> SendingIndicator()

                is VoiceEmailState.Sent -> SentConfirmation(onDone = onClose)

                is VoiceEmailState.Error -> {
                    // Retry only resets the view model and keeps the screen open, while Back
                    // leaves without resetting.
                    val state = uiState as VoiceEmailState.Error
                    ErrorContent(
                        message = state.message,
                        onRetry = { viewModel.reset() },
                        onBack = onClose
                    )
                }

                else -> ProcessingIndicator()
            }
        }
    }
}
