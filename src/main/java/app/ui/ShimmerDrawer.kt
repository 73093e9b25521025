/*
 * Per-frame draw callback for the first text layout. It unpacks the layout's size from a handle,
 * then builds a plain or banded gradient from the cycle value and chooses a shadow. Finally it
 * draws the text after a translate and an optional clip, inside a bracket that a finally block
 * closes.
 */
package app.ui

import app.colors.CursorIndex
import app.ui.util.coerceFloat

/**
 * Draws the laid-out text with a horizontal gradient of [colors]. During the last
 * [index]/[totalCount] part of the [progress] cycle a whitened band sweeps across the text;
 * when [activeFlag] is true, a glow shadow that follows [intensity] is drawn as well.
 */
internal class ShimmerDrawer(
    private val textLayouts: Array<r2.g0_2?>,
    private val colors: List<q1.u_2>,
    private val progress: x.c0_2,
    unused: x.c0_2,
    private val totalCount: Int,
    private val index: Int,
    private val activeFlag: Boolean,
    private val intensity: x.c0_2,
    private val textStyle: r2.k0_2,
) : (Any) -> Unit {

    override fun invoke(param: Any) {
        val scope = param as s1.d_2
        // Nothing is drawn until the first slot holds a layout.
        val layout = textLayouts[0] ?: return
        val layoutHandle = layout.c
        val input = layout.a
        val drawer = layout.b

        // The handle packs the width in its upper 32 bits and the height in its lower 32 bits; the
        // clip below reads the height.
        val width = (layoutHandle shr 32).toInt().toFloat()
        val totalWidth = width.takeIf { it > 0f } ?: 600f

        val cycle = (progress.getValue() as Number).toFloat()
        val startX = -0.2f * totalWidth + 0f
        // The gradient spans from -0.2W to 1.2W, so its total length is 1.4W.
        val endX = 1.4f * totalWidth + startX
        val tStart = index.toFloat() / totalCount.toFloat()
        val tEnd = 1f - tStart
        // With index 1 of 4, the sweep stays at -1 until the cycle reaches 0.75; a cycle of 0.875
        // gives (0.875 - 0.75) / 0.25 = 0.5.
        val sweepProgress = if (cycle < tEnd) -1f else (cycle - tEnd) / tStart
        val gradientTextBrush = if (sweepProgress < 0f) {
            lb.n.s(colors, startX, endX, 8)
        } else {
            val baseT =
                ((sweepProgress * (1f + 2f * 0.1f) + -0.1f) * totalWidth - startX) / (endX - startX)
            val endStop = coerceFloat(baseT - 0.1f, 0f, 1f)
            val midStop = coerceFloat(baseT, 0f, 1f)
            val startStop = coerceFloat(baseT + 0.1f, 0f, 1f)
            lb.n.t(
                arrayOf(
                    Pair(0f, q1.u_2(CursorIndex.colorAt(colors, 0f))),
                    Pair(endStop, q1.u_2(CursorIndex.colorAt(colors, endStop))),
                    Pair(midStop, q1.u_2(q1.n0_2.s(CursorIndex.colorAt(colors, midStop), q1.u_2.e, 0.85f))),
                    Pair(startStop, q1.u_2(CursorIndex.colorAt(colors, startStop))),
                    Pair(1f, q1.u_2(CursorIndex.colorAt(colors, 1f))),
                ),
                startX,
                endX,
                8,
            )
        }

        val glowShadow = if (activeFlag) {
            val glow = (intensity.getValue() as Number).toFloat()
            q1.r0(
                q1.u_2.c(0.35f * glow + 0.3f, colors[colors.size / 2].a),
                0L,
                glow * 14f + 18f,
            )
        } else {
            textStyle.a.n
        }
        val shadow = glowShadow ?: input.b.a.n
        val spanStyle = input.b.a
        val decoration = spanStyle.m
        val drawStyle = spanStyle.p

        val drawContext = scope.d0()
        val savedSize = drawContext.p()
        drawContext.n().h()
        try {
            val transform = drawContext.b as o0.g0_2
            transform.J(p1.c_2.d(0L), p1.c_2.e(0L))
            // The clip applies only when layout.d() is true and input.f is not 3.
            if (layout.d() && input.f != 3) {
                transform.y(0f, 0f, width, (layoutHandle and 0xffffffffL).toInt().toFloat(), 1)
            }
            drawer.h(
                scope.d0().n(),
                gradientTextBrush,
                if (Float.NaN.isNaN()) input.b.a.a.a() else Float.NaN,
                shadow,
                decoration,
                drawStyle,
            )
        } finally {
            x0.m_2.h(drawContext, savedSize)
        }
    }
}
