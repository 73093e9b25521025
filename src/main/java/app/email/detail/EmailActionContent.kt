/*
 * Holds ready-made Compose content lambdas for the email detail screen's action buttons, AI
 * loading cards, regenerate, summary, cancel and more-tones items. Each lambda receives the
 * composer and a change-flag Int. All of them except toneMoreAnimatedContent first test those
 * flags, and call composer.R() instead of emitting when the test fails. Button content is built in
 * order from leading icon, label and optional trailing icon calls, with colours and text styles
 * read through composer.k. The two card lambdas and toneMoreAnimatedContent open a row or column
 * node themselves and close it with composer.q(true). No state is kept between runs, and every
 * modifier is rebuilt each time; the tone column's three colour stops are field p of t0.b1_2
 * passed through q1.u_2.c at 0.0f, then at 0.9f, then p unchanged.
 */
package app.email.detail

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import app.emailui.getContentColor
import app.emailui.getPrimaryColor
import com.ixrovio.raiemail.R

/**
 * Every member is a val holding a lambda, so callers pass these values on rather than call a
 * function. The Alt members repeat their non-Alt counterparts line for line, so an edit to one is
 * not seen in the other.
 */
object EmailActionContent {
    // ── Reply action text-mode button ─────────────────────────────────────────

    val replyTextButton: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            // The body runs when the masked flags are not 16 or composer.E() returns false. For
            // example, _changed = 0x01 masks to 1 and always runs, while 0x10 and 0x12 both mask
            // to 16 and leave the choice to composer.E().
            val icon = a.a_2.N()
            val action = a.a_2.U(R.string.action_reply, composer)
            val size = 14f
            val mod = j1.n.a
            // Only the leading icon's size-14 modifier goes through p6.h_2.b0 with 180.0f; the
            // trailing s5.c_2.b0() icon below gets the plain size modifier. The same size value
            // feeds both icons, so changing it resizes them together.
            t0.z2_2.b(icon, action, p6.h_2.b0(c_2.l(mod, size), 180.0f), getContentColor(composer), composer, 0x180, 0)
            // The label and the icon description above both come from R.string.action_reply; the
            // label also gets the base modifier and 4f.
            val label = a2.a_2.B(mod, 4f, composer, R.string.action_reply, composer)
            val style = (composer.k(t0.h8_2.a) as t0.g8_2).o
            // Across this object, calls that pass the same set of non-default arguments end with
            // the same mask. Every call that passes both a colour and a style, as here, ends with
            // 0xfffa, so keep the mask in step when arguments change.
            t0.c8_2.b(label, null, getContentColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0xfffa)
            t0.z2_2.b(s5.c_2.b0(), null, c_2.l(mod, size), getContentColor(composer), composer, 0x1b0, 0)
        } else {
            // Taken only when the flags mask to 16 and composer.E() is true; nothing is emitted on
            // this run.
            composer.R()
        }
    }

    // ── Reply All action text-mode button ─────────────────────────────────────

    val replyAllTextButton: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            val icon = a.a_2.N()
            val action = a.a_2.U(R.string.action_reply_all, composer)
            val size = 14f
            val mod = j1.n.a
            val iconModifier = p6.h_2.b0(c_2.l(mod, size), 180.0f)
            // Here the colour is field f of the t0.b1_2 value that composer.k returns for
            // t0.d1_2.a, looked up again at each of the three uses, where replyTextButton calls
            // getContentColor instead.
            val colorLocal = t0.d1_2.a
            t0.z2_2.b(icon, action, iconModifier, (composer.k(colorLocal) as t0.b1_2).f, composer, 0x180, 0)
            // Uses the reply-all string for both the label and the icon description, with the same
            // 4f spacing argument as the reply button.
            val label = a2.a_2.B(mod, 4f, composer, R.string.action_reply_all, composer)
            val style = (composer.k(t0.h8_2.a) as t0.g8_2).o
            t0.c8_2.b(label, null, (composer.k(colorLocal) as t0.b1_2).f, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0xfffa)
            t0.z2_2.b(s5.c_2.b0(), null, c_2.l(mod, size), (composer.k(colorLocal) as t0.b1_2).f, composer, 0x1b0, 0)
        } else {
            composer.R()
        }
    }

    // ── Forward action text-mode button ───────────────────────────────────────

    val forwardTextButton: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            val icon = a.a_2.G()
            // The icon description uses R.string.action_forward, while the visible label below
            // uses R.string.email_fwd. There is no trailing icon and no 180.0f modifier on this
            // button.
            val action = a.a_2.U(R.string.action_forward, composer)
            val mod = j1.n.a
            t0.z2_2.b(icon, action, c_2.l(mod, 14f), getContentColor(composer), composer, 0x180, 0)
            val label = a2.a_2.B(mod, 4f, composer, R.string.email_fwd, composer)
            val style = (composer.k(t0.h8_2.a) as t0.g8_2).o
            t0.c8_2.b(label, null, getContentColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0xfffa)
        } else {
            composer.R()
        }
    }

    // ── Reply action RAI-mode button ──────────────────────────────────────────

    val replyRaiButton: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            val icon = a2.d_2.L()
            val size = 16f
            val mod = j1.n.a
            // Differs from the text-mode icons: the description is null, the colour is 0L and the
            // final argument is 8 with mask 0x1b0.
            t0.z2_2.b(icon, null, c_2.l(mod, size), 0L, composer, 0x1b0, 8)
            // Compared with the text-mode label call, this one passes colour 0L and a 1 before the
            // style, and ends with 0xc00 and 0xdffe instead of 0 and 0xfffa.
            t0.c8_2.b(a2.a_2.B(mod, 4f, composer, R.string.action_reply, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, (composer.k(t0.h8_2.a) as t0.g8_2).o, composer, 0, 0xc00, 0xdffe)
            t0.z2_2.b(s5.c_2.b0(), null, c_2.l(mod, size), 0L, composer, 0x1b0, 8)
        } else {
            composer.R()
        }
    }

    // ── Reply All action RAI-mode button ──────────────────────────────────────

    val replyAllRaiButton: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            val icon = a2.d_2.L()
            val mod = j1.n.a
            t0.z2_2.b(icon, null, c_2.l(mod, 16f), 0L, composer, 0x1b0, 8)
            // Takes the shorter R.string.email_reply_all_short label with 2f spacing instead of
            // 4f. The trailing icon below is 14f, while the leading icon is 16f.
            t0.c8_2.b(a2.a_2.B(mod, 2f, composer, R.string.email_reply_all_short, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, (composer.k(t0.h8_2.a) as t0.g8_2).o, composer, 0, 0xc00, 0xdffe)
            t0.z2_2.b(s5.c_2.b0(), null, c_2.l(mod, 14f), 0L, composer, 0x1b0, 8)
        } else {
            composer.R()
        }
    }

    // ── Forward action RAI-mode button ────────────────────────────────────────

    val forwardRaiButton: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            val icon = a.a_2.N()
            val mod = j1.n.a
            t0.z2_2.b(icon, null, c_2.l(mod, 16f), 0L, composer, 0x1b0, 8)
            // Shares the email_fwd label with forwardTextButton, but like the other RAI buttons
            // passes no icon description and colour 0L; unlike them, it has no trailing icon.
            t0.c8_2.b(a2.a_2.B(mod, 4f, composer, R.string.email_fwd, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, (composer.k(t0.h8_2.a) as t0.g8_2).o, composer, 0, 0xc00, 0xdffe)
        } else {
            composer.R()
        }
    }

    // ── AI generating-draft loading indicator (inside a card) ─────────────────

    val generatingDraftCard: d0.v_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            val size = 16f
            val mod = j1.n.a
            // 16f goes into the row's own modifier, while 12f goes to d0.i_2.h for the row policy;
            // generatingSummaryCard uses 12f for both.
            val paddedModifier = a_2.l(mod, size)
            val alignment = j1.b_2.p
            val rowPolicy = d0.j1_2.b(d0.i_2.h(12f), alignment, composer, 0x36)
            // Read before composer.b0() so that the check below compares against the value from
            // before this row was opened.
            val currentCompositeKeyHash = composer.P
            val compositionLocalMap = composer.m()
            val composedModifier = j1.a_2.c(paddedModifier, composer)
            val factory = i2.j_2.b
            // Emits the row node, then sets its measure policy, locals and modifier
            composer.b0()
            // The factory reaches composer.l only when composer.O is true; otherwise composer.k0()
            // is called, and the policy, locals and modifier below are applied in both cases.
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(rowPolicy, i2.j_2.f, composer)
            x0.d_2.V(compositionLocalMap, i2.j_2.e, composer)
            val setCompositeKeyHash = i2.j_2.g
            // k0.p0.t gets the saved hash when composer.O is true or composer.N() no longer equals
            // it. An unchanged hash on a run where composer.O is false skips the call.
            if (composer.O || composer.N() != currentCompositeKeyHash) {
                k0.p0.t(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            x0.d_2.V(composedModifier, i2.j_2.d, composer)
            val colorPrimary = getPrimaryColor(composer)
            // The children follow only after the modifier is set: first the 24f element in
            // getPrimaryColor, then the generating-draft text with colour 0L and no style.
            t0.b6_2.a(c_2.l(mod, 24f), colorPrimary, 0.0f, 0L, 0, composer, 0x6, 0x1c)
            t0.c8_2.b(a.a_2.U(R.string.email_generating_draft, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x1fffe)
            // Closes the row opened by composer.b0(); the two calls above are its only children.
            composer.q(true)
        } else {
            composer.R()
        }
    }

    // ── Outlined regenerate button ────────────────────────────────────────────

    val regenerateOutlinedButton: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            val icon = q0.a_2.k()
            val mod = j1.n.a
            // The 18f icon is larger than the 14f and 16f icons of the action buttons. Both the
            // icon and the regenerate label pass colour 0L, and the label passes no style.
            t0.z2_2.b(icon, null, c_2.l(mod, 18f), 0L, composer, 0x1b0, 8)
            t0.c8_2.b(a2.a_2.B(mod, 4f, composer, R.string.action_regenerate, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x1fffe)
        } else {
            composer.R()
        }
    }

    // ── AI generating-summary loading indicator (inside a card) ───────────────

    val generatingSummaryCard: d0.v_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            val size = 12f
            val mod = j1.n.a
            val paddedModifier = a_2.l(mod, size)
            val alignment = j1.b_2.p
            // One 12f value sizes both the row's own modifier and the spacing passed to d0.i_2.h.
            val rowPolicy = d0.j1_2.b(d0.i_2.h(size), alignment, composer, 0x36)
            val currentCompositeKeyHash = composer.P
            val compositionLocalMap = composer.m()
            val composedModifier = j1.a_2.c(paddedModifier, composer)
            val factory = i2.j_2.b
            // Emits the row node, then sets its measure policy, locals and modifier
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(rowPolicy, i2.j_2.f, composer)
            x0.d_2.V(compositionLocalMap, i2.j_2.e, composer)
            val setCompositeKeyHash = i2.j_2.g
            if (composer.O || composer.N() != currentCompositeKeyHash) {
                k0.p0.t(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            x0.d_2.V(composedModifier, i2.j_2.d, composer)
            // Unlike the draft card's 24f element, this 20f one gets getContentColor and 2f, with
            // masks 0x186 and 0x18 instead of 0x6 and 0x1c.
            t0.b6_2.a(c_2.l(mod, 20f), getContentColor(composer), 2f, 0L, 0, composer, 0x186, 0x18)
            val text = a.a_2.U(R.string.email_generating_summary, composer)
            // The style is field l of t0.g8_2, and the text colour is field q of t0.b1_2, not the
            // f field the reply-all buttons read.
            val style = (composer.k(t0.h8_2.a) as t0.g8_2).l
            t0.c8_2.b(text, null, (composer.k(t0.d1_2.a) as t0.b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0xfffa)
            // Closes the row opened by composer.b0(), after its two children.
            composer.q(true)
        } else {
            composer.R()
        }
    }

    // ── Outlined get-summary button ───────────────────────────────────────────

    val getSummaryOutlinedButton: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            val icon = x9.c0_2.p()
            val mod = j1.n.a
            t0.z2_2.b(icon, null, c_2.l(mod, 14f), 0L, composer, 0x1b0, 8)
            // Spacing is 6f and the style is field n, where the action buttons use 4f and field o.
            // Passing a style with colour 0L matches the 0xfffe mask.
            t0.c8_2.b(a2.a_2.B(mod, 6f, composer, R.string.ai_get_summary, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(t0.h8_2.a) as t0.g8_2).n, composer, 0, 0, 0xfffe)
        } else {
            composer.R()
        }
    }

    // ── Reply action text-mode button ─────────────────────────────────────────

    val replyTextButtonAlt: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            // Same body as replyTextButton, including the 180.0f leading-icon modifier and the
            // trailing icon.
            val icon = a.a_2.N()
            val action = a.a_2.U(R.string.action_reply, composer)
            val size = 14f
            val mod = j1.n.a
            t0.z2_2.b(icon, action, p6.h_2.b0(c_2.l(mod, size), 180.0f), getContentColor(composer), composer, 0x180, 0)
            val label = a2.a_2.B(mod, 4f, composer, R.string.action_reply, composer)
            val style = (composer.k(t0.h8_2.a) as t0.g8_2).o
            t0.c8_2.b(label, null, getContentColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0xfffa)
            t0.z2_2.b(s5.c_2.b0(), null, c_2.l(mod, size), getContentColor(composer), composer, 0x1b0, 0)
        } else {
            composer.R()
        }
    }

    // ── Reply All action text-mode button ─────────────────────────────────────

    val replyAllTextButtonAlt: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            // Same body as replyAllTextButton, reading field f of t0.b1_2 at each of the three
            // uses.
            val icon = a.a_2.N()
            val action = a.a_2.U(R.string.action_reply_all, composer)
            val size = 14f
            val mod = j1.n.a
            val iconModifier = p6.h_2.b0(c_2.l(mod, size), 180.0f)
            val colorLocal = t0.d1_2.a
            t0.z2_2.b(icon, action, iconModifier, (composer.k(colorLocal) as t0.b1_2).f, composer, 0x180, 0)
            val label = a2.a_2.B(mod, 4f, composer, R.string.action_reply_all, composer)
            val style = (composer.k(t0.h8_2.a) as t0.g8_2).o
            t0.c8_2.b(label, null, (composer.k(colorLocal) as t0.b1_2).f, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0xfffa)
            t0.z2_2.b(s5.c_2.b0(), null, c_2.l(mod, size), (composer.k(colorLocal) as t0.b1_2).f, composer, 0x1b0, 0)
        } else {
            composer.R()
        }
    }

    // ── Forward action text-mode button ───────────────────────────────────────

    val forwardTextButtonAlt: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            // Same body as forwardTextButton: action_forward is the description, email_fwd the
            // label, and there is no trailing icon.
            val icon = a.a_2.G()
            val action = a.a_2.U(R.string.action_forward, composer)
            val mod = j1.n.a
            t0.z2_2.b(icon, action, c_2.l(mod, 14f), getContentColor(composer), composer, 0x180, 0)
            val label = a2.a_2.B(mod, 4f, composer, R.string.email_fwd, composer)
            val style = (composer.k(t0.h8_2.a) as t0.g8_2).o
            t0.c8_2.b(label, null, getContentColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0xfffa)
        } else {
            composer.R()
        }
    }

    // ── Cancel button ─────────────────────────────────────────────────────────

    val cancelTextButton: d0.m1_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        if ((_changed and 0x11) != 16 || !composer.E()) {
            // Only a text call with the cancel string: no icon, colour 0L and no style, hence the
            // 0x1fffe mask.
            t0.c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x1fffe)
        } else {
            composer.R()
        }
    }

    // ── More-tones item inside AnimatedVisibility, over a vertical fade gradient ─

    val toneMoreAnimatedContent: w.p_2.(x0.p_2, Int) -> Unit = { composer, _changed ->
        val colors = arrayOfNulls<q1.u_2>(3)
        val alignment = j1.b_2.s
        val mod = j1.n.a
        val fullWidth = c_2.e(mod, 1.0f)
        val colorLocal = t0.d1_2.a
        val clearColor = q1.u_2.c(0.0f, (composer.k(colorLocal) as t0.b1_2).p)
        colors[0] = q1.u_2(clearColor)
        val fadedColor = q1.u_2.c(0.9f, (composer.k(colorLocal) as t0.b1_2).p)
        colors[1] = q1.u_2(fadedColor)
        val baseColor = (composer.k(colorLocal) as t0.b1_2).p
        colors[2] = q1.u_2(baseColor)
        val columnModifier = a_2.n(androidx.compose.foundation.a_2.a(fullWidth, lb.n.z(x9.m_2.B(colors)), null, 6), 0.0f, 8f, 1)
        val columnPolicy = d0.s_2.a(d0.i_2.c, alignment, composer, 0x30)
        val currentCompositeKeyHash = composer.P
        val compositionLocalMap = composer.m()
        val composedModifier = j1.a_2.c(columnModifier, composer)
        val factory = i2.j_2.b
        // Emits the column node, then sets its measure policy, locals and modifier
        composer.b0()
        if (composer.O) {
            // This lambda has no flag check, so the gradient, the column and its children are
            // rebuilt on every call; the factory is handed to composer.l only when composer.O is
            // true.
            composer.l(factory)
        } else {
            // Otherwise composer.k0() is called; the column policy, locals and gradient modifier
            // below are applied either way.
            composer.k0()
        }
        x0.d_2.V(columnPolicy, i2.j_2.f, composer)
        x0.d_2.V(compositionLocalMap, i2.j_2.e, composer)
        val setCompositeKeyHash = i2.j_2.g
        if (composer.O || composer.N() != currentCompositeKeyHash) {
            // Called when composer.O is true or composer.N() differs from the hash saved before
            // composer.b0(). The children that follow are a 24f icon and a label, both using
            // R.string.tone_more and getContentColor, and composer.q(true) then closes the column.
            k0.p0.t(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }
        x0.d_2.V(composedModifier, i2.j_2.d, composer)
        val icon = a2.d_2.N()
        val description = a.a_2.U(R.string.tone_more, composer)
        val iconColor = getContentColor(composer)
        t0.z2_2.b(icon, description, c_2.l(mod, 24f), iconColor, composer, 0x180, 0)
        val label = a.a_2.U(R.string.tone_more, composer)
        val style = (composer.k(t0.h8_2.a) as t0.g8_2).o
        t0.c8_2.b(label, null, getContentColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0xfffa)
        composer.q(true)
    }
}
