package app.ui

internal class ScaleAlphaBlock(
    private val enabled: Boolean,
    private val state: x0.d2_2,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(param: Any) {
        when (mode) {
            0 -> {
                val layer = param as q1.p0
                layer.k((state.getValue() as Number).toFloat())
                layer.l((state.getValue() as Number).toFloat())
                layer.b(if (enabled) 1f else 0.45f)
            }
            1 -> {
                val layer = param as q1.p0
                if (enabled) {
                    // Example: a state value of 2 gives 1 + 2 × 0.025 = 1.05. When disabled, k and
                    // l are left untouched.
                    val globalScale = 1f + (state.getValue() as Number).toFloat() * 0.025f
                    layer.k(globalScale)
                    layer.l(globalScale)
                }
            }
            else -> {
                val holder = state as x0.t0_2
                val value = param as Boolean
                // Flips the held Boolean only while enabled. A disabled block always writes false.
                holder.setValue(!(holder.getValue() as Boolean) && enabled)
            }
        }
    }
}
