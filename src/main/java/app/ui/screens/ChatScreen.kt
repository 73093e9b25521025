/*
 * Shows one conversation of the assistant chat, driven entirely by ChatViewModel. The view model's
 * state flow is read for the messages, the streaming reply, the loading flag, the error text, the
 * title and the theme. User actions go back as calls on the view model: sendMessage,
 * stopGenerating, retry, dismissError, renameConversation, rateMessage and sendDraft. Besides the
 * list scroll position, local Compose state holds only the input text, the rename flag and the
 * name being edited. Errors are split by their text: one starting with TOKEN_LIMIT opens a dialog,
 * any other shows an inline card. ChatMessageBubble and StreamingMessage draw the list rows.
 */
package app.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.markdown.MarkdownText
import app.ui.TokenLimitButtonContent
import app.ui.TokenLimitDialogContent
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.MessageEntity
import com.ixrovio.raiemail.ui.chat.ChatViewModel

/**
 * The assistant's chat (routes `chat` and `chat/{conversationId}`), written from the
 * explicit-composer pieces: the body of app/chat/ChatScreenContent (title card, draft card,
 * message list over the faint background art, input row with send or stop), the list items of
 * ActionDispatcher kind 4 (messages, the reply being streamed, the loading row), the top bar and
 * rename dialog of ChatComposables2/ButtonContent, the error row with Retry (ChatCleanupAction
 * kinds 1 and 2) and the reply actions (copy "RAI Message", 👍/👎, regenerate).
 * [onNavigateUp] opens settings, [onAction] a saved draft by id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(
    modifier: Modifier? = null,
    onNavigateUp: () -> Unit,
    onBack: () -> Unit,
    onAction: (Long?) -> Unit,
    viewModel: ChatViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and picks
    // up the latest state when the screen returns.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Shared by the LazyColumn and the auto-scroll effect, so the effect moves the list the user
    // sees.
    val scrollState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    // The draft lives only in this composable; the view model sees the text only when Send passes
    // it to sendMessage.
    var input by remember { mutableStateOf("") }
    var renaming by remember { mutableStateOf(false) }
    val selectedId: Long? = null

    // New messages scroll the list to its end.
    LaunchedEffect(uiState.messages.size, uiState.streamingMessage != null) {
        // The streaming reply counts as one item after the saved messages. For example, 5 messages
        // plus a streaming reply give count 6, so the list scrolls to index 5, the streaming item.
        // The loading row is not counted. Because the keys are the message count and whether a
        // reply is streaming, growth of the streaming text alone does not rerun this scroll.
        val count = uiState.messages.size + (if (uiState.streamingMessage != null) 1 else 0)
        // animateScrollToItem suspends; when a key changes, LaunchedEffect cancels the running
        // animation and starts a new one.
        if (count > 0) scrollState.animateScrollToItem(count - 1)
    }

    // A null modifier parameter falls back to the empty Modifier.
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_display_name)) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                },
                actions = {
                    IconButton(onClick = { renaming = true }) {
                        // The Edit button only sets renaming; the dialog at the end of this
                        // function reads that flag.
                        Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.chat_rename_conversation_desc))
                    }
                    IconButton(onClick = onNavigateUp) {
                        // Settings uses onNavigateUp, the same callback that the Upgrade button in
                        // the token-limit dialog calls.
                        Icon(Icons.Default.Settings, contentDescription = stringResource(R.string.nav_settings))
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(Modifier.fillMaxSize().padding(paddingValues), verticalArrangement = Arrangement.Top) {
            // The card shows uiState.conversationTitle as plain text, and the rename dialog starts
            // from this same value.
            Card(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
            ) {
                Text(text = uiState.conversationTitle, modifier = Modifier.padding(8.dp))
            }
            selectedId?.let { id ->
                Card(Modifier.fillMaxWidth().padding(8.dp)) {
                    Row(Modifier.padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.chatfix_draft_ready), Modifier.weight(1f))
                        TextButton(onClick = { onAction(id) }) { Text(stringResource(R.string.chatfix_review_and_send)) }
                    }
                }
            }
            // takeUnless drops token-limit errors here because the dialog at the end shows them,
            // so any error appears in only one place. For example, an error starting with "HTTP
            // 402" goes to the dialog, while any other text shows in this card.
            uiState.error?.takeUnless { it.startsWith(TOKEN_LIMIT) }?.let { error ->
                Card(
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
                ) {
                    Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(error, Modifier.weight(1f))
                        // Retry appears only when the view model holds a lastFailedMessage;
                        // otherwise the card offers only Dismiss.
                        if (uiState.lastFailedMessage != null) {
                            TextButton(onClick = { viewModel.retry() }) {
                                Icon(Icons.Default.Refresh, contentDescription = stringResource(R.string.chat_retry_desc), modifier = Modifier.size(16.dp))
                                Spacer(Modifier.width(4.dp))
                                Text(stringResource(R.string.chat_retry))
                            }
                        }
                        // The card stays until uiState.error becomes null, since its visibility is
                        // derived from that field alone.
                        TextButton(onClick = { viewModel.dismissError() }) { Text(stringResource(R.string.dialog_dismiss)) }
                    }
                }
            }
            // weight(1f) gives the list all the height left after the cards and the input row,
            // which keeps the input row at the bottom.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // Drawn first in the Box, so it sits behind the list at 3% opacity. Only the exact
                // theme name "reeder" picks the other drawable; every other value uses
                // bg_empty_state.
                Image(
                    painter = painterResource(
                        if (uiState.selectedTheme == "reeder") R.drawable.reeder_logo_rectangle else R.drawable.bg_empty_state
                    ),
                    contentDescription = stringResource(R.string.chat_background_desc),
                    modifier = Modifier.fillMaxSize().alpha(0.03f),
                    contentScale = ContentScale.Fit,
                )
                // The list fills the same Box as the image and scrolls with scrollState; its items
                // are spaced 8dp apart.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = scrollState,
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keys are message ids, so rows keep their identity when messages are added;
                    // LazyColumn throws if two items share a key. The fixed string keys below
                    // cannot clash with these Long ids.
                    items(uiState.messages, key = { it.id }) { message ->
                        ChatMessageBubble(message, viewModel)
                    }
                    // The fixed key keeps this one item in place and updates its text as the reply
                    // grows.
                    uiState.streamingMessage?.let { text -> item(key = "streaming") { StreamingMessage(text) } }
                    // The loading row and the streaming item come from separate state fields, so
                    // both can show at once.
                    if (uiState.isLoading) {
                        item(key = "loading") {
                            Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                        }
                    }
                }
            }
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Disabled while loading, so no text can be typed during a reply.
                OutlinedTextField(
                    value = input,
                    onValueChange = { input = it },
                    modifier = Modifier.weight(1f),
                    enabled = !uiState.isLoading,
                    placeholder = { Text(stringResource(R.string.type_message)) },
                    trailingIcon = {
                        if (input.isNotEmpty()) {
                            // Clear empties the draft and also drops focus from the field.
                            IconButton(onClick = {
                                input = ""
                                focusManager.clearFocus()
                            }) { Icon(Icons.Default.Clear, contentDescription = null) }
                        }
                    },
                    maxLines = 4,
                    shape = RoundedCornerShape(24.dp),
                )
                Spacer(Modifier.width(8.dp))
                // While loading, the send button is replaced by the stop spinner rather than
                // disabled.
                if (uiState.isLoading) {
                    // Tapping the spinner stops the reply.
                    IconButton(onClick = { viewModel.stopGenerating() }) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                    }
                } else {
                    // input is cleared right after sendMessage, so the view model gets the text
                    // exactly as typed, surrounding spaces included. isNotBlank only decides
                    // whether the button is enabled.
                    IconButton(
                        onClick = {
                            viewModel.sendMessage(input)
                            input = ""
                        },
                        enabled = input.isNotBlank() && !uiState.isLoading,
                    ) { Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.action_send)) }
                }
            }
        }
    }

    // The relay answers 402 once the month's tokens are spent: the token-limit dialog instead of
    // the error row; Upgrade opens settings, where the plan is chosen.
    if (uiState.error?.startsWith(TOKEN_LIMIT) == true) {
        // Every exit calls dismissError. That clears the 402 error and so closes the dialog;
        // Upgrade then also calls onNavigateUp.
        AlertDialog(
            onDismissRequest = { viewModel.dismissError() },
            title = { TokenLimitDialogContent.TITLE_CONTENT() },
            text = { TokenLimitDialogContent.BODY_CONTENT() },
            confirmButton = {
                Button(onClick = {
                    viewModel.dismissError()
                    onNavigateUp()
                }) { TokenLimitButtonContent.UPGRADE_BUTTON(this) }
            },
            dismissButton = { TextButton(onClick = { viewModel.dismissError() }) { TokenLimitButtonContent.LATER_BUTTON(this) } },
        )
    }

    if (renaming) {
        // newName is remembered inside the if, so it is discarded when the dialog closes. Each
        // opening starts again from the current title, and a cancelled edit is lost.
        var newName by remember { mutableStateOf(uiState.conversationTitle) }
        AlertDialog(
            onDismissRequest = { renaming = false },
            title = { Text(stringResource(R.string.rename_conversation)) },
            text = {
                OutlinedTextField(value = newName, onValueChange = { newName = it }, label = { Text(stringResource(R.string.enter_new_name)) })
            },
            confirmButton = {
                TextButton(onClick = {
                    // A blank name does nothing and leaves the dialog open.
                    if (newName.isNotBlank()) {
                        // The name is passed untrimmed; the only name refused is one that is all
                        // blank.
                        viewModel.renameConversation(newName)
                        renaming = false
                    }
                }) { Text(stringResource(R.string.dialog_rename)) }
            },
            dismissButton = { TextButton(onClick = { renaming = false }) { Text(stringResource(R.string.action_cancel)) } },
        )
    }
}

/** How a failed send reads when the relay answered 402 (Retrofit's HttpException message). */
private const val TOKEN_LIMIT = "HTTP 402"

/** One message: the user's on the right, the assistant's on the left with its actions. */
@Composable
fun ChatMessageBubble(message: MessageEntity, viewModel: ChatViewModel) {
    // Any role other than exactly "user" is drawn as an assistant message, with Markdown and the
    // action row.
    val isUser = message.role == "user"
    // Read during composition because the click lambda below cannot read a CompositionLocal.
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth(), horizontalAlignment = if (isUser) Alignment.End else Alignment.Start) {
        // widthIn only caps the bubble at 320dp, so short messages stay narrower.
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = if (isUser) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
            modifier = Modifier.widthIn(max = 320.dp),
        ) {
            // User text is shown verbatim; only assistant text goes through MarkdownText.
            if (isUser) Text(message.content, Modifier.padding(12.dp)) else MarkdownText(message.content, Modifier.padding(12.dp))
        }
        if (!isUser) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Copies the raw content, Markdown syntax included, as plain text with the clip
                // label "RAI Message".
                TextButton(onClick = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("RAI Message", message.content))
                }) { Text(stringResource(R.string.chat_copy)) }
                // Each button sends its rating string. The tint is read from message.rating, so
                // the highlight follows the stored rating rather than the tap itself.
                IconButton(onClick = { viewModel.rateMessage(message.id, "thumbs_up") }) {
                    Icon(
                        Icons.Default.ThumbUp, stringResource(R.string.chat_thumbs_up_desc), Modifier.size(18.dp),
                        tint = if (message.rating == "thumbs_up") MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    )
                }
                IconButton(onClick = { viewModel.rateMessage(message.id, "thumbs_down") }) {
                    // The thumbs-down is the ThumbUp icon rotated 180 degrees, tinted with the
                    // error colour when that rating is set.
                    Icon(
                        Icons.Default.ThumbUp, stringResource(R.string.chat_thumbs_down_desc), Modifier.size(18.dp).rotate(180f),
                        tint = if (message.rating == "thumbs_down") MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    )
                }
                IconButton(onClick = { viewModel.sendDraft() }) {
                    Icon(Icons.Default.Refresh, stringResource(R.string.chat_retry_higher_temp_desc), Modifier.size(16.dp))
                }
            }
        }
    }
}

/** The reply while it streams in. */
@Composable
fun StreamingMessage(text: String) {
    // Same shape, colour and 320dp cap as an assistant bubble, but without the action row.
    Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surfaceVariant, modifier = Modifier.widthIn(max = 320.dp)) {
        MarkdownText(text, Modifier.padding(12.dp))
    }
}
