/*
 * Graphics-layer callback that leaves the layer fully opaque when enabled and dims it to 45% alpha
 * otherwise, in every mode.
 */
package app.ui

internal class AlphaLayerBlock(
    private val enabled: Boolean,
    private val mode: Int,
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    override fun invoke(layer: androidx.compose.ui.graphics.GraphicsLayerScope) {
        when (mode) {
            0 -> layer.alpha = if (enabled) 1f else 0.45f
            else -> layer.alpha = if (enabled) 1f else 0.45f
        }
    }
}
