/*
 * Builds two composable content lambdas from state owned by the caller: a voice panel and a submit
 * button. Each function returns a @Composable lambda rather than being composable itself, so the
 * caller decides where the content is shown. Every MutableState passed in is read inside that
 * lambda, so a change to it recomposes the content. The voice panel derives its glyph, status text
 * and text color from the same flags, each by a fixed priority order, and writes back only to the
 * auto-listen flag. The button writes only the submitting flag before handing the field values to
 * one of two callbacks.
 */
package app.chat

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.voice.AutoListenToggle
import app.voice2.UiState
import com.ixrovio.raiemail.R

/**
 * Content of the voice panel: a header row, the recognized text, an animated orb
 * showing the current voice state and a status line.
 */
fun voiceScreenContent(
    voiceState: UiState,
    isProcessing: Boolean,
    onClose: () -> Unit,
    isAutoListening: MutableState<Boolean>,
    isTranscribing: MutableState<Boolean>,
    recognizedText: MutableState<String>,
    errorMessage: MutableState<String?>,
    isAwaitingReply: MutableState<Boolean>
): @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The visible panel fills the lower half of the screen: the outer box is full size with
        // bottom-center alignment, and this box takes half of its height.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(0.5f)
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // Remembered without keys, so the same lambda instance survives
                        // recomposition and always writes to the state object captured on the
                        // first composition.
                        val onToggle = remember {
                            { enabled: Boolean -> isAutoListening.value = enabled }
                        }
                        AutoListenToggle(
                            modifier = Modifier.size(48.dp).padding(12.dp),
                            onToggle = onToggle
                        )
                    }
                    // Only while transcribing, a fixed glyph appears between the toggle and the
                    // close button. SpaceBetween places it in the middle when present; otherwise
                    // the two remaining children go to the edges.
                    if (isTranscribing.value) {
                        Text(
                            text = "\u2713",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color.Green,
                            style = MaterialTheme.typography.headlineLarge
                        )
                    }
                    IconButton(onClick = onClose) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }

                // When the recognized text is empty, neither the spacer nor the text is added, so
                // the header row sits directly above the weighted spacer.
                if (recognizedText.value.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = recognizedText.value,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                // The weighted spacer takes all height left over in the column, which pushes the
                // orb and the status line toward the bottom padding.
                Spacer(modifier = Modifier.weight(1f))

                // Both animations run whenever this content is composed. The animate flag below
                // only decides whether their values are applied.
                val transition = rememberInfiniteTransition(label = "pulse")
                // Scale rises from 1.0 to 1.1 over 800 ms and then reverses, so one full pulse out
                // and back takes 1600 ms.
                val scale = transition.animateFloat(
                    initialValue = 1.0f,
                    targetValue = 1.1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 800, easing = FastOutSlowInEasing),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = "scale"
                )
                // Rotation turns a full 360 degrees every 3000 ms at constant speed and then
                // restarts at 0. This looks seamless because 0 and 360 degrees coincide.
                val rotation = transition.animateFloat(
                    initialValue = 0.0f,
                    targetValue = 360.0f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 3000, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart
                    ),
                    label = "rotation"
                )
                val isSpeaking = voiceState is UiState.Speaking
                // The orb only moves while speaking, auto listening or transcribing
                val animate = isSpeaking || isAutoListening.value || isTranscribing.value

                // When not animating, a scale of 1.0 and a rotation of 0 draw the gradient circle
                // at its plain 200 dp size.
                Box(
                    modifier = Modifier
                        .size(200.dp)
                        .scale(if (animate) scale.value else 1.0f)
                        .rotate(if (animate) rotation.value else 0.0f)
                        .background(
                            brush = Brush.radialGradient(
                                listOf(
                                    Color(0xFF6366F1),
                                    Color(0xFF8B5CF6),
                                    Color(0xFFEC4899),
                                    Color(0xFFF59E0B)
                                )
                            ),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The glyph comes from the first flag that matches, in this order: speaking,
                    // processing, transcribing, auto listening, error, and otherwise a default.
                    // For example, speaking with an error set still shows the speaking glyph.
                    val icon = when {
                        isSpeaking -> "\ud83d\udd0a"
                        isProcessing -> "\u23f3"
                        isTranscribing.value -> "\ud83d\udcdd"
                        isAutoListening.value -> "\ud83c\udfa4"
                        errorMessage.value != null -> "\u274c"
                        else -> "\ud83d\udd07"
                    }
                    Text(
                        text = icon,
                        color = Color.White,
                        style = MaterialTheme.typography.displayLarge
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))

                // The status text uses its own priority: speaking, then processing, awaiting reply
                // and transcribing (which all share one string), then auto listening, then the
                // error message, and otherwise ready. With only auto listening and an error set,
                // the auto-listen string is shown, not the error.
                val statusText = when {
                    isSpeaking -> stringResource(R.string.voice_speaking)
                    isProcessing -> stringResource(R.string.voice_processing)
                    isAwaitingReply.value -> stringResource(R.string.voice_processing)
                    isTranscribing.value -> stringResource(R.string.voice_processing)
                    isAutoListening.value -> stringResource(R.string.voice_listening_auto)
                    // The non-null assertion holds because this branch is reached only after the
                    // same null check on the previous condition.
                    errorMessage.value != null -> errorMessage.value!!
                    else -> stringResource(R.string.voice_ready)
                }
                // The color condition negates every earlier status branch. So the error color is
                // used exactly when the status line shows the error message itself, and otherwise
                // the text uses onSurface.
                Text(
                    text = statusText,
                    color = if (errorMessage.value != null && !isSpeaking && !isProcessing &&
                        !isAwaitingReply.value && !isTranscribing.value && !isAutoListening.value
                    ) {
                        MaterialTheme.colorScheme.error
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

/**
 * Content of the submit button: enabled only when the required fields are filled in.
 */
fun submitButtonContent(
    onSubmit: (String, String) -> Unit,
    onSubmitWithDetail: (String, String, String) -> Unit,
    isProcessing: Boolean,
    isOptionEnabled: MutableState<Boolean>,
    firstField: MutableState<String>,
    secondField: MutableState<String>,
    detailField: MutableState<String>,
    isSubmitting: MutableState<Boolean>
): @Composable () -> Unit = {
    val onClick = remember(onSubmit, onSubmitWithDetail) {
        {
            // The submitting flag is set before either callback runs, so the callback already sees
            // it as true. Field values are read at click time, so the remembered lambda never
            // passes stale text even though it is keyed only on the two callbacks.
            isSubmitting.value = true
            // With the option on, the detail is left out and the two-argument callback runs. With
            // the option off, the three-argument callback also receives the detail.
            if (isOptionEnabled.value) {
                onSubmit(firstField.value, secondField.value)
            } else {
                onSubmitWithDetail(firstField.value, secondField.value, detailField.value)
            }
        }
    }
    Button(
        onClick = onClick,
        // The detail field must be empty while the option is on and filled in while it is off
        enabled = !isProcessing &&
            firstField.value.isNotBlank() &&
            secondField.value.isNotBlank() &&
            (!isOptionEnabled.value || detailField.value.isBlank()) &&
            (isOptionEnabled.value || detailField.value.isNotBlank())
    ) {
        // This label shows on a disabled button whenever the enabled expression is false. For
        // example, with both fields filled, the option off and the detail blank, the last clause
        // fails, so the button stays disabled until a detail is entered.
        Text(text = stringResource(android.R.string.ok))
    }
}
