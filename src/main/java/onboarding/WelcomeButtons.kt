/*
 * Supplies the label content for three onboarding buttons. The companion holds one shared instance
 * per kind, and invoke draws a single text whose string resource and styling depend on kind. Kind
 * 0 shows the continue label, 1 the permission-rationale continue label, and any other value the
 * skip label.
 */
package onboarding

import com.ixrovio.raiemail.R
import j1.n
import q1.u_2
import t0.b1_2
import t0.c8_2
import t0.d1_2
import t0.g8_2
import t0.h8_2
import w9.z_2
import x0.p_2
import app.ui.screens.a_2
import ka.f_2

class WelcomeButtons(@JvmField val kind: Int) : f_2 {
    companion object {
        @JvmField
        val continueButton = WelcomeButtons(0)

        @JvmField
        val permissionContinueButton = WelcomeButtons(1)

        @JvmField
        val skipButton = WelcomeButtons(2)
    }

    /**
     * p2 must be the p_2 composer and p3 a Number; p1 is not read. In every branch, drawing is
     * skipped via R() when (changed and 17) equals 16 and E() is true. For example, changed 16
     * gives 16 and may skip, while 17 gives 17 and always draws.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        when (kind) {
            0 -> {
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                if (changed and 17 == 16 && composer.E()) {
                    composer.R()
                } else {
                    val text = a_2.U(R.string.dialog_continue, composer)
                    val style = (composer.k(h8_2.a) as g8_2).h
                    c8_2.b(
                        text, androidx.compose.foundation.layout.a_2.n(n.a, 0.0f, 4f, 1), 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532
                    )
                }
                return z_2.a
            }

            1 -> {
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                if (changed and 17 == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(
                        a_2.U(R.string.permission_rationale_continue, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).h, composer, 0, 0, 65534
                    )
                }
                return z_2.a
            }

            else -> {
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                if (changed and 17 == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The skip label passes the scheme's q color with 0.55 to u_2.c and no text
                    // style, unlike the two continue labels, which take typography h.
                    c8_2.b(
                        a_2.U(R.string.welcome_skip, composer), null, u_2.c(0.55f, (composer.k(d1_2.a) as b1_2).q), 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                    )
                }
                return z_2.a
            }
        }
    }
}
