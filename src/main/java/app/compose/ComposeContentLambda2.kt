/*
 * Renders one of several small composable fragments for the compose, inbox and settings screens,
 * chosen by the variant fixed at construction. Each branch casts the shared State's value to the
 * type that branch expects, so the variant and the state's contents must be paired correctly or
 * the cast throws. Reading state.value inside the composable means a change to that state
 * recomposes the fragment. Any variant outside 0 to 9 falls through to the blacklist confirmation
 * body.
 */
package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import app.ui.screens.ScreenComposables
import ui.screens.SpamScreens
import app.ui.compose2.SettingsUiState
import app.common.AppIcons
import app.emailui.EmailUiConst
import app.theme.AppColors

/**
 * The variant is read on every invocation and never changes after construction.
 */
class ComposeContentLambda2(
    val state: State<Any?>,
    val variant: Int,
) {
    @Composable
    operator fun invoke() { when (variant) {
// The title switches between the HTML preview label and the normal compose title.
0 ->run {val isHtmlMode = state.value as Boolean
EmailUiConst.SectionTitle(
    text = ScreenComposables.stringResource(
        if (isHtmlMode) R.string.compose_html_preview else R.string.compose_title
    ),
)}
// While generating, a 24 dp spinner replaces the send icon in the same slot.
1 ->run {val isGenerating = state.value as Boolean
if (isGenerating) {
    CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = EmailUiConst.primaryColor,
        strokeWidth = 2.dp,
    )
} else {
    Icon(ScreenComposables.sendIcon, contentDescription = "Send HTML Email")
}}
// This is the same spinner-or-icon swap as variant 1, keyed on sending, with a plain Send
// description.
2 ->run {val isSending = state.value as Boolean
if (isSending) {
    CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = EmailUiConst.primaryColor,
        strokeWidth = 2.dp,
    )
} else {
    Icon(ScreenComposables.sendIcon, contentDescription = "Send")
}}
// Only the set's size is used; for example, three selected emails pass 3 into the count string.
3 ->run {val selectedEmails = state.value as Set<*>
Text(
    ScreenComposables.stringResourceWithArgs(
        R.string.inbox_forward_emails_count,
        arrayOf(selectedEmails.size),
    ),
)}
// The icon and its description toggle together, so the close action is announced while search is
// open.
4 ->run {val isInSearchMode = state.value as Boolean
Icon(
    imageVector = if (isInSearchMode) AppIcons.close else SpamScreens.searchIcon,
    contentDescription = if (isInSearchMode) {
        ScreenComposables.stringResource(R.string.inbox_close_search)
    } else {
        ScreenComposables.stringResource(R.string.action_search)
    },
)}
// The list's size is shown, but its entries are not read here.
5 ->run {val pendingActions = state.value as List<*>
Column {
    Text(ScreenComposables.stringResource(R.string.pending_actions))
    Text("${pendingActions.size} actions awaiting approval", style = MaterialTheme.typography.bodySmall)
}}
// Renders exactly as variant 4 does.
6 ->run {val isInSearchMode = state.value as Boolean
Icon(
    imageVector = if (isInSearchMode) AppIcons.close else SpamScreens.searchIcon,
    contentDescription = if (isInSearchMode) {
        ScreenComposables.stringResource(R.string.inbox_close_search)
    } else {
        ScreenComposables.stringResource(R.string.action_search)
    },
)}
// The model's display name fills the description's format placeholder, and the size bullet uses a
// fixed text.
7 ->run {val selected = (state.value as SettingsUiState).selectedModel
Column {
    Text(
        String.format(
            ScreenComposables.stringResource(R.string.settings_download_model_desc),
            selected.displayName,
        ),
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        "• " + String.format(
            ScreenComposables.stringResource(R.string.settings_download_size),
            "~697 MB",
        ),
        style = MaterialTheme.typography.bodySmall,
    )
    Text(
        "• " + ScreenComposables.stringResource(R.string.settings_download_on_device),
        style = MaterialTheme.typography.bodySmall,
    )
    Text(
        "• " + ScreenComposables.stringResource(R.string.settings_download_no_internet),
        style = MaterialTheme.typography.bodySmall,
    )
    Text(
        "• " + ScreenComposables.stringResource(R.string.settings_download_private),
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        ScreenComposables.stringResource(R.string.settings_download_warning),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}}
8 ->run {val currentState = state.value as SettingsUiState
val selected = currentState.selectedModel
// The note is added only when the local model is enabled, and only after formatting, so its text
// is never treated as a format pattern.
val disableNote = if (currentState.isLocalLLMEnabled) {
    "\n\n" + ScreenComposables.stringResource(R.string.settings_delete_model_disable)
} else ""
// The confirm string is formatted with the name first, then the size text, so its placeholders
// must follow that order.
Text(
    text = ScreenComposables.stringResource(R.string.settings_delete_model_confirm)
        .format(selected.displayName, "~697 MB") + disableNote,
    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
)}
9 ->run {val settingsState = state.value as SettingsUiState
Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
    Text(ScreenComposables.stringResource(R.string.settings_model_downloading_body))
    // Progress is passed straight through, and material3 expects a value from 0 to 1.
    LinearProgressIndicator(
        progress = settingsState.modelDownloadProgress,
        modifier = Modifier.fillMaxWidth(),
        color = EmailUiConst.primaryColor,
    )
    // The status line is left out entirely while the message is null.
    settingsState.modelDownloadMessage?.let { msg ->
        Text(
            msg,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}}
else ->run {
// This is the fallback for every other variant: a warning layout for the blacklist confirmation.
Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
    Text(
        ScreenComposables.stringResource(R.string.blacklist_confirm_about),
        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
    )
    // The error-tinted border at 45% opacity marks the card as part of the destructive warning.
    Card(
        colors = CardDefaults.cardColors(containerColor = AppColors.cardContainerColor()),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.45f)),
    ) {
        // The card body is delegated to another lambda with the same state and variant 7, invoked
        // with this ColumnScope.
        CardContentLambda(state, 7)(this)
    }
    Text(
        ScreenComposables.stringResource(R.string.blacklist_confirm_actions),
        fontWeight = FontWeight.SemiBold,
        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
    )
    // The three consequence bullets sit 4 dp apart, tighter than the outer 12 dp spacing.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            "• " + ScreenComposables.stringResource(R.string.blacklist_confirm_delete_all),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            "• " + ScreenComposables.stringResource(R.string.blacklist_confirm_block_future),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            "• " + ScreenComposables.stringResource(R.string.blacklist_confirm_no_spam),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // The closing line restates that the action cannot be undone, in bold error color.
    Text(
        ScreenComposables.stringResource(R.string.blacklist_confirm_no_undo),
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodySmall,
    )
}}
}}
}
