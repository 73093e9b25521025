/*
 * Maps each controller to the unqualified name of its runtime class.
 */
package app.work

import app.state.ConstraintController

internal object SimpleNameMapper : (ConstraintController) -> String {
    override fun invoke(controller: ConstraintController): String {
        return controller.javaClass.simpleName
    }
}
