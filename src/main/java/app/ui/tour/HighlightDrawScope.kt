/*
 * Draws the tour's dimmed overlay with a hole around the highlighted target. The background fills
 * the whole canvas first. When bounds are known, the bounds grown by the step's padding are
 * cleared with BlendMode.Clear, then outlined at 60% alpha as a rounded rectangle or a circle.
 */
package app.ui.tour

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class HighlightDrawScope(
    private val backgroundColor: Color,
    private val targetBounds: Rect?,
    private val density: Density,
    private val step: CoachmarkStep,
    private val highlightColor: Color
): (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(backgroundColor)
        // Without measured bounds, only the solid overlay is drawn.
        val bounds = targetBounds ?: return
        // Padding is given in dp, so at density 2 the default of 8 adds 16 px on every side.
        val paddingPx = with(density) { step.paddingDp.dp.toPx() }
        val left = bounds.left - paddingPx
        val top = bounds.top - paddingPx
        val right = bounds.right + paddingPx
        val bottom = bounds.bottom + paddingPx

        val rect = Rect(left, top, right, bottom)
        when (step.shape) {
            HighlightShape.Rounded -> {
                val radius = with(density) { 12.dp.toPx() }
                // Cut the highlighted area out of the overlay, then outline it
                drawScope.drawRoundRect(
                    color = Color.Transparent,
                    topLeft = rect.topLeft,
                    size = rect.size,
                    cornerRadius = CornerRadius(radius, radius),
                    blendMode = BlendMode.Clear
                )
                drawScope.drawRoundRect(
                    color = highlightColor.copy(alpha = 0.6f),
                    topLeft = rect.topLeft,
                    size = rect.size,
                    cornerRadius = CornerRadius(radius, radius),
                    style = Stroke(width = 4f)
                )
            }

            HighlightShape.Circle -> {
                // The circle covers the longer side, so a padded 100 by 40 rect gives radius 50
                // centered on the rect.
                val radius = maxOf(rect.width, rect.height) / 2f
                drawScope.drawCircle(Color.Transparent, radius, rect.center, blendMode = BlendMode.Clear)
                // Growing the radius by 2 px, half the 4 px stroke, puts the outline's inner edge
                // on the edge of the cleared hole.
                drawScope.drawCircle(highlightColor.copy(alpha = 0.6f), radius + 2f, rect.center, style = Stroke(width = 4f))
            }
        }
    }

}
