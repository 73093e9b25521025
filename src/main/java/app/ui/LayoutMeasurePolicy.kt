/*
 * Measures a layout in one of two ways, chosen by kind. With kind 0, the values are a r2.i0_2, the
 * text, its r2.k0_2 style and an array whose slot 0 receives the r2.g0_2 result. The text is taken
 * from a cache entry when one qualifies, or laid out afresh, and the size and two alignment lines
 * are reported. With any other kind, the four values are w0_2 objects handed to t0.v_2, which
 * places a child tagged "badge" relative to one tagged "anchor". The layout takes the anchor's
 * size and baselines.
 */
package app.ui

import g2.h0_2
import g2.i0_2
import g2.j0_2
import g2.k0_2
import g2.s0_2

import java.util.NoSuchElementException

import x0.w0_2

class LayoutMeasurePolicy(
    val data: Any?,
    val label: Any?,
    val style: Any?,
    val results: Any?,
    val kind: Int
) : i0_2 {

    override fun g(scope: k0_2, measurables: List<h0_2>, constraints: Long): j0_2 {
        if (kind == 0) {
            val textDelegate = data as r2.i0_2
            val text = label as String
            val textStyle = style as r2.k0_2
            val layoutDirection: d3.k_2 = scope.getLayoutDirection()
            val fontResolver: w2.d_2 = textDelegate.a
            var textLayoutResult: r2.g0_2? = null
            val annotatedString = r2.f_2(6, text, null)

            val linkHolder = textDelegate.b
            val emptyList = x9.t.f
            val textLayoutInput = r2.f0_2(annotatedString, textStyle, emptyList, Integer.MAX_VALUE, true, 1, scope, layoutDirection, fontResolver, constraints)
            if (linkHolder != null) {
                // The cached result is used only when the lookup keyed by r2.i_2(textLayoutInput)
                // returns non-null and cached.b.a.a() is false. Otherwise a new paragraph is built
                // and stored under the same key.
                val cached = (linkHolder.g as v2.b_2).a(r2.i_2(textLayoutInput)) as r2.g0_2?
                if (cached != null && !cached.b.a.a()) {
                    textLayoutResult = cached
                }
            }

            val result = if (textLayoutResult != null) {
                val paragraph = textLayoutResult.b
                // Width and height are rounded up before packing, so 120.3 by 40.0 becomes 121 by
                // 40, then combined with the incoming constraints by p6.h_2.F.
                val size = p6.h_2.F(
                    constraints,
                    j5.x_2.h(
                        Math.ceil(paragraph.d.toDouble()).toFloat().toInt(),
                        Math.ceil(paragraph.e.toDouble()).toFloat().toInt()
                    )
                )
                r2.g0_2(textLayoutInput, paragraph, size)
            } else {
                val resolvedStyle: r2.k0_2 = x9.a0_2.F(textStyle, layoutDirection)
                val paragraphIntrinsics = oc.b_2(annotatedString, resolvedStyle, emptyList, scope, fontResolver)
                val minWidth = d3.a_2.j(constraints)
                // maxWidth is the bounded maximum, or Integer.MAX_VALUE when d3.a_2.d is false.
                // When it differs from minWidth, dc.d_2.z recomputes it from the rounded-up
                // intrinsic c() and both bounds.
                var maxWidth = if (d3.a_2.d(constraints)) d3.a_2.h(constraints) else Integer.MAX_VALUE
                if (minWidth != maxWidth) {
                    maxWidth = dc.d_2.z(
                        Math.ceil(paragraphIntrinsics.c().toDouble()).toFloat().toInt(), minWidth, maxWidth
                    )
                }
                val maxHeight = d3.a_2.g(constraints)
                val minLimit = Math.min(0, 262142)
                // Width is capped at 262142 unless it is unbounded: a maxWidth of 300000 becomes
                // 262142, while 500 stays 500. minLimit is always 0.
                val widthLimit = if (maxWidth == Integer.MAX_VALUE) Integer.MAX_VALUE else Math.min(maxWidth, 262142)
                val heightLimit = p6.h_2.y(if (widthLimit == Integer.MAX_VALUE) minLimit else widthLimit)
                val boundedHeight = if (maxHeight != Integer.MAX_VALUE) Math.min(heightLimit, maxHeight) else Integer.MAX_VALUE
                val layoutConstraints = p6.h_2.h(minLimit, widthLimit, Math.min(heightLimit, 0), boundedHeight)
                val paragraph = r2.o_2(paragraphIntrinsics, layoutConstraints, Integer.MAX_VALUE, false)
                val size = p6.h_2.F(
                    constraints,
                    j5.x_2.h(
                        Math.ceil(paragraph.d.toDouble()).toFloat().toInt(),
                        Math.ceil(paragraph.e.toDouble()).toFloat().toInt()
                    )
                )
                r2.g0_2(textLayoutInput, paragraph, size).also { tlr ->
                    if (linkHolder != null) {
                        (linkHolder.g as v2.b_2).b(r2.i_2(textLayoutInput), tlr)
                    }
                }
            }
            (results as Array<r2.g0_2?>)[0] = result

            // Callers read results[0] after measuring. The upper 32 bits of the packed size become
            // the first scope.g0 argument and the lower 32 bits the second; for example,
            // 0x0000006400000032 gives 100 and 50.
            val packedSize = result.c
            return scope.g0(
                (packedSize shr 32).toInt(),
                (packedSize and 0xFFFFFFFFL).toInt(),
                x9.a0_2.C(
                    w9.j_2(g2.c_2.a, ma.a_2.U(result.d)),
                    w9.j_2(g2.c_2.b, ma.a_2.U(result.e))
                ),
                b7.b_2(14)
            )
        }

        val updatedBadgeTopPadding = data as w0_2
        val updatedStartPadding = label as w0_2
        val updatedEndPadding = style as w0_2
        val updatedTopPadding = results as w0_2

        // first throws NoSuchElementException when no child has the "badge" or "anchor" tag, so
        // both must exist. The badge is measured with constraints changed by d3.a_2.a(..., 11),
        // and the anchor with the incoming constraints.
        val badgeMeasurable = measurables.first { androidx.compose.ui.layout.a_2.a(it) == "badge" }
        val badgePlaceable: s0_2 = badgeMeasurable.J(d3.a_2.a(constraints, 0, 0, 0, 0, 11))

        val anchorMeasurable = measurables.first { androidx.compose.ui.layout.a_2.a(it) == "anchor" }
        val anchorPlaceable: s0_2 = anchorMeasurable.J(constraints)
        val firstBaseline = anchorPlaceable.h0(g2.c_2.a)
        val lastBaseline = anchorPlaceable.h0(g2.c_2.b)

        return scope.g0(
            anchorPlaceable.f,
            anchorPlaceable.g,
            x9.a0_2.C(
                w9.j_2(g2.c_2.a, firstBaseline),
                w9.j_2(g2.c_2.b, lastBaseline)
            ),
            t0.v_2(badgePlaceable, scope, anchorPlaceable, updatedBadgeTopPadding, updatedStartPadding, updatedEndPadding, updatedTopPadding)
        )
    }
}
