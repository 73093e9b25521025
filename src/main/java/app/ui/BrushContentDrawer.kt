/*
 * Content-draw callback that always draws the node's own content first, then paints the gradient
 * over it, either masked to the content or as a strip along the left edge.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

internal class BrushContentDrawer(
    private val brush: LinearGradient,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // Throws ClassCastException unless the caller passes a ContentDrawScope.
        val drawScope = param as ContentDrawScope
        when (mode) {
            0 -> {
                drawScope.drawContent()
                // SrcIn keeps the brush only where the content already drew pixels, so the
                // gradient tints the content instead of covering the background.
                drawScope.drawRect(brush, blendMode = BlendMode.SrcIn)
            }
            1 -> {
                drawScope.drawContent()
                // Every mode other than 0 draws a bar 4dp wide and as tall as the node, anchored
                // at the top-left corner.
                val size = Size(
                    with(drawScope) { 4.dp.toPx() },
                    drawScope.size.height,
                )
                drawScope.drawRect(brush, Offset.Zero, size)
            }
            2 -> {
                drawScope.drawContent()
                val size = Size(
                    with(drawScope) { 4.dp.toPx() },
                    drawScope.size.height,
                )
                drawScope.drawRect(brush, Offset.Zero, size)
            }
            else -> {
                drawScope.drawContent()
                val size = Size(
                    with(drawScope) { 4.dp.toPx() },
                    drawScope.size.height,
                )
                drawScope.drawRect(brush, Offset.Zero, size)
            }
        }
    }
}
