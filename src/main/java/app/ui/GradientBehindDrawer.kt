package app.ui

import app.palette.Palettes
import app.theme.ThemeBrushes

/**
 * Draws behind the content. Mode 0 fills a pill shape with a horizontal gradient of
 * [colors] and then with the shared theme brush, both with [progress] as alpha; mode 1
 * strokes a ring with a sweep gradient rotated by [progress] degrees.
 */
internal class GradientBehindDrawer private constructor(
    private val mode: Int,
    private val colors: List<q1.u_2>,
    private val progress: x0.d2_2,
) : (Any?) -> Unit {

    /**
     * Argument order picks the mode. Colors first gives the filled pill (mode 0).
     */
    constructor(
        colors: List<q1.u_2>,
        progress: x0.d2_2,
    ) : this(0, colors, progress)

    /**
     * Progress first gives the rotated ring (mode 1).
     */
    constructor(
        progress: x0.d2_2,
        colors: List<q1.u_2>,
    ) : this(1, colors, progress)

    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                val drawScope = param as s1.d_2
                val linearGradient = lb.n.s(colors, 0f, 0f, 14)
                val intensity = (progress.getValue() as Number).toFloat()
                // Half of the b dimension as both radii gives the rounded pill ends.
                val cornerRadius = p1.f_2.b(drawScope.g()) / 2f
                s1.d_2.y0(
                    drawScope,
                    linearGradient,
                    0L,
                    0L,
                    a2.d_2.b(cornerRadius, cornerRadius),
                    intensity,
                    null,
                    230,
                )
                // The shared brush is drawn second, over the gradient, with the same alpha.
                val sharedBrush = ThemeBrushes.sharedBrush
                val sharedAlpha = (progress.getValue() as Number).toFloat()
                val sharedRadius = p1.f_2.b(drawScope.g()) / 2f
                s1.d_2.y0(
                    drawScope,
                    sharedBrush,
                    0L,
                    0L,
                    a2.d_2.b(sharedRadius, sharedRadius),
                    sharedAlpha,
                    null,
                    230,
                )
            }
            else -> {
                val drawScope = param as s1.d_2
                val strokeWidth = drawScope.c0(2f)
                val presets = Palettes.GRADIENT_PRESETS
                val rotation = (progress.getValue() as Number).toFloat()
                val size = drawScope.l0()
                val checkState = drawScope.d0()
                // The token from p() is restored in finally, so the rotation never carries into
                // later drawing, even if drawing throws.
                val savedToken = checkState.p()
                checkState.n().h()
                try {
                    (checkState.b as o0.g0_2).H(rotation, size)
                    // colors must be non-empty, because first() and last() throw otherwise. The
                    // first colour closes the sweep, and faded copies at 0.35 and 0.55 sit
                    // between.
                    val colorList = listOf(
                        colors.first(),
                        colors.last(),
                        q1.u_2(q1.u_2.c(0.35f, colors.last().a)),
                        q1.u_2(q1.u_2.c(0.55f, colors.first().a)),
                        colors.first(),
                    )
                    // Subtracting half the stroke keeps the whole stroke inside half of c.
                    s1.d_2.r0(
                        drawScope,
                        q1.v0_2(colorList, null),
                        p1.f_2.c(drawScope.g()) / 2f - strokeWidth / 2f,
                        0L,
                        s1.h_2(strokeWidth, 0f, 0, 0, 30),
                        108,
                    )
                } finally {
                    x0.m_2.h(checkState, savedToken)
                }
            }
        }
    }
}
