/*
 * Draws one of ten slot bodies chosen by the integer variant, and the companion holds one shared
 * instance for each value from 0 to 9. Variants 0 through 8 each put one string resource through
 * c8_2.b; variants 3 and 4 first draw an 18f icon through z2_2.b. Any other value, which RaiCard's
 * 9 reaches, builds a row that holds a badge box with an icon, a spacer, and a column with a title
 * and a hint. The badge's vector is built only while the static field dc.d_2.b is null; after
 * that, later draws reuse it.
 */
package app.inbox

import app.ui.RaiHighlightKt
import app.theme.ThemeBrushes
import com.ixrovio.raiemail.R
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.z2_2
import app.mail.q6_2

/**
 * Composable slot contents for inbox buttons and cards; [variant] selects which one is drawn.
 */
class InboxSlots(@JvmField val variant: Int) : ka.f_2 {

    /**
     * Every branch repeats the same skip test: when changed and 0x11 equals 16 and composer.E() is
     * true, it calls R() and draws nothing. All paths return unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Base modifier from which every size, padding and spacer below is chained.
        val modifier = j1.n.a
        val unit = w9.z_2.a
        when (variant) {
            0 -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Variants 0, 1, 2, 5 and 6 differ only in the string resource; every other
                    // argument, including the trailing 131070, is the same.
                    c8_2.b(a.a_2.U(R.string.inbox_include_attachments, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            1 -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.inbox_dont_include, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            2 -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.inbox_done, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            3 -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The text for variants 3 and 4 comes from a2.a_2.B, which also receives the
                    // base modifier and 8f, instead of from a.a_2.U as in the text-only variants.
                    z2_2.b(x9.c0_2.p(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.ai_reply_with_ai, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            4 -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Same structure as variant 3, but with a.a_2.K() as the icon and the keyboard
                    // string.
                    z2_2.b(a.a_2.K(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.keyboard, composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.action_forward, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            6 -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            7 -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Add-account passes field h of the g8_2 read through composer.k(h8_2.a) in
                    // the argument that the other variants leave null, and its last value is 65534
                    // instead of 131070.
                    c8_2.b(a.a_2.U(R.string.inbox_add_account, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).h, composer, 0, 0, 65534)
                }
            }
            8 -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Past-due passes w2.k_2.l as the sixth argument, and its trailing values
                    // 196608 and 131038 differ from those of the plain text variants.
                    c8_2.b(a.a_2.U(R.string.past_due_banner_cta, composer), null, 0L, 0L, null, w2.k_2.l, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
                }
            }
            else -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Row: gradient badge with icon, then title and hint column
                    val horizontalPadding = 12f
                    // The row gets 12f and 10f here. The same 12f also sizes the spacer after the
                    // badge, so changing horizontalPadding moves both.
                    val rowModifier = androidx.compose.foundation.layout.a_2.m(modifier, horizontalPadding, 10f)
                    val verticalAlignment = j1.b_2.p
                    val rowPolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = j1.a_2.c(rowModifier, composer)
                    val nodeConstructor = i2.j_2.b
                    // Opens the row node. When composer.O is true, a node is created with
                    // nodeConstructor; otherwise k0 is called. The box and the column below repeat
                    // this sequence with the same constructor and setters.
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = i2.j_2.f
                    // The measure policy, locals and modifier are always passed through x0.d_2.V
                    // with their setters, while the key-hash setter runs only under the condition
                    // below.
                    x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(rowLocals, setLocals, composer)
                    val setKeyHash = i2.j_2.g
                    // The key hash is written only when composer.O is true or the value N returns
                    // differs from rowKeyHash. For example, when composer.O is false and N returns
                    // the same hash, k0.p0.t is skipped.
                    if (composer.O || composer.N() != rowKeyHash) {
                        k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(rowMaterialized, setModifier, composer)

                    // The badge is sized to 36f and passed with j0.e_2.a(11) to ma.a_2.r, and the
                    // background is chained onto that result.
                    val clippedBadge = ma.a_2.r(androidx.compose.foundation.layout.c_2.l(modifier, 36f), j0.e_2.a(11))
                    // The colors from ThemeBrushes.selectBackgroundColors are wrapped by q1.f0_2
                    // before being applied to the badge.
                    val badgeColors = ThemeBrushes.selectBackgroundColors(composer)
                    val badgeModifier = androidx.compose.foundation.a_2.a(clippedBadge,
                        q1.f0_2(badgeColors, null, 0L, 9187343241974906880L), null, 6)
                    val boxPolicy = d0.o_2.e(j1.b_2.j, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = j1.a_2.c(badgeModifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(boxPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(boxLocals, setLocals, composer)
                    if (composer.O || composer.N() != boxKeyHash) {
                        k0.p0.t(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    x0.d_2.V(boxMaterialized, setModifier, composer)

                    // Lazily builds and caches the Filled.AutoAwesome vector
                    var icon = dc.d_2.b
                    // The vector is built only while dc.d_2.b is null. Once it has been assigned
                    // below, later calls go straight to drawing.
                    if (icon == null) {
                        // Declares a 24 by 24 size and viewport; every absolute coordinate in the
                        // paths below lies between 1 and 23.
                        val builder = w1.e_2("Filled.AutoAwesome", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = w1.g0_2.a
                        val fill = q1.u0_2(q1.u_2.b)
                        val path = q6_2(1)
                        // Three subpaths follow, each started by k and ended by d. This first one
                        // starts at (19, 9) and passes through (23, 5), (19, 1) and (15, 5) before
                        // coming back to (19, 9).
                        path.k(19.0f, 9.0f)
                        path.j(1.25f, -2.75f)
                        path.i(23.0f, 5.0f)
                        path.j(-2.75f, -1.25f)
                        path.i(19.0f, 1.0f)
                        path.j(-1.25f, 2.75f)
                        path.i(15.0f, 5.0f)
                        path.j(2.75f, 1.25f)
                        path.i(19.0f, 9.0f)
                        path.d()
                        // The second subpath starts at (11.5, 9.5) and visits (9, 4), (6.5, 9.5),
                        // (1, 12), (9, 20) and (17, 12).
                        path.k(11.5f, 9.5f)
                        path.i(9.0f, 4.0f)
                        path.i(6.5f, 9.5f)
                        path.i(1.0f, 12.0f)
                        path.j(5.5f, 2.5f)
                        path.i(9.0f, 20.0f)
                        path.j(2.5f, -5.5f)
                        path.i(17.0f, 12.0f)
                        path.j(-5.5f, -2.5f)
                        path.d()
                        // The third subpath follows the same pattern as the first: it starts at
                        // (19, 15) and passes through (15, 19), (19, 23) and (23, 19).
                        path.k(19.0f, 15.0f)
                        path.j(-1.25f, 2.75f)
                        path.i(15.0f, 19.0f)
                        path.j(2.75f, 1.25f)
                        path.i(19.0f, 23.0f)
                        path.j(1.25f, -2.75f)
                        path.i(23.0f, 19.0f)
                        path.j(-2.75f, -1.25f)
                        path.i(19.0f, 15.0f)
                        path.d()
                        // Adds the finished path to the builder with the fill made from q1.u_2.b;
                        // builder.b() then produces the vector that is stored for reuse.
                        w1.e_2.a(builder, path.f, fill, null, 1.0f, 0, 2, 14336)
                        icon = builder.b()
                        dc.d_2.b = icon
                    }
                    val white = q1.u_2.e
                    // The icon is drawn at 20f inside the 36f badge, using the q1.u_2.e value.
                    z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 20f), white, composer, 3504, 0)
                    // Closes the badge box, so the spacer and the column that follow are opened
                    // beside it inside the row rather than inside the badge.
                    composer.q(true)

                    // The spacer's width reuses horizontalPadding (12f).
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, horizontalPadding), composer)

                    // The column uses the same node constructor and setters as the row and the
                    // box, with a policy built from d0.i_2.c and j1.b_2.r.
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = j1.a_2.c(modifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(columnLocals, setLocals, composer)
                    if (composer.O || composer.N() != columnKeyHash) {
                        k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    x0.d_2.V(columnMaterialized, setModifier, composer)

                    val title = a.a_2.U(R.string.drawer_ask_rai, composer)
                    val typographyLocal = h8_2.a
                    // The title is drawn by RaiHighlightKt.highlightText, with field i of the
                    // h8_2.a value and with w2.k_2.k, instead of by c8_2.b like the hint.
                    RaiHighlightKt.highlightText(title, null, (composer.k(typographyLocal) as g8_2).i, 0L, w2.k_2.k, 0, 0, null, composer, 24576, 234)
                    val hint = a.a_2.U(R.string.drawer_ask_rai_hint, composer)
                    val hintStyle = (composer.k(typographyLocal) as g8_2).l
                    // The third argument is field s of the value read through t0.d1_2.a, and the
                    // style is field l of the same h8_2.a value used for the title.
                    c8_2.b(hint, null, (composer.k(t0.d1_2.a) as t0.b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, hintStyle, composer, 0, 0, 65530)
                    // These two calls close the column and then the row. Together with the call
                    // after the icon, they pair with the three b0 calls above, so they must stay
                    // in this order.
                    composer.q(true)
                    composer.q(true)
                }
            }
        }
        return unit
    }

    /**
     * One shared instance per variant. Any value outside 0 to 8, including a new value of 10 or
     * more, falls to the else branch and draws the card unless a branch is added.
     */
    companion object {
        @JvmField val IncludeAttachments = InboxSlots(0)
        @JvmField val DontInclude = InboxSlots(1)
        @JvmField val Done = InboxSlots(2)
        @JvmField val AiReply = InboxSlots(3)
        @JvmField val Keyboard = InboxSlots(4)
        @JvmField val Forward = InboxSlots(5)
        @JvmField val Cancel = InboxSlots(6)
        @JvmField val AddAccount = InboxSlots(7)
        @JvmField val PastDue = InboxSlots(8)
        @JvmField val RaiCard = InboxSlots(9)
    }
}
