/*
 * Draws one of two chat-screen pieces, chosen by kind when invoked from a composition. Kind 0 is a
 * lone icon button. Any other kind is a header row with the title, a small icon button and an 8 dp
 * canvas dot. All three states are handed to the click handlers, and the first one must hold a
 * ChatUiState for the title and the dot.
 */
package app.lambdas

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.ChatUiState
import app.chat.IconSetB
import app.ui.compose.StateCallbacks
import app.ui.RaiHighlightText

// ChatScreenContent - Composable consolidated into one class
class ChatScreenContent(
    val uiState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // With no remember key, the handler is built once for this composition slot and
                // keeps the states it first received.
                val onClick = remember { StateActions(uiState, secondState, thirdState, 0) }
                IconButton(onClick = onClick, content = ChatScreenSingletons.iconContent)
            }

            else -> {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The cast throws if uiState holds anything other than a ChatUiState.
                        RaiHighlightText(
                            text = (uiState.value as ChatUiState).title,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // The states are passed in a different order from kind 0, with secondState
                        // first and selector 1. The handler is rebuilt only when the uiState
                        // object itself changes, not when its value does.
                        val onClick = remember(uiState) { StateActions(secondState, uiState, thirdState, 1) }
                        IconButton(
                            onClick = onClick,
                            modifier = Modifier.size(24.dp),
                            content = IconSetB.icon,
                        )
                        // Selector 4 picks what StateCallbacks draws into the dot, and it shares
                        // the same uiState key.
                        val onDraw = remember(uiState) { StateCallbacks(uiState, 4) }
                        Canvas(
                            modifier = Modifier.padding(start = 4.dp, top = 2.dp).size(8.dp),
                            onDraw = onDraw,
                        )
                    }
                }
            }
        }
    }
}
