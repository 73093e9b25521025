/*
 * Draws one of two auth layouts, picked by variant. Variant 0 opens a row node with 12 padding and
 * emits a 20-size leading mark, a 12 spacer, the weighted label and a 24-size button built from
 * symbol. Variant 1 passes symbol and a label slot to k3_2.m. Both variants may skip drawing, and
 * both return w9.z_2.a.
 */
package app.ui.compose

import androidx.compose.foundation.layout.LayoutWeightElement
import d0.j1_2
import d0.l1_2
import t0.b1_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.k3_2
import t0.z2_2
import x0.d1_2
import x0.p_2

/**
 * Composable content for an auth row. Variant 0 draws a row with a leading
 * icon, the label text and a trailing icon button; variant 1 draws a button
 * that shows the label.
 */
class AuthInputLambda private constructor(
    val variant: Int,
    val label: String,
    val symbol: ka.a_2
) : ka.e_2 {

    /**
     * Argument order picks the variant: (label, symbol) gives 0, (symbol, label) gives 1.
     */
    constructor(label: String, symbol: ka.a_2) : this(0, label, symbol)

    constructor(symbol: ka.a_2, label: String) : this(1, label, symbol)

    override fun invoke(composer: Any?, changed: Any?): Any {
        when (variant) {
            0 -> {
                val c = composer as p_2
                // Drawing is bypassed for c.R() only when the low two bits of changed equal 2 and
                // c.E() is true; changed 6 gives 6 and 3 = 2 and may skip, while changed 4 gives 0
                // and always draws.
                if (((changed as Number).toInt() and 3) == 2 && c.E()) {
                    c.R()
                } else {
                    // Used both as the row padding and as the spacer width, so changing it moves
                    // both.
                    val spacing = 12f
                    val base = j1.n.a
                    val padded: j1.q_2 = androidx.compose.foundation.layout.a_2.l(base, spacing)
                    val centerVertically: j1.h_2 = j1.b_2.p
                    val rowPolicy: l1_2 = j1_2.b(d0.i_2.a, centerVertically, c, 48)
                    // Emit the row node with its measure policy, locals and modifier
                    val keyHash = c.P
                    val locals: d1_2 = c.m()
                    val materialized: j1.q_2 = j1.a_2.c(padded, c)
                    val nodeFactory: i2.i_2 = i2.j_2.b
                    c.b0()
                    // When c.O is true the node is built from nodeFactory, else c.k0() runs; the
                    // setters below run in both cases.
                    if (c.O) {
                        c.l(nodeFactory)
                    } else {
                        c.k0()
                    }
                    x0.d_2.V(rowPolicy, i2.j_2.f, c)
                    x0.d_2.V(locals, i2.j_2.e, c)
                    val setKeyHash: i2.h_2 = i2.j_2.g
                    // The key hash is written only if c.O is true or c.N() differs from keyHash.
                    if (c.O || c.N() != keyHash) {
                        k0.p0.t(keyHash, c, keyHash, setKeyHash)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, c)
                    // ── Leading mark ───────────────────────────────────
                    z2_2.b(
                        a2.d_2.L(),
                        null,
                        androidx.compose.foundation.layout.c_2.l(base, 20f),
                        (c.k(t0.d1_2.a) as b1_2).s,
                        c,
                        432,
                        0
                    )
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.p(base, spacing), c)
                    // ── Label ──────────────────────────────────────────
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = k0.p0.k("invalid weight ", "; must be greater than zero", 1.0f)
                        throw IllegalArgumentException(message.toString())
                    }
                    // Weight 1 with fill true gives the label the width left over after the
                    // unweighted mark, spacer and button.
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val textStyle: r2.k0_2 = (c.k(h8_2.a) as g8_2).k
                    c8_2.b(
                        label, element, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        textStyle, c, 0, 0, 65532
                    )
                    // ── Trailing button ────────────────────────────────
                    val buttonModifier: j1.q_2 = androidx.compose.foundation.layout.c_2.l(base, 24f)
                    val buttonContent: f1.a_2 = AuthComposableSingletons.iconButtonContent
                    k3_2.i(symbol, buttonModifier, false, null, buttonContent, c, 196656, 28)
                    // Runs after all three children, matching the c.b0() before the node setup.
                    c.q(true)
                }
                // Returned whether the row was drawn or skipped.
                return w9.z_2.a
            }
            else -> {
                val c = composer as p_2
                if (((changed as Number).toInt() and 3) == 2 && c.E()) {
                    c.R()
                } else {
                    // The label reaches the button through ComposableSlotLambda(label, 12).
                    val content: f1.a_2 = f1.b_2.c(-1361338667, ComposableSlotLambda(label, 12), c)
                    k3_2.m(symbol, null, false, null, null, null, content, c, 805306368, 510)
                }
                return w9.z_2.a
            }
        }
    }
}
