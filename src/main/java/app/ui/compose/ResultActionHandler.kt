/*
 * Adapts a no-argument action to a one-argument callback. caseIndex picks how the parameter is
 * checked, and every case except 3 casts the parameter and then runs the action unconditionally.
 */
package app.ui.compose

import androidx.compose.foundation.text.KeyboardActionScope

class ResultActionHandler(
    private val caseIndex: Int,
    private val action: () -> Unit
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (caseIndex) {
            0 -> {
                val scope = param as KeyboardActionScope
                action()
            }
            1 -> {
                // The cast value is unused. A parameter that is not a Boolean makes the cast throw
                // before the action runs, and true and false both trigger the action.
                param as Boolean
                action()
            }
            2 -> {
                param as Boolean
                action()
            }
            4 -> {
                param as Boolean
                action()
            }
            3 -> {
                // The action runs only for Success; Error, Loading and Idle do nothing.
                val result = param as AuthResult
                when (result) {
                    is AuthResult.Success -> action()
                    is AuthResult.Error,
                    AuthResult.Loading,
                    AuthResult.Idle -> Unit
                }
            }
            5 -> {
                param as Boolean
                action()
            }
            else -> {
                param as Boolean
                action()
            }
        }
    }
}
