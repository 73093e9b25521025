package app.settings.ui

import androidx.compose.runtime.MutableState

/**
 * The read and write of a Boolean flag held in a MutableState, as ToggleStateAction's modes 19,
 * 20 and 26 call them. Written from that caller: the read casts and unboxes the held value, so
 * null throws like the other negating modes; the write sets the value.
 */
object SettingsFlagState {
    @JvmStatic
    fun readBooleanState(state: MutableState<*>): Boolean = state.value as Boolean

    @JvmStatic
    fun writeBooleanState(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}
