/*
 * Places a single measured child at a fixed offset, truncating widthDp and heightDp to whole
 * pixels and using them directly as x and y.
 */
package app.ui.tour

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

class PlaceableLayout(
    private val placeable: Placeable,
    private val widthDp: Float,
    private val heightDp: Float
): (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val offset = IntOffset(widthDp.toInt(), heightDp.toInt())
        with(scope) {
            placeable.place(offset)
        }
    }

}
