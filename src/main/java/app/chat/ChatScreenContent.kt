/*
 * Renders a chat screen as a callable object: a column with an optional title card, an optional
 * card for a selected id, a message list over faint artwork with a scroll-down button, and an
 * input row with a send or stop control. All state lives outside the class in Compose state
 * holders passed to the constructor. Reading their values during invoke makes the screen recompose
 * when they change, and click handlers write back into the same holders. The typed text lives in
 * subjectState: sending hands it to viewModel.sendMessage and then clears it, and stopGenerating
 * replaces send while the ui state reports generation.
 */
package app.chat

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.components.ActionIconButton
import app.emailui.textFieldColors
import app.common.AppIcons
import app.theme.cardContainerColor

/**
 * Holds every state holder and callback the layout needs and keeps no state of its own, so each
 * change the screen shows goes through the holders passed in.
 */
class ChatScreenContent(
    private val conversationState: MutableState<ChatUiState>,
    private val viewModel: ChatViewModel,
    private val selectedIdState: MutableState<Long?>,
    private val onAction: (Long) -> Unit,
    private val scrollState: LazyListState,
    private val visibleState: State<Boolean>,
    private val loader: CoroutineScope,
    private val layoutMode: Int,
    private val attachmentState: MutableState<Boolean>,
    private val subjectState: MutableState<String>,
    private val draftState: MutableState<String>,
    private val focusManager: FocusManager
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Read once here for the title and background choice; the list, input and buttons read
        // conversationState.value again directly further down.
        val uiState = conversationState.value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top
        ) {
            // Copying the title into a local value lets the null check smart-cast it to a non-null
            // String for the Text call.
            val title = uiState.conversationTitle
            if (title != null) {
                // Title card with an outline in the theme's error colour at 45% opacity, shown
                // only while a title is present.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.45f))
                ) {
                    Text(text = title, modifier = Modifier.padding(8.dp))
                }
            }
            // A second card appears only while an id is selected; tapping its button passes that
            // id to onAction, and the label is the number as text, e.g. 42 shows "42".
            selectedIdState.value?.let { selectedId ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    colors = CardDefaults.cardColors(containerColor = cardContainerColor())
                ) {
                    TextButton(onClick = { onAction(selectedId) }) {
                        Text(selectedId.toString())
                    }
                }
            }
            // weight(1f) gives this box all height left after the cards and the input row, so the
            // list scrolls inside it instead of pushing the input off screen.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // Faint artwork drawn behind the message list.
                Image(
                    painter = painterResource(
                        if (uiState.backgroundStyle == "reeder") R.drawable.reeder_logo_rectangle
                        else R.drawable.bg_empty_state
                    ),
                    contentDescription = stringResource(R.string.chat_background_desc),
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(0.03f),
                    contentScale = ContentScale.Fit
                )
                // Placed after the image so it is drawn on top; scrollState is shared with the
                // scroll-down button, which moves this same list.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = scrollState,
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // One bubble per message in list order, each given the same view model and the
                    // current user id from the ui state.
                    items(conversationState.value.messages) { message ->
                        ChatMessageBubble(
                            message = message,
                            viewModel = viewModel,
                            currentUserId = conversationState.value.currentUserId
                        )
                    }
                }
                // The scroll-down button shows only while visibleState is true, fading in while
                // growing from 80% size and fading out while shrinking to 80%, anchored at the
                // bottom centre 16dp above the box edge.
                AnimatedVisibility(
                    visible = visibleState.value,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 16.dp),
                    enter = fadeIn() + scaleIn(initialScale = 0.8f),
                    exit = fadeOut() + scaleOut(targetScale = 0.8f)
                ) {
                    // The click first sets attachmentState to false, then starts a coroutine in
                    // loader that animates the list to the item at index layoutMode;
                    // animateScrollToItem suspends, so it cannot run in the click handler
                    // directly.
                    SmallFloatingActionButton(onClick = {
                        attachmentState.value = false
                        loader.launch { scrollState.animateScrollToItem(layoutMode) }
                    }) {
                        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
                    }
                }
            }
            // The text field takes the remaining width via weight, and the send or stop control
            // keeps its own size at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val colors = textFieldColors()
                // The field edits subjectState directly and is disabled while isSending is true;
                // draftState supplies the placeholder text, and at most four lines are shown.
                OutlinedTextField(
                    value = subjectState.value,
                    onValueChange = { subjectState.value = it },
                    modifier = Modifier.weight(1f),
                    enabled = !conversationState.value.isSending,
                    placeholder = { Text(draftState.value) },
                    trailingIcon = {
                        if (subjectState.value.isNotEmpty()) {
                            // The clear button appears only while there is text; it empties
                            // subjectState and then drops focus from the field.
                            IconButton(onClick = {
                                subjectState.value = ""
                                focusManager.clearFocus()
                            }) {
                                Icon(Icons.Filled.Clear, contentDescription = null)
                            }
                        }
                    },
                    maxLines = 4,
                    shape = RoundedCornerShape(24.dp),
                    colors = colors
                )
                Spacer(modifier = Modifier.width(8.dp))
                // While a reply is being generated, the send button is replaced by a small spinner
                // inside a button that calls stopGenerating; the semantics block gives it the
                // button role for accessibility services.
                if (conversationState.value.isGenerating) {
                    IconButton(
                        onClick = { viewModel.stopGenerating() },
                        modifier = Modifier.semantics(mergeDescendants = false) { role = Role.Button }
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                    }
                } else {
                    // Enabled only for text with at least one non-space character and while no
                    // send is in progress, e.g. "   " keeps it disabled.
                    ActionIconButton(
                        AppIcons.Send,
                        stringResource(R.string.action_send),
                        {
                            // The text must be read before the reset on the next line, or an empty
                            // string would be sent.
                            viewModel.sendMessage(subjectState.value)
                            subjectState.value = ""
                        },
                        filled = true,
                        enabled = subjectState.value.isNotBlank() && !conversationState.value.isSending
                    )
                }
            }
        }
    }
}
