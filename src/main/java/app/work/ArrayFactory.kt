/*
 * Supplies a new null-filled array sized to the flow count on each call, typed TrackerState for
 * mode 0 and Any for every other mode.
 */
package app.work

import kotlinx.coroutines.flow.Flow

internal class ArrayFactory(elements: Array<out Flow<*>>, kind: Int) : () -> Array<*> {
    private val flows = elements
    private val mode = kind

    override fun invoke(): Array<*> {
        return when (mode) {
            0 -> arrayOfNulls<TrackerState>(flows.size)
            else -> arrayOfNulls<Any>(flows.size)
        }
    }
}
