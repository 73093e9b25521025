/*
 * Draws one row of six boxes, each showing the digit at that index of contentResolver, a bar, or
 * nothing. invoke opens the row through composer calls, then for each index works out focus and
 * colour, opens a box, draws its content and closes it with q(true). After the loop, q(false) and
 * q(true) close what was opened before it. Every call reads the constructor values anew, so the
 * boxes follow whatever values the instance holds.
 */
package app.ui.compose

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import d0.j1_2
import d0.l1_2
import t0.b1_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import x0.d1_2
import x0.t0_2

/**
 * Decoration of the six-digit code field: one box per digit, with a cursor bar in the focused empty box.
 */
class CodeInputContent(
    @JvmField val contentResolver: String,
    @JvmField val isError: Boolean,
    @JvmField val errorColor: Long,
    @JvmField val colors: List<*>,
    @JvmField val defaultColor: Long,
    @JvmField val borderColor: Long,
    @JvmField val focusedState: t0_2
) : ka.f_2 {
    override fun invoke(innerTextField: Any?, composerArg: Any?, changedArg: Any?): Any? {
        innerTextField as ka.e_2
        val composer = composerArg as x0.p_2
        val changed = (changedArg as Number).toInt()
        // A masked changed value of 16 together with composer.E() sends control to composer.R(),
        // and nothing is drawn.
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = c_2.e(modifier, 1.0f)
            val horizontalArrangement: d0.o0_2 = d0.i_2.a
            val rowPolicy: l1_2 = j1_2.b(d0.f_2(10f, true, d0.h_2(2, 1)), j1.b_2.o, composer, 6)
            // P is read before the row opens. After the factory step it is compared with N(), and
            // k0.p0.t writes it again when the two differ or O is set.
            val rowKeyHash = composer.P
            val rowLocalMap: d1_2 = composer.m()
            val rowMaterialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val rowFactory: i2.i_2 = i2.j_2.b
            composer.b0()
            // O decides between l(rowFactory) and k0(); each box repeats the same choice with
            // boxFactory.
            if (composer.O) {
                composer.l(rowFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(rowPolicy, i2.j_2.f, composer)
            x0.d_2.V(rowLocalMap, i2.j_2.e, composer)
            val rowSetKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != rowKeyHash) {
                k0.p0.t(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
            }
            x0.d_2.V(rowMaterialized, i2.j_2.d, composer)
            composer.X(-491626573)
            // Exactly six boxes are drawn whatever the text length, so characters past the sixth
            // never show. getOrNull gives null past the end, which leaves those boxes with an
            // empty digit.
            for (i in 0 until 6) {
                val char = contentResolver.getOrNull(i)
                // Tracing focus while focused: text of length 3 marks only box 3, and length 6
                // marks box 5 through the second clause. Length 7 matches neither clause, so no
                // box is marked.
                val digit = char?.toString() ?: ""
                // The box after the last typed digit (or the last box when full) shows the cursor.
                val isFocused = (focusedState.value as Boolean) &&
                    (i == contentResolver.length || (contentResolver.length == 6 && i == 5))
                // The order is isError, then focus, then a typed digit, then defaultColor, so an
                // error box stays errorColor even when focused. A filled box without focus uses
                // q1.u_2.c with 0.55f on colors[1], so colors needs at least two entries.
                val color = if (isError) errorColor
                            else if (isFocused) (colors[1] as q1.u_2).a
                            else if (digit.length > 0) q1.u_2.c(0.55f, (colors[1] as q1.u_2).a)
                            else defaultColor
                // LayoutWeightElement needs a weight above zero; the literal 1.0f passes, so the
                // throw is not reached.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // Every cell gets weight 1.0f, so the six cells share the row's space equally;
                // c_2.p and c_2.g then apply 48f and 58f.
                val cellModifier: j1.q_2 = c_2.g(c_2.p(LayoutWeightElement(1.0f, false), 48f), 58f)
                val cornerRadius = 14f
                val shape: j0.d_2 = j0.e_2.a(cornerRadius)
                // The border width is 2f for the focused box and 1f otherwise; borderColor and
                // color are each paired with a shape of the same 14f radius.
                val boxModifier: j1.q_2 = q0.a_2.h(androidx.compose.foundation.a_2.b(cellModifier, borderColor, shape),
                    if (isFocused) 2f else 1f, color, j0.e_2.a(cornerRadius))
                val boxPolicy: g2.i0_2 = d0.o_2.e(j1.b_2.j, false)
                val boxKeyHash = composer.P
                val boxLocalMap: d1_2 = composer.m()
                val boxMaterialized: j1.q_2 = j1.a_2.c(boxModifier, composer)
                val boxFactory: i2.i_2 = i2.j_2.b
                composer.b0()
                if (composer.O) {
                    composer.l(boxFactory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(boxPolicy, i2.j_2.f, composer)
                x0.d_2.V(boxLocalMap, i2.j_2.e, composer)
                val boxSetKeyHash: i2.h_2 = i2.j_2.g
                if (composer.O || composer.N() != boxKeyHash) {
                    k0.p0.t(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
                }
                x0.d_2.V(boxMaterialized, i2.j_2.d, composer)
                // A digit wins over the bar, so a filled box never shows it; only a focused empty
                // box gets the bar.
                if (digit.length > 0) {
                    composer.X(-1572169894)
                    val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).e
                    val fontWeight: w2.k_2 = w2.k_2.k
                    c8_2.b(digit, null, (composer.k(t0.d1_2.a) as b1_2).o, 0L, null, fontWeight, null, 0L, null, null,
                        0L, 0, false, 0, 0, style, composer, 196608, 0, 65498)
                    composer.q(false)
                } else if (isFocused) {
                    composer.X(-1571791415)
                    d0.o_2.a(androidx.compose.foundation.a_2.b(c_2.g(c_2.p(modifier, 2f), 26f),
                        (colors[1] as q1.u_2).a, j0.e_2.a(1f)), composer, 0)
                    composer.q(false)
                } else {
                    // The empty branch still calls X and q(false), so every path through a box
                    // makes the same call pairs.
                    composer.X(-1571396444)
                    composer.q(false)
                }
                // Closes the box opened by b0() in this iteration; it must run once per pass, or
                // the row's closing calls would pair with a box.
                composer.q(true)
            }
            // q(false) ends the X call made before the loop, and q(true) then closes the row
            // opened by the first b0().
            composer.q(false)
            composer.q(true)
        }
        return w9.z_2.a
    }
}
