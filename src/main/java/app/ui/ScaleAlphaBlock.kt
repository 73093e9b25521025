/*
 * Mode-keyed callback. Mode 0 scales the layer by the state and dims it when disabled. Mode 1 adds
 * a slight scale only when enabled. All other modes flip a boolean state.
 */
package app.ui

internal class ScaleAlphaBlock(
    private val enabled: Boolean,
    private val state: androidx.compose.runtime.State<Any?>,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(param: Any) {
        when (mode) {
            0 -> {
                val layer = param as androidx.compose.ui.graphics.GraphicsLayerScope
                layer.scaleX = (state.value as Number).toFloat()
                layer.scaleY = (state.value as Number).toFloat()
                layer.alpha = if (enabled) 1f else 0.45f
            }
            1 -> {
                val layer = param as androidx.compose.ui.graphics.GraphicsLayerScope
                if (enabled) {
                    // A state of 1 gives a scale of 1.025; when disabled, the layer's scale is
                    // left untouched.
                    val globalScale = 1f + (state.value as Number).toFloat() * 0.025f
                    layer.scaleX = globalScale
                    layer.scaleY = globalScale
                }
            }
            else -> {
                val holder = state as androidx.compose.runtime.MutableState<Any?>
                val value = param as Boolean
                // This mode needs a MutableState holding a Boolean, and it always stores false
                // when disabled.
                holder.value = !(holder.value as Boolean) && enabled
            }
        }
    }
}
