package app.ui

/**
 * Passes 1 to b when enabled and 0.45 when disabled, whatever the mode.
 */
internal class AlphaLayerBlock(
    private val enabled: Boolean,
    private val mode: Int,
) : (q1.p0) -> Unit {
    override fun invoke(layer: q1.p0) {
        when (mode) {
            0 -> layer.b(if (enabled) 1f else 0.45f)
            else -> layer.b(if (enabled) 1f else 0.45f)
        }
    }
}
