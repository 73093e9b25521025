package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import app.theme.ThemeBrushes

/**
 * Draws behind the content. Mode 0 fills a pill shape with a horizontal gradient of
 * [colors] and then with the shared theme brush, both with [progress] as alpha; mode 1
 * strokes a ring with a sweep gradient rotated by [progress] degrees.
 */
internal class GradientBehindDrawer private constructor(
    private val mode: Int,
    private val colors: List<Color>,
    private val progress: State<*>,
) : (Any?) -> Unit {

    /**
     * Argument order picks the mode. Colors first gives the filled pill (mode 0).
     */
    constructor(
        colors: List<Color>,
        progress: State<*>,
    ) : this(0, colors, progress)

    /**
     * Progress first gives the rotated ring (mode 1).
     */
    constructor(
        progress: State<*>,
        colors: List<Color>,
    ) : this(1, colors, progress)

    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                val drawScope = param as DrawScope
                val linearGradient = Brush.horizontalGradient(colors)
                val intensity = (progress.value as Number).toFloat()
                // Half of the b dimension as both radii gives the rounded pill ends.
                val cornerRadius = drawScope.size.height / 2f
                drawScope.drawRoundRect(
                    linearGradient,
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                    alpha = intensity,
                )
                // The shared brush is drawn second, over the gradient, with the same alpha.
                val sharedBrush = ThemeBrushes.sharedBrush
                val sharedAlpha = (progress.value as Number).toFloat()
                val sharedRadius = drawScope.size.height / 2f
                drawScope.drawRoundRect(
                    sharedBrush,
                    cornerRadius = CornerRadius(sharedRadius, sharedRadius),
                    alpha = sharedAlpha,
                )
            }
            else -> {
                val drawScope = param as DrawScope
                val strokeWidth = with(drawScope) { 2.dp.toPx() }
                val rotation = (progress.value as Number).toFloat()
                val size = drawScope.center
                // rotate restores the canvas afterwards, so the rotation never carries into
                // later drawing, even if drawing throws.
                drawScope.rotate(rotation, size) {
                    // colors must be non-empty, because first() and last() throw otherwise. The
                    // first colour closes the sweep, and faded copies at 0.35 and 0.55 sit
                    // between.
                    val colorList = listOf(
                        colors.first(),
                        colors.last(),
                        colors.last().copy(alpha = 0.35f),
                        colors.first().copy(alpha = 0.55f),
                        colors.first(),
                    )
                    // Subtracting half the stroke keeps the whole stroke inside half of c.
                    drawCircle(
                        Brush.sweepGradient(colorList),
                        drawScope.size.minDimension / 2f - strokeWidth / 2f,
                        style = Stroke(strokeWidth),
                    )
                }
            }
        }
    }
}
