/*
 * Draws the inside of a button by branching on variant and on isLoading. Variant takes values 0 to
 * 10, and every other value falls to a last case. In most branches isLoading draws b6_2.a in place
 * of the idle label or z2_2.b element; in variants 4, 6 and 7 it only picks one label over
 * another. invoke casts its three arguments, runs the matching branch against the composer and
 * returns w9.z_2.a on every path. Each branch first checks the changed flags and composer.E() and,
 * when both hold, calls composer.R() and draws nothing. Wherever a branch calls composer.X(n), it
 * later calls composer.q(false) on the same path.
 */
package app.ui.compose

import androidx.compose.foundation.layout.c_2
import com.ixrovio.raiemail.R
import d0.m1_2
import t0.b1_2
import t0.b6_2
import t0.c8_2
import t0.d1_2
import t0.g8_2
import t0.h8_2
import t0.z2_2

/**
 * Content of the app's buttons; [variant] picks the button and [isLoading] switches between its two states.
 */
class ButtonContent(@JvmField val isLoading: Boolean, @JvmField val variant: Int) : ka.f_2 {
    /**
     * Needs an m1_2 receiver and a Number for the flags; any other type makes the casts throw
     * ClassCastException before anything is drawn.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        receiver as m1_2
        val composer = composerArg as x0.p_2
        val changed = (changedArg as Number).toInt()
        // Variants 0 to 10 each have a branch; any other value, negative ones included, goes to
        // the else branch.
        when (variant) {
            0 -> {
                // changed is read only through the 0x11 mask. For 0x10 the mask gives 16, so the
                // skip path depends on composer.E(). For 0, 0x01 or 0x11 it gives 0, 1 or 17, and
                // the branch always draws.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else if (isLoading) {
                    // Each X call in this method gets its own constant and is closed by q(false)
                    // after the drawing on the same path, so no branch leaves an X open.
                    composer.X(-75408046)
                    // Variants 0, 3 and 10 take their colour from ma.a_2.N(composer). Variants 1,
                    // 2 and 5 read field b of the b1_2 held under d1_2.a. Variants 8, 9 and the
                    // else branch use fixed q1.u_2 values.
                    val color = ma.a_2.N(composer)
                    b6_2.a(c_2.l(j1.n.a, 24f), color, 2f, 0L, 0, composer, 390, 24)
                    composer.q(false)
                } else {
                    composer.X(-75188504)
                    // The label comes from a string resource through a.a_2.U. Its style is field h
                    // of the g8_2 held under h8_2.a, the same style used in variants 1 and 6.
                    c8_2.b(a.a_2.U(R.string.auth_continue_google, composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).h, composer, 0, 0, 65534)
                    composer.q(false)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else if (isLoading) {
                    composer.X(1329132658)
                    b6_2.a(c_2.l(j1.n.a, 24f), (composer.k(d1_2.a) as b1_2).b, 2f, 0L, 0, composer, 390, 24)
                    composer.q(false)
                } else {
                    composer.X(1329368258)
                    c8_2.b(a.a_2.U(R.string.auth_verify, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).h, composer, 0, 0, 65534)
                    composer.q(false)
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else if (isLoading) {
                    composer.X(2014662410)
                    b6_2.a(c_2.l(j1.n.a, 24f), (composer.k(d1_2.a) as b1_2).b, 2f, 0L, 0, composer, 390, 24)
                    composer.q(false)
                } else {
                    composer.X(2014667083)
                    // Unlike the other labels, this one is a literal string, not a resource. It
                    // passes 1 and null where the others pass 0 and a style, with its own trailing
                    // integers.
                    c8_2.b("Accept", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        composer, 6, 3072, 122878)
                    composer.q(false)
                }
            }
            3 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Only the leading element depends on isLoading, so the X/q(false) pair wraps
                    // just that element. The label after it is drawn in both states.
                    val modifier = j1.n.a
                    if (isLoading) {
                        composer.X(-2132195936)
                        val color = ma.a_2.N(composer)
                        b6_2.a(c_2.l(modifier, 16f), color, 2f, 0L, 0, composer, 390, 24)
                        composer.q(false)
                    } else {
                        composer.X(-2131956058)
                        z2_2.b(q0.a_2.k(), null, c_2.l(modifier, 16f), 0L, composer, 432, 8)
                        composer.q(false)
                    }
                    // a2.a_2.B receives the base modifier, 4f and the resource id and returns the
                    // label; this label's style is field n, not h.
                    c8_2.b(a2.a_2.B(modifier, 4f, composer, R.string.compose_regenerate, composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).n, composer, 0, 0,
                        65534)
                }
            }
            4 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The resource and the constant passed to androidx.activity.b_2.r are chosen
                    // together, so this branch has no X/q(false) pair of its own. True gives
                    // compose_hide_cc_bcc, false gives compose_add_cc_bcc.
                    val resId: Int
                    val groupKey: Int
                    if (isLoading) {
                        resId = R.string.compose_hide_cc_bcc
                        groupKey = -1632865398
                    } else {
                        resId = R.string.compose_add_cc_bcc
                        groupKey = -1632863799
                    }
                    c8_2.b(androidx.activity.b_2.r(composer, groupKey, resId, composer, false), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).l, composer, 0, 0,
                        65534)
                }
            }
            5 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val modifier = j1.n.a
                    if (isLoading) {
                        composer.X(330525277)
                        // This b6_2.a call uses 18f, 0.0f and trailing 6 and 28. The other calls
                        // use 2f with 390 or 438 and 24, at sizes 24f, 16f or 20f.
                        b6_2.a(c_2.l(modifier, 18f), (composer.k(d1_2.a) as b1_2).b, 0.0f, 0L, 0, composer, 6, 28)
                        // d0.b_2.a with c_2.p(modifier, 8f) sits between the leading element and
                        // the label in both states of variants 5 and 10.
                        d0.b_2.a(c_2.p(modifier, 8f), composer)
                        c8_2.b(a.a_2.U(R.string.compose_sending, composer), null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                        composer.q(false)
                    } else {
                        composer.X(330953046)
                        z2_2.b(a.a_2.N(), null, c_2.l(modifier, 18f), 0L, composer, 432, 8)
                        d0.b_2.a(c_2.p(modifier, 8f), composer)
                        c8_2.b(a.a_2.U(R.string.action_send, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                        composer.q(false)
                    }
                }
            }
            6 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // isLoading only picks the label here, with no other change: true gives
                    // welcome_get_started and false gives onboarding_next.
                    c8_2.b(a.a_2.U(if (isLoading) R.string.welcome_get_started else R.string.onboarding_next, composer),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(h8_2.a) as g8_2).h, composer, 0, 0, 65534)
                }
            }
            7 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // As in variant 4, the resource and constant are chosen together: true gives
                    // hide and false gives show.
                    val resId: Int
                    val groupKey: Int
                    if (isLoading) {
                        resId = R.string.hide
                        groupKey = 1766976767
                    } else {
                        resId = R.string.show
                        groupKey = 1766977887
                    }
                    c8_2.b(androidx.activity.b_2.r(composer, groupKey, resId, composer, false), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            8 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else if (isLoading) {
                    composer.X(2066762663)
                    // Variants 8 and 9 make the same b6_2.a call with the fixed q1.u_2.e colour
                    // and differ only in their idle label.
                    b6_2.a(c_2.l(j1.n.a, 16f), q1.u_2.e, 2f, 0L, 0, composer, 438, 24)
                    composer.q(false)
                } else {
                    composer.X(2066995442)
                    c8_2.b(a.a_2.U(R.string.settings_delete_account, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.q(false)
                }
            }
            9 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else if (isLoading) {
                    composer.X(392947996)
                    b6_2.a(c_2.l(j1.n.a, 16f), q1.u_2.e, 2f, 0L, 0, composer, 438, 24)
                    composer.q(false)
                } else {
                    composer.X(393180775)
                    c8_2.b(a.a_2.U(R.string.settings_delete_forever, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.q(false)
                }
            }
            10 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val modifier = j1.n.a
                    if (isLoading) {
                        composer.X(-908919874)
                        val color = ma.a_2.N(composer)
                        b6_2.a(c_2.l(modifier, 16f), color, 2f, 0L, 0, composer, 390, 24)
                        d0.b_2.a(c_2.p(modifier, 8f), composer)
                        c8_2.b(a.a_2.U(R.string.smart_box_loading, composer), null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                        composer.q(false)
                    } else {
                        composer.X(-908489718)
                        // This z2_2.b call passes null where variant 3 passes a sized modifier,
                        // and its trailing integers are 48 and 12, not 432 and 8.
                        z2_2.b(q0.a_2.k(), null, null, 0L, composer, 48, 12)
                        d0.b_2.a(c_2.p(modifier, 8f), composer)
                        c8_2.b(a.a_2.U(R.string.smart_box_fetch_domains, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                        composer.q(false)
                    }
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else if (isLoading) {
                    composer.X(-1791599551)
                    // The colour is q1.u_2.c applied to 0.7f and q1.u_2.e, and the label below
                    // passes the same value, so both states share one tint.
                    b6_2.a(c_2.l(j1.n.a, 20f), q1.u_2.c(0.7f, q1.u_2.e), 2f, 0L, 0, composer, 438, 24)
                    composer.q(false)
                } else {
                    composer.X(-1791389030)
                    val text = a.a_2.U(R.string.plan_cancel_renewal, composer)
                    val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).j
                    // The label passes that colour and w2.k_2.j explicitly and takes style j from
                    // the g8_2 under h8_2.a, so its trailing integers differ from the other
                    // labels.
                    c8_2.b(text, null, q1.u_2.c(0.7f, q1.u_2.e), 0L, null, w2.k_2.j, null, 0L, null, null, 0L, 0,
                        false, 0, 0, style, composer, 196992, 0, 65498)
                    composer.q(false)
                }
            }
        }
        // Every branch, the R() path included, ends here with w9.z_2.a.
        return w9.z_2.a
    }
}
