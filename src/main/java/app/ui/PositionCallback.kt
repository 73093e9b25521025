package app.ui

import androidx.compose.ui.layout.LayoutCoordinates

import androidx.compose.runtime.MutableIntState

class PositionCallback(
    val target: MutableIntState,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Both kinds run the same code, so kind never changes the value passed to target.
     */
    override fun invoke(value: Any?): Any? {
        // The lower 32 bits of the packed size hold the height
        if (kind == 0) {
            target.intValue = (value as LayoutCoordinates).size.height
        } else {
            target.intValue = (value as LayoutCoordinates).size.height
        }
        return Unit
    }
}
