/*
 * Handles an edit of a text field by writing the new string into textState and resetting
 * errorState; kind picks the value that the reset writes.
 */
package onboarding

import androidx.compose.runtime.MutableState

class EmailFieldChange(
    @JvmField val textState: MutableState<Any?>,
    @JvmField val errorState: MutableState<Any?>,
    @JvmField val kind: Int,
) : (Any?) -> Any {
    // Stores the new text and resets the second state.
    override fun invoke(p1: Any?): Any {
        val error = errorState
        val text = textState
        val value = p1 as String
        // Kinds 0 and 1 set the error to false, while kind 2 and any other value set it to null.
        // p1 must be a String or the cast throws.
        when (kind) {
            0 -> {
                text.value = value
                error.value = java.lang.Boolean.FALSE
                return Unit
            }
            1 -> {
                val pages = WelcomeCarousel.pages
                text.value = value
                error.value = java.lang.Boolean.FALSE
                return Unit
            }
            2 -> {
                text.value = value
                error.value = null
                return Unit
            }
            else -> {
                text.value = value
                error.value = null
                return Unit
            }
        }
    }
}
