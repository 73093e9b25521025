/*
 * Draws one of two unrelated pieces of chat UI, chosen by kind, and each kind is set up by its own
 * constructor. Kind 0 is the body of an assistant reply card: a header label with a spinner while
 * loading, the Markdown text, and then Copy and Regenerate buttons once loading ends. Kind 1 is
 * the field and menu of an exposed dropdown that picks a model. Fields only one kind needs are
 * left null by the other constructor and cast back to non-null types inside invoke, so each kind
 * must be built through its matching constructor. Both kinds use expanded: the reply card as a
 * short-lived "copied" flag that an effect clears, and the dropdown as its open state.
 */
package app.chat

import android.content.ClipboardManager
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.buttons.ActionButton
import app.components.LabelText
import app.markdown.MarkdownText
import app.theme.fieldColors
import app.theme.progressColor
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import kotlinx.coroutines.delay

/**
 * Kind 0 is the assistant reply card content, kind 1 the content of an
 * exposed dropdown box that picks one of the given options.
 */
class ChatMenuLambda {
    /**
     * This selector is set only by the constructors, to 0 for the reply card or 1 for the
     * dropdown. invoke treats any value other than 0 as the dropdown.
     */
    private val kind: Int
    /**
     * For kind 0 this is the reply text. For kind 1 it is the currently selected option value,
     * which is mapped to its label before display.
     */
    private val text: String
    /**
     * For kind 0 this is true while the reply is still being produced. For kind 1 it holds the
     * enabled argument and becomes the text field's enabled flag.
     */
    private val loading: Boolean
    /**
     * This field and model are non-null only for kind 0. invoke casts both with as, so running
     * kind 0 with either one null would throw.
     */
    private var clipboard: ClipboardManager?
    private var model: ChatViewModel?
    private val options: List<Pair<String, String>>?
    private val onSelect: ((String) -> Unit)?
    private var expanded: MutableState<Boolean>

    /**
     * The reply card constructor fixes kind at 0 and leaves options and onSelect null.
     */
    constructor(
        text: String,
        loading: Boolean,
        clipboard: ClipboardManager,
        model: ChatViewModel,
        expanded: MutableState<Boolean>
    ) {
        this.kind = 0
        this.text = text
        this.loading = loading
        this.clipboard = clipboard
        this.model = model
        this.options = null
        this.onSelect = null
        this.expanded = expanded
    }

    /**
     * The dropdown constructor fixes kind at 1, leaves clipboard and model null, and stores
     * enabled in the loading field.
     */
    constructor(
        options: List<Pair<String, String>>,
        text: String,
        enabled: Boolean,
        expanded: MutableState<Boolean>,
        onSelect: (String) -> Unit
    ) {
        this.kind = 1
        this.options = options
        this.text = text
        this.loading = enabled
        this.expanded = expanded
        this.onSelect = onSelect
        this.clipboard = null
        this.model = null
    }

    /**
     * scope is typed Any so one signature serves both kinds. Kind 0 ignores it, while kind 1 casts
     * it to ExposedDropdownMenuBoxScope, so it must be called from inside an
     * ExposedDropdownMenuBox content lambda or the cast fails.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        scope: Any
    ) {
        when (kind) {
            0 -> {
                // These unchecked casts hold because the kind-0 constructor always sets both
                // clipboard and model.
                val manager = clipboard as ClipboardManager
                val chatModel = model as ChatViewModel
                Column(
                    modifier =
                        Modifier.padding(
                            14.dp
                        )
                ) {
                    Row(
                        verticalAlignment =
                            Alignment
                                .CenterVertically
                    ) {
                        LabelText(
                            "RAI",
                            style =
                                MaterialTheme.typography
                                    .labelSmall,
                            color =
                                MaterialTheme.colorScheme
                                    .onSurfaceVariant,
                            fontWeight =
                                FontWeight.Bold
                        )
                        // The spinner and its 8.dp gap appear only while loading, after the fixed
                        // label.
                        if (loading) {
                            Spacer(
                                Modifier.width(
                                    8.dp
                                )
                            )
                            CircularProgressIndicator(
                                modifier =
                                    Modifier.size(
                                        12.dp
                                    ),
                                color =
                                    progressColor(),
                                strokeWidth =
                                    2.dp
                            )
                        }
                    }
                    Spacer(
                        Modifier.height(
                            4.dp
                        )
                    )
                    // The text is rendered on every pass, so as it grows during loading the card
                    // shows the partial reply.
                    MarkdownText(
                        text
                    )
                    // The action row and the reset effect below are composed only once loading is
                    // false; while loading they are absent.
                    if (!loading) {
                        Spacer(
                            Modifier.height(
                                8.dp
                            )
                        )
                        Row(
                            modifier =
                                Modifier.fillMaxWidth(),
                            horizontalArrangement =
                                Arrangement
                                    .spacedBy(
                                        8.dp
                                    )
                        ) {
                            ActionButton(
                                colors =
                                    ButtonDefaults.outlinedButtonColors(
                                        contentColor =
                                            MaterialTheme.colorScheme
                                                .onSecondaryContainer
                                    ),
                                border =
                                    BorderStroke(
                                        1.dp,
                                        MaterialTheme.colorScheme
                                            .onSecondaryContainer
                                            .copy(alpha = 0.5f)
                                    ),
                                contentPadding =
                                    PaddingValues(
                                        12.dp,
                                        6.dp,
                                        12.dp,
                                        6.dp
                                    ),
                                onClick =
                                    remember(text, manager) {
                                        // The Copy handler is rebuilt when text or manager changes
                                        // and is also given the expanded state. The button label
                                        // shows "Copied" whenever that state is true.
                                        CopyTextAction(text, manager, expanded, 2)
                                    }
                            ) {
                                Text(
                                    if (expanded.value) "Copied" else "Copy"
                                )
                            }
                            ActionButton(
                                colors =
                                    ButtonDefaults.outlinedButtonColors(
                                        contentColor =
                                            MaterialTheme.colorScheme
                                                .onSecondaryContainer
                                    ),
                                border =
                                    BorderStroke(
                                        1.dp,
                                        MaterialTheme.colorScheme
                                            .onSecondaryContainer
                                            .copy(alpha = 0.5f)
                                    ),
                                contentPadding =
                                    PaddingValues(
                                        12.dp,
                                        6.dp,
                                        12.dp,
                                        6.dp
                                    ),
                                onClick =
                                    remember(chatModel) {
                                        // The Regenerate handler is a ModelAction with selector 4,
                                        // rebuilt only when the view model instance changes.
                                        ModelAction(chatModel, 4)
                                    }
                            ) {
                                Text(
                                    "Regenerate"
                                )
                            }
                        }
                        // Resets the copied flag shortly after it was set
                        LaunchedEffect(expanded.value) {
                            // The effect restarts every time expanded.value changes. A true value
                            // waits 1500 ms and then clears the flag, while a false value does
                            // nothing, so the reset never loops. If the key changes or the row
                            // leaves composition during the wait, the delay is cancelled.
                            if (expanded.value) {
                                delay(1500)
                                expanded.value = false
                            }
                        }
                    }
                }
            }
            else -> with(scope as ExposedDropdownMenuBoxScope) {
                // with(scope) brings menuAnchor and ExposedDropdownMenu into reach, since they are
                // members of the dropdown box scope.
                val colors = fieldColors()
                val items = options as List<Pair<String, String>>
                // This maps the stored value to its label. With options
                // [("a","Alpha"),("b","Beta")], text "b" shows "Beta", while text "z" matches
                // nothing and shows "z". If two options share a value the first one wins, and an
                // empty list always shows the raw text.
                val selectedLabel =
                    items.firstOrNull { it.first == text }?.second ?: text
                // The field is read-only and has an empty onValueChange, so typing never edits the
                // value. menuAnchor marks it as the anchor the menu is placed against.
                OutlinedTextField(
                    value =
                        selectedLabel,
                    onValueChange = {},
                    modifier =
                        Modifier.fillMaxWidth()
                            .menuAnchor(),
                    enabled =
                        loading,
                    readOnly =
                        true,
                    label = {
                        Text("Model")
                    },
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(
                            expanded =
                                expanded.value
                        )
                    },
                    shape =
                        RoundedCornerShape(
                            12.dp
                        ),
                    colors =
                        colors
                )
                // The open state comes from expanded. Dismissing the menu only sets it to false
                // and selects nothing.
                ExposedDropdownMenu(
                    expanded =
                        expanded.value,
                    onDismissRequest = {
                        expanded.value = false
                    }
                ) {
                    // Each pair is (value, label): the label is shown and the value is passed to
                    // onSelect. The callback runs before the menu closes, and the as-cast relies
                    // on the kind-1 constructor having set onSelect.
                    items.forEach { (value, label) ->
                        DropdownMenuItem(
                            text = {
                                Text(label)
                            },
                            onClick = {
                                (onSelect as (String) -> Unit)(value)
                                expanded.value = false
                            }
                        )
                    }
                }
            }
        }
    }
}
