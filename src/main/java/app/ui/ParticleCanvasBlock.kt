/*
 * Mode-keyed callback driven by one animated numeric state. Modes 0 and 1 scale a graphics layer
 * evenly by the state. Mode 2 derives every particle's position, size and alpha from the state on
 * a DrawScope. The remaining modes fade the layer in while sliding it up. The state must hold a
 * Number, and param must be the scope the mode casts to.
 */
package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class ParticleCanvasBlock(
    private val state: State<*>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                val layer = param as GraphicsLayerScope
                layer.scaleX = (state.value as Number).toFloat()
                layer.scaleY = (state.value as Number).toFloat()
            }
            1 -> {
                val layer = param as GraphicsLayerScope
                layer.scaleX = (state.value as Number).toFloat()
                layer.scaleY = (state.value as Number).toFloat()
            }
            2 -> {
                val drawScope = param as DrawScope
                // Nine particles rise with a sideways wobble, fading in at the start and out near the end
                for (index in 0..8) {
                    // Multiples of 0.618034 taken modulo 1 spread the nine seeds across 0 to 1;
                    // for example, index 2 gives 1.236068 % 1 = 0.236068.
                    val seed = (index * 0.618034f) % 1f
                    // Multiplying by 7 makes each particle loop seven times per unit of state, and
                    // adding the seed keeps the particles out of step with one another.
                    val progress = ((state.value as Number).toFloat() * 7f + seed) % 1f
                    // Keeps each particle's base column between 18% and 82% of the width.
                    val baseX = 0.18f + ((seed * 7.3f) % 1f) * 0.64f
                    val wobby = drawScope.size.width * baseX +
                            kotlin.math.sin((progress + seed) * 6.283f) * with(drawScope) { 14.dp.toPx() }
                    // Moves from 78% of the height at progress 0 up to 22% at progress 1.
                    val y = (0.78f - progress * 0.56f) * drawScope.size.height
                    val alpha = when {
                        progress < 0.15f -> progress / 0.15f
                        // For example, progress 0.85 gives 0.15 / 0.3 = 0.5, which the 0.45 factor
                        // reduces to 0.225.
                        progress > 0.7f -> (1f - progress) / 0.3f
                        else -> 1f
                    } * 0.45f
                    drawScope.drawCircle(
                        Color(4294209599L).copy(alpha = alpha),
                        with(drawScope) { 1.dp.toPx() } * (1.2f + ((seed * 3.1f) % 1f) * 1.6f),
                        Offset(wobby, y),
                    )
                }
            }
            3 -> {
                val layer = param as GraphicsLayerScope
                val alpha = (state.value as Number).toFloat()
                layer.alpha = alpha
                val hidden = 1f - (state.value as Number).toFloat()
                // The offset is 10dp scaled by how hidden the layer is; at state 0.5 on density 2
                // this is 10px, and it reaches 0 at state 1.
                layer.translationY = layer.density * 10 * hidden
            }
            else -> {
                val layer = param as GraphicsLayerScope
                val alpha = (state.value as Number).toFloat()
                layer.alpha = alpha
                val hidden = 1f - (state.value as Number).toFloat()
                layer.translationY = layer.density * 10 * hidden
            }
        }
    }
}
