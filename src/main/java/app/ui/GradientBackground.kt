/*
 * Paints a background in two passes over the full DrawScope. The first is a vertical gradient from
 * the base color lightened 3.5% toward white, through the base color, to the base color darkened
 * 22% toward black. The second is a radial highlight that fades from the first palette color to
 * the last and then to transparent.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.lerp

class GradientBackground(
    val color: Long,
    val colors: List<Color>
) : (Any?) -> Any? {

    /**
     * colors must be non-empty, or first() throws. The highlight sits at half the width and 10% of
     * the height, with radius 0.85 × width, e.g. 850 px on a 1000 px surface.
     */
    override fun invoke(value: Any?): Any? {
        val scope = value as DrawScope
        scope.drawRect(
            Brush.verticalGradient(
                listOf(
                    lerp(Color(color.toULong()), Color.White, 0.035f),
                    Color(color.toULong()),
                    lerp(Color(color.toULong()), Color.Black, 0.22f)
                )
            )
        )
        // Radial highlight centered near the top edge
        scope.drawRect(
            Brush.radialGradient(
                listOf(
                    colors.first().copy(alpha = 0.16f),
                    colors.last().copy(alpha = 0.06f),
                    Color.Transparent
                ),
                Offset(scope.size.width / 2f, scope.size.height * 0.1f),
                scope.size.width * 0.85f
            )
        )
        return Unit
    }
}
