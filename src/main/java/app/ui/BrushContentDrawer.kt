package app.ui

internal class BrushContentDrawer(
    private val brush: q1.f0_2,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        val drawScope = param as i2.h0_2
        when (mode) {
            0 -> {
                // b() runs before the brush in every mode, so the brush is drawn after it.
                drawScope.b()
                s1.d_2.H(drawScope, brush, 0L, 0L, 0f, null, 5, 62)
            }
            1 -> {
                drawScope.b()
                // Here the size comes from c0(4f) and the b value of drawScope.f.g(), where mode 0
                // passed 0L.
                val size = p6.h_2.t(
                    drawScope.c0(4f),
                    p1.f_2.b(drawScope.f.g()),
                )
                s1.d_2.H(drawScope, brush, 0L, size, 0f, null, 0, 120)
            }
            2 -> {
                drawScope.b()
                val size = p6.h_2.t(
                    drawScope.c0(4f),
                    p1.f_2.b(drawScope.f.g()),
                )
                s1.d_2.H(drawScope, brush, 0L, size, 0f, null, 0, 120)
            }
            else -> {
                drawScope.b()
                val size = p6.h_2.t(
                    drawScope.c0(4f),
                    p1.f_2.b(drawScope.f.g()),
                )
                s1.d_2.H(drawScope, brush, 0L, size, 0f, null, 0, 120)
            }
        }
    }
}
