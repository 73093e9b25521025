package app.ui

import q1.n0_2

internal class ParticleCanvasBlock(
    private val state: x0.d2_2,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                val layer = param as q1.p0
                layer.k((state.getValue() as Number).toFloat())
                layer.l((state.getValue() as Number).toFloat())
            }
            1 -> {
                val layer = param as q1.p0
                layer.k((state.getValue() as Number).toFloat())
                layer.l((state.getValue() as Number).toFloat())
            }
            2 -> {
                val drawScope = param as s1.d_2
                // Nine particles rise with a sideways wobble, fading in at the start and out near the end
                for (index in 0..8) {
                    // Multiples of 0.618034 spread the nine seeds over 0..1. For example, index 1
                    // gives 0.618 and index 2 gives 0.236.
                    val seed = (index * 0.618034f) % 1f
                    // The factor 7 runs seven rise cycles per unit of state, and the seed shifts
                    // each particle's phase.
                    val progress = ((state.getValue() as Number).toFloat() * 7f + seed) % 1f
                    // baseX always stays within 0.18..0.82.
                    val baseX = 0.18f + ((seed * 7.3f) % 1f) * 0.64f
                    val wobby = p1.f_2.d(drawScope.g()) * baseX +
                            kotlin.math.sin((progress + seed) * 6.283f) * drawScope.c0(14f)
                    // The factor goes from 0.78 down to 0.22 as progress runs from 0 to 1.
                    val y = (0.78f - progress * 0.56f) * p1.f_2.b(drawScope.g())
                    // Alpha ramps up over the first 15% of progress, holds, then falls to 0 over
                    // the last 30%. The result is capped at 0.45.
                    val alpha = when {
                        progress < 0.15f -> progress / 0.15f
                        progress > 0.7f -> (1f - progress) / 0.3f
                        else -> 1f
                    } * 0.45f
                    s1.d_2.p(
                        drawScope,
                        q1.u_2.c(alpha, n0_2.d(4294209599L)),
                        drawScope.c0(1f) * (1.2f + ((seed * 3.1f) % 1f) * 1.6f),
                        j5.x_2.l(wobby, y),
                        null,
                        120,
                    )
                }
            }
            3 -> {
                val layer = param as q1.p0
                val alpha = (state.getValue() as Number).toFloat()
                layer.b(alpha)
                val hidden = 1f - (state.getValue() as Number).toFloat()
                layer.y(layer.w.a() * 10 * hidden)
            }
            else -> {
                val layer = param as q1.p0
                val alpha = (state.getValue() as Number).toFloat()
                layer.b(alpha)
                val hidden = 1f - (state.getValue() as Number).toFloat()
                layer.y(layer.w.a() * 10 * hidden)
            }
        }
    }
}
