/*
 * Draws an onboarding card's content: a row with the image at size 28 tinted by ma.a_2.H, then a
 * column stacking the title and subtitle. The strings are read from the two resource ids, which
 * the caller fixes together with the image at construction.
 */
package onboarding

import d0.j1_2
import d0.s_2
import j1.n
import k0.p0
import t0.b1_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.z2_2
import w9.z_2
import x0.p_2
import app.ui.screens.a_2

class WelcomeCard(
    @JvmField val image: w1.f_2,
    @JvmField val titleRes: Int,
    @JvmField val subtitleRes: Int,
) : ka.f_2 {
    /**
     * p2 must be the p_2 composer and p3 a Number. If (changed and 17) equals 16 and E() is true,
     * R() is called and nothing is drawn, as with changed 16. Values such as 17 or 0 give 17 or 0
     * and always draw.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        val composer = p2 as p_2
        val changed = (p3 as Number).toInt()
        if (changed and 17 == 16 && composer.E()) {
            composer.R()
        } else {
            // The value 16 goes both to a_2.l on the outer modifier and to d0.i_2.h for the row,
            // so changing start changes both.
            val start = 16f
            val modifier = n.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.l(modifier, start)
            val verticalAlignment = j1.b_2.p
            // Row: the icon followed by a column with title and subtitle.
            val rowPolicy = j1_2.b(d0.i_2.h(start), verticalAlignment, composer, 54)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val rowModifier = j1.a_2.c(paddedModifier, composer)
            val factory = i2.j_2.b
            // The row opened here and the column opened below are each closed by one of the two
            // q(true) calls at the end, column first, so those calls must stay paired with these
            // openings.
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
            val setLocals = i2.j_2.e
            x0.d_2.V(rowLocals, setLocals, composer)
            val setHash = i2.j_2.g
            if (composer.O || composer.N() != rowHash) {
                p0.t(rowHash, composer, rowHash, setHash)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(rowModifier, setModifier, composer)

            val iconModifier = androidx.compose.foundation.layout.c_2.l(modifier, 28f)
            val tint = ma.a_2.H(composer)
            z2_2.b(image, null, iconModifier, tint, composer, 432, 0)

            // The column passes 2 to d0.i_2.h and uses j1.b_2.r for alignment, with the plain
            // modifier and no padding of its own.
            val columnPolicy = s_2.a(d0.i_2.h(2f), j1.b_2.r, composer, 6)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = j1.a_2.c(modifier, composer)
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            x0.d_2.V(columnLocals, setLocals, composer)
            if (composer.O || composer.N() != columnHash) {
                p0.t(columnHash, composer, columnHash, setHash)
            }
            x0.d_2.V(columnModifier, setModifier, composer)

            val title = a_2.U(titleRes, composer)
            val typography = h8_2.a
            val titleStyle = (composer.k(typography) as g8_2).k
            val fontWeight = w2.k_2.k
            val colorScheme = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, fontWeight, null, 0L, null, null, 0L, 0,
                false, 0, 0, titleStyle, composer, 196608, 0, 65498
            )
            val subtitle = a_2.U(subtitleRes, composer)
            val subtitleStyle = (composer.k(typography) as g8_2).l
            // The subtitle passes 0.65 and the scheme's q color to u_2.c, whereas the title uses q
            // directly and adds weight w2.k_2.k.
            c8_2.b(
                subtitle, null, q1.u_2.c(0.65f, (composer.k(colorScheme) as b1_2).q), 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 65530
            )
            composer.q(true)
            composer.q(true)
        }
        return z_2.a
    }
}
