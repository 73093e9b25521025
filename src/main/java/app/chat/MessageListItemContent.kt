/*
 * Renders one list row by index, choosing among five row kinds by the kind number fixed at
 * construction. The same three untyped fields are cast differently for each kind: items is the row
 * source (an Array for kind 3, a List otherwise), and primary and secondary hold the view model,
 * callback, selection or state holders that kind expects. If kind and field types do not match,
 * the casts fail at run time with a ClassCastException, since the compiler cannot check them.
 */
package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.data.models.MessageEntity
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import app.emailui.ConversationItem
import app.emailui.chipColors

class MessageListItemContent(
    private val items: Any,
    private val primary: Any?,
    private val secondary: Any?,
    private val kind: Int
) {
    /**
     * Takes secondary before primary and passes them back in primary-constructor order, fixing
     * kind to 4 so rows use the click handler that writes into both holders.
     */
    constructor(items: List<Any?>, secondary: MutableState<*>, primary: MutableState<*>) :
        this(items, primary, secondary, 4)

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(index: Int) {
        when (kind) {
            0 -> {
                // Kind 0: a chat message shown with the ChatViewModel and the current user id read
                // from the ui state holder.
                val message = (items as List<*>)[index] as MessageEntity
                ChatMessageBubble(
                    message = message,
                    viewModel = primary as ChatViewModel,
                    currentUserId = (secondary as State<ChatUiState>).value.currentUserId
                )
            }
            1 -> {
                // Kind 1: a tap calls the click callback, a long press toggles selection, and
                // delete removes the conversation while ignoring the value passed to it.
                val onConversationClick = primary as (ConversationEntity) -> Unit
                val viewModel = secondary as ConversationListViewModel
                val conversation = (items as List<*>)[index] as ConversationEntity
                ConversationItem(
                    conversation = conversation,
                    onClick = { onConversationClick(conversation) },
                    onLongClick = { viewModel.toggleSelection(conversation) },
                    onDelete = { _: Any? -> viewModel.deleteConversation(conversation) }
                )
            }
            2 -> {
                val onSelect = secondary as (NorviNoEntity) -> Unit
                val suggestion = (items as List<*>)[index] as NorviNoEntity
                val colors = chipColors()
                // Kind 2: a chip counts as selected only when an id is set and equals the
                // suggestion's id, so a null selection leaves every chip unselected.
                val selectedId = primary as Long?
                FilterChip(
                    selected = selectedId != null && selectedId == suggestion.id,
                    onClick = { onSelect(suggestion) },
                    label = { Text(suggestion.name) },
                    leadingIcon = { Icon(Icons.Filled.Email, contentDescription = null) },
                    colors = colors
                )
            }
            3 -> {
                val onSelect = secondary as (Any?) -> Unit
                // Kind 3: selection is compared by identity, so an option equal to primary but not
                // the same object shows as unselected.
                val option = (items as Array<*>)[index]
                val colors = chipColors()
                FilterChip(
                    selected = primary === option,
                    onClick = { onSelect(option) },
                    label = { Text(option.toString()) },
                    colors = colors
                )
            }
            else -> {
                // Any other kind: tapping the row stores the entry in the secondary holder and
                // sets the primary Boolean holder to false.
                val raw = (items as List<*>)[index]
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            (secondary as MutableState<Any?>).value = raw
                            (primary as MutableState<Boolean>).value = false
                        },
                    shape = RoundedCornerShape(4.dp),
                    color = MaterialTheme.colorScheme.surface
                ) {
                    // A null entry shows as the text "null", since toString is called on a
                    // nullable value.
                    Text(raw.toString())
                }
            }
        }
    }
}
