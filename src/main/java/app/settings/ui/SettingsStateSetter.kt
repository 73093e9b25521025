/*
 * A change handler whose kind, fixed at construction, picks how an incoming value reaches one
 * MutableState. Most kinds cast the value to String or Boolean and store it. Kind 10 filters its
 * input first. Kinds 11 and 14 store false. Kinds 19 and 20 store a PlanTier or BillingPeriod, and
 * any kind not listed stores a Boolean. Kind 15 writes nothing and only reads the state to set a
 * rotation. A value of the wrong runtime type throws on its cast.
 */
package app.settings.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.subscription.PlanTier
import app.subscription.BillingPeriod

class SettingsStateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kinds without their own branch fall to else, which requires a Boolean.
        when (kind) {
            0 -> state.value = value as Boolean
            1 -> {
                val newPassword = value as String
                state.value = newPassword
            }
            2 -> state.value = value as Boolean
            3 -> {
                val newValue = value as String
                state.value = newValue
            }
            4 -> {
                val newValue = value as String
                state.value = newValue
            }
            5 -> {
                val newValue = value as String
                state.value = newValue
            }
            6 -> {
                val newValue = value as String
                state.value = newValue
            }
            7 -> {
                val newValue = value as String
                state.value = newValue
            }
            8 -> {
                val newValue = value as String
                state.value = newValue
            }
            9 -> {
                val newValue = value as String
                state.value = newValue
            }
            10 -> {
                val newValue = value as String
                // Accepts at most six characters, all digits; anything else is ignored
                val filteredValue = if (newValue.length <= 6 && newValue.all { it.isDigit() }) newValue else return
                // "12345" is stored. "1234567" or "12a4" returns early and the earlier value
                // stays.
                state.value = filteredValue
            }
            11 -> {
                val it = value as Boolean
                // The incoming Boolean is cast but not used, so the state becomes false whatever
                // was passed.
                state.value = false
            }
            12 -> {
                val newValue = value as String
                state.value = newValue
            }
            13 -> {
                val newValue = value as String
                state.value = newValue
            }
            14 -> {
                val it = value as Boolean
                state.value = false
            }
            15 -> {
                val graphicsLayerScope = value as GraphicsLayerScope
                // The state is read, not written. A true state rotates the layer 90 degrees and
                // anything else leaves it at 0.
                graphicsLayerScope.rotationZ = if (state.value as Boolean) 90.0f else 0.0f
            }
            16 -> {
                val newValue = value as String
                state.value = newValue
            }
            17 -> {
                val newValue = value as String
                state.value = newValue
            }
            18 -> state.value = value as Boolean
            19 -> {
                // Plan tier and billing period values are stored as they are, without conversion.
                val newTier = value as PlanTier
                state.value = newTier
            }
            20 -> {
                val newPeriod = value as BillingPeriod
                state.value = newPeriod
            }
            else -> state.value = value as Boolean
        }
    }
}
