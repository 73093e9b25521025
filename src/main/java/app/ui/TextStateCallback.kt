/*
 * Takes a new TextFieldValue, stores it in valueState, sets focusState to true, then passes only
 * its text to onChange. Both kind branches do the same.
 */
package app.ui

import androidx.compose.runtime.MutableState

import androidx.compose.ui.text.input.TextFieldValue

class TextStateCallback(
    val onChange: Function1<Any?, Any?>,
    val valueState: MutableState<Any?>,
    val focusState: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * value must be a TextFieldValue, or the cast throws before any state changes.
     */
    override fun invoke(value: Any?): Any? {
        val newTfv = value as TextFieldValue
        if (kind == 0) {
            valueState.value = newTfv
            focusState.value = true
            val text = newTfv.text
            onChange.invoke(text)
        } else {
            valueState.value = newTfv
            focusState.value = true
            val text = newTfv.text
            onChange.invoke(text)
        }
        return Unit
    }
}
