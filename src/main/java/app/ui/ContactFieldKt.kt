/*
 * Renders a recipient field for several entries separated by commas or semicolons, with up to
 * three suggestions in a popup below it. It keeps a local TextFieldValue in step with the caller's
 * text, reports edits through onValueChange, and passes the entry being typed to onQueryChanged.
 * formatContactSuggestion builds the new field text after a suggestion is picked.
 */
package app.ui

import app.data.dao.SenderSuggestion
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

@Composable
fun ContactField(
    value: String,
    onValueChange: (String) -> Unit,
    suggestions: List<SenderSuggestion>,
    onQueryChanged: (String) -> Unit,
    onContactSelected: (SenderSuggestion) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean,
    maxLines: Int = 5,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle.Default,
    colors: TextFieldColors? = null
) {
    // 1. Internal state to hold the TextField value details (text and cursor)
    var textFieldValue by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // hasFocus mirrors real focus, while isFieldFocused is set on each edit and each change of the
    // entry. The popup needs both, so leaving the field hides it.
    var isFieldFocused by remember { mutableStateOf(false) }
    var hasFocus by remember { mutableStateOf(false) }

    // Update textFieldValue when external 'value' changes
    if (textFieldValue.text != value) {
        // Runs during composition whenever the caller's text differs from the local copy, such as
        // when the caller sets new text, and then moves the cursor to the end.
        textFieldValue = TextFieldValue(value, TextRange(value.length))
    }

    // The entry being typed: the text after the last ',' or ';'
    val contactMatch = remember(
        value
    ) {
        // For "a, b; ca " this gives "ca". Text ending in a separator, such as "a, ", gives an
        // empty string, which hides the popup.
        value.substringAfterLast(",").substringAfterLast(";").trim()
    }

    // Keyed on the entry, so onQueryChanged fires once for each distinct entry, including on first
    // composition, and not on every keystroke or cursor move.
    LaunchedEffect(contactMatch) {
        onQueryChanged(contactMatch)
        isFieldFocused = true
    }

    val finalPersonMap = suggestions.take(3)
    // Needs at least one suggestion, a non-empty entry and both focus flags.
    val showNewContact =
        finalPersonMap.isNotEmpty() && contactMatch.isNotEmpty() && isFieldFocused && hasFocus

    // Height of the text field, used to place the suggestions below it
    var fieldHeight by remember { mutableIntStateOf(0) }

    Box(modifier = modifier) {
        // Non-null colors selects a filled TextField, and null selects an OutlinedTextField. Both
        // share the edit handling and modifiers, so a change to one must be made to the other.
        if (colors != null) {
            TextField(
                value = textFieldValue,
                onValueChange = { newFieldValue ->
                    textFieldValue = newFieldValue
                    isFieldFocused = true
                    onValueChange(newFieldValue.text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { hasFocus = it.isFocused }
                    .onGloballyPositioned { fieldHeight = it.size.height },
                enabled = enabled,
                textStyle = textStyle,
                label = { Text(text = label) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                singleLine = singleLine,
                maxLines = maxLines,
                colors = colors
            )
        } else {
            OutlinedTextField(
                value = textFieldValue,
                onValueChange = { newFieldValue ->
                    textFieldValue = newFieldValue
                    isFieldFocused = true
                    onValueChange(newFieldValue.text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { hasFocus = it.isFocused }
                    .onGloballyPositioned { fieldHeight = it.size.height },
                enabled = enabled,
                textStyle = textStyle,
                label = { Text(text = label) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                singleLine = singleLine,
                maxLines = maxLines
            )
        }
        if (showNewContact) {
            // Offset by the measured field height so the list sits just below the field. focusable
            // = false leaves keyboard focus in the field while the list is shown.
            Popup(
                offset = IntOffset(0, fieldHeight),
                properties = PopupProperties(focusable = false)
            ) {
                ContactSuggestionList(finalPersonMap, onContactSelected)
            }
        }
    }
}



/**
 * Drops the partly typed entry after the last separator and appends the picked suggestion. With
 * text "x, jo", name N and address A, the result is "x, N <A>, ". Without a separator, "jo"
 * becomes "N <A>, ".
 */
fun formatContactSuggestion(
    currentValue: String,
    suggestion: SenderSuggestion
): String {
    // This is -1 when neither separator is present, which gives an empty prefix.
    val lastSeparator = maxOf(currentValue.lastIndexOf(','), currentValue.lastIndexOf(';'))

    // A null or blank name falls back to the bare address.
    val derivedName = suggestion.extractName()?.takeIf { it.isNotBlank() }?.let { name ->
        "${suggestion.extractName()} <${suggestion.extractAddress()}>"
    } ?: suggestion.extractAddress()

    val prefix = if (lastSeparator >= 0) currentValue.substring(0, lastSeparator + 1) + " " else ""
    return prefix + derivedName + ", "
}

/**
 * Hex literals above Int.MAX_VALUE are Long, so toInt() keeps the same 32 bits as an ARGB Int.
 */
val avatarColors = listOf(
    0xFF1976D2.toInt(), // Blue
    0xFF388E3C.toInt(), // Green
    0xFFD32F2F.toInt(), // Red
    0xFF7B1FA2.toInt(), // Purple
    0xFFF57C00.toInt(), // Orange
    0xFF0097A7.toInt(), // Cyan
    0xFFC2185B.toInt(), // Pink
    0xFF512DA8.toInt(), // Dark Purple
    0xFF455A64.toInt(), // Blue Grey
    0xFF689F38.toInt(), // Light Green
)
