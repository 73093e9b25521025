/*
 * Renders a list of items as clickable rows, with the body chosen by kind. With kind 0 it emits a
 * column holding one row per item. Each row has a 32-unit avatar box showing an uppercased initial
 * on a palette color, a spacer, and a weighted column with an optional title above the item's b()
 * text. Any other kind emits one o7_2.a call whose content is a new BadgeRowContent of kind 0 over
 * the same items and onClick. In both kinds, when the low bits of changedValue equal 2 and
 * composer.E() is true, composer.R() replaces the whole body.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement

import d0.j1_2
import d0.l1_2

import g2.i0_2

import java.util.Locale

import k0.p0

import q1.n0_2

import r2.k0_2

import t0.b1_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.o7_2

import x0.d1_2
import x0.e2_2

class BadgeRowContent(
    val items: List<p6.y_2>,
    val onClick: ka.c_2,
    val kind: Int
) : ka.e_2 {

    /**
     * composerValue must be an x0.p_2 and changedValue a Number, or the casts throw. Every node
     * follows one pattern: b0(), then l(...) when composer.O is true or k0() otherwise, then
     * V(...) for policy, locals and modifier, with p0.t for the key. Each b0() is matched by a
     * later q(true), and each X(...) by a q(false), so adding or removing one side breaks the
     * pairing.
     */
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val modifier = j1.n.a
        if (kind == 0) {
            val composer = composerValue as x0.p_2
            val intVal = (changedValue as Number).toInt()
            val horizontalAlignment: j1.g_2 = j1.b_2.r
            // With changedValue 2 the low two bits are 2, so if composer.E() also returns true
            // only composer.R() runs; low bits 0, 1 or 3 always rebuild.
            if ((intVal and 3) != 2 || !composer.E()) {
                val columnPolicy: d0.u_2 = d0.s_2.a(d0.i_2.c, horizontalAlignment, composer, 0)
                val columnKey = composer.P
                val columnLocals: d1_2 = composer.m()
                val columnModifier: j1.q_2 = j1.a_2.c(modifier, composer)
                composer.b0()
                if (composer.O) {
                    composer.l(i2.j_2.b)
                } else {
                    composer.k0()
                }
                x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                x0.d_2.V(columnLocals, i2.j_2.e, composer)
                if (composer.O || composer.N() != columnKey) {
                    p0.t(columnKey, composer, columnKey, i2.j_2.g)
                }
                x0.d_2.V(columnModifier, i2.j_2.d, composer)
                composer.X(1970161914)
                for (item in items) {
                    val verticalAlignment: j1.h_2 = j1.b_2.p
                    val fillWidth: j1.q_2 = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    composer.X(569074237)
                    // The click lambda lives in the slot read by composer.N(). It is rebuilt only
                    // when composer.f reports onClick or item changed, or when the slot holds
                    // x0.l_2.a; otherwise the stored lambda object is reused unchanged.
                    val changedOnClick = composer.f(onClick)
                    val changedIt = composer.f(item)
                    val valOnClick = composer.N()
                    var valueFinal = valOnClick
                    if (changedOnClick || changedIt || valOnClick === x0.l_2.a) {
                        valueFinal = object : ka.a_2 {
                            override fun invoke(): Any? {
                                onClick.invoke(item)
                                return Unit
                            }
                        }
                        composer.h0(valueFinal)
                    }
                    val onItemClick = valueFinal as ka.a_2
                    composer.q(false)
                    val clickable = androidx.compose.foundation.a_2.e(fillWidth, false, null, null, onItemClick, 7)
                    val spacing = 12f
                    // spacing sets 12 on the padding together with 10, and the same 12 is reused
                    // as the spacer width after the avatar, so changing it moves both.
                    val padding = androidx.compose.foundation.layout.a_2.m(clickable, spacing, 10f)
                    val rowPolicy: l1_2 = j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val rowKey = composer.P
                    val rowLocals: d1_2 = composer.m()
                    val rowModifier: j1.q_2 = j1.a_2.c(padding, composer)
                    // nodeConstructor and the three setters below are reused for the avatar box
                    // and the text column, so one set of objects drives all three nested nodes.
                    val nodeConstructor: i2.i_2 = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy: i2.h_2 = i2.j_2.f
                    x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
                    val setLocals: i2.h_2 = i2.j_2.e
                    x0.d_2.V(rowLocals, setLocals, composer)
                    val setCompositeKey: i2.h_2 = i2.j_2.g
                    if (composer.O || composer.N() != rowKey) {
                        p0.t(rowKey, composer, rowKey, setCompositeKey)
                    }
                    val setModifier: i2.h_2 = i2.j_2.d
                    x0.d_2.V(rowModifier, setModifier, composer)

                    // Circular avatar whose background color is picked from the palette by the address hash
                    val avatarShape: j1.q_2 = ma.a_2.r(androidx.compose.foundation.layout.c_2.l(modifier, 32f), j0.e_2.a)
                    val address = item.b()
                    // Locale.ROOT lowercasing makes the color independent of letter case and
                    // device locale. The index is hash modulo palette size; for example, hash 1003
                    // with an 8-color palette gives slot 3.
                    val key = address.lowercase(Locale.ROOT)
                    val hash = Math.abs(key.hashCode())
                    val palette = AvatarPalette.colors
                    val avatarBackground: j1.q_2 = androidx.compose.foundation.a_2.b(
                        avatarShape,
                        n0_2.c((palette[hash % palette.size] as Number).toInt()),
                        n0_2.a
                    )
                    val boxPolicy: i0_2 = d0.o_2.e(j1.b_2.j, false)
                    val boxKey = composer.P
                    val boxLocals: d1_2 = composer.m()
                    val boxModifier: j1.q_2 = j1.a_2.c(avatarBackground, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(boxPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(boxLocals, setLocals, composer)
                    if (composer.O || composer.N() != boxKey) {
                        p0.t(boxKey, composer, boxKey, setCompositeKey)
                    }
                    x0.d_2.V(boxModifier, setModifier, composer)
                    val name = item.a()
                    // The initial comes from the a() text when it is non-null and sa.j_2.X returns
                    // false for it, otherwise from the b() text, both through sa.j_2.Q and
                    // Character.toUpperCase.
                    val initial = if (name != null && !sa.j_2.X(name)) {
                        Character.toUpperCase(sa.j_2.Q(name)).toString()
                    } else {
                        Character.toUpperCase(sa.j_2.Q(item.b())).toString()
                    }
                    val typography: e2_2 = h8_2.a
                    val initialStyle: k0_2 = (composer.k(typography) as g8_2).n
                    c8_2.b(initial, null, q1.u_2.e, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, initialStyle, composer,
                        384, 0, 65530)
                    composer.q(true)

                    d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, spacing), composer)
                    if (!(1.0f > 0.0)) {
                        val message = p0.k("invalid weight ", "; must be greater than zero", 1.0f)
                        throw IllegalArgumentException(message.toString())
                    }
                    // Weight 1 with fill true lets the text column take the row width left after
                    // the avatar and spacer; the ternary caps the weight at Float.MAX_VALUE.
                    val element = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                    val textPolicy: d0.u_2 = d0.s_2.a(d0.i_2.c, horizontalAlignment, composer, 0)
                    val textKey = composer.P
                    val textLocals: d1_2 = composer.m()
                    val textModifier: j1.q_2 = j1.a_2.c(element, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(textPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(textLocals, setLocals, composer)
                    if (composer.O || composer.N() != textKey) {
                        p0.t(textKey, composer, textKey, setCompositeKey)
                    }
                    x0.d_2.V(textModifier, setModifier, composer)
                    composer.X(-1061857613)
                    val title = item.a()
                    // The title is emitted only when a() passes the same check used for the
                    // initial. The surrounding X(-1061857613) group is closed by the following
                    // q(false) either way.
                    if (title != null && !sa.j_2.X(title)) {
                        val shownTitle = item.a()!!
                        c8_2.b(shownTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                            (composer.k(typography) as g8_2).k, composer, 0, 3120, 55294)
                    }
                    composer.q(false)
                    val subtitle = item.b()
                    val subtitleStyle: k0_2 = (composer.k(typography) as g8_2).l
                    // The subtitle is always the b() text, colored with field s of the value read
                    // through t0.d1_2.a.
                    c8_2.b(subtitle, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 2,
                        false, 1, 0, subtitleStyle, composer, 0, 3120, 55290)
                    // The first q(true) closes the text column; the second closes this item's row.
                    composer.q(true)
                    composer.q(true)
                }
                composer.q(false)
                composer.q(true)
            } else {
                composer.R()
            }
        } else {
            val composer = composerValue as x0.p_2
            val intVal = (changedValue as Number).toInt()
            if ((intVal and 3) != 2 || !composer.E()) {
                // The same c_2.e call that gives fillWidth with 1.0f is used here with 0.92f.
                // Corner 8 goes to j0.e_2.a both inside s5.c_2.n0 and as o7_2.a's second argument.
                val widthModifier: j1.q_2 = androidx.compose.foundation.layout.c_2.e(modifier, 0.92f)
                val corner = 8f
                // The content is a new BadgeRowContent of kind 0, so the wrapper nests exactly one
                // list level.
                o7_2.a(
                    s5.c_2.n0(widthModifier, 4f, j0.e_2.a(corner), 0L, 0L, 28),
                    j0.e_2.a(corner),
                    0L,
                    0L,
                    3f,
                    0.0f,
                    null,
                    f1.b_2.c(2011927041, BadgeRowContent(items, onClick, 0), composer),
                    composer,
                    12607488,
                    108
                )
            } else {
                composer.R()
            }
        }
        return Unit
    }
}
