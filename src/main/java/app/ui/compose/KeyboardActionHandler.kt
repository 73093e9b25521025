/*
 * Keyboard action callback that clears focus through focusManager and then calls onDone.
 */
package app.ui.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class KeyboardActionHandler(
    val focusManager: FocusManager,
    val onDone: () -> Unit,
    val targetClass: Int
) : (KeyboardActionScope) -> Unit {
    override fun invoke(value: KeyboardActionScope) {
        // The value is the keyboard action's scope, and it is otherwise unused.
        when (targetClass) {
            0 -> {
                // Focus is cleared before onDone runs, for every targetClass value.
                focusManager.clearFocus()
                onDone.invoke()
            }
            else -> {
                focusManager.clearFocus()
                onDone.invoke()
            }
        }
    }
}
