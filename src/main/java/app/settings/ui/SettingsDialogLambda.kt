/*
 * Supplies thirty fixed pieces of dialog content for the settings and blacklist screens, chosen by
 * an integer index. Each call to invoke receives a composer and a changed mask, and may return
 * early through a skip guard. Otherwise it emits text through c8_2.b, an icon through z2_2.b, a
 * TitleText, or a small row layout built by hand. The companion object holds one shared instance
 * per index, so callers pass those constants rather than constructing new ones. An instance holds
 * no state besides index, so the same object can be invoked again on every composition pass.
 */
package app.settings.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import com.ixrovio.raiemail.R
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.z2_2
import ui.TitleText

/**
 * Composable content slots used by the settings and blacklist dialogs, selected by [index].
 */
class SettingsDialogLambda(@JvmField val index: Int) : ka.e_2<x0.p_2, Int, Unit> {

    /**
     * Dispatches on index. Values 0 through 28 each have their own branch. The else branch serves
     * 29 and any other value, negative or above 29, so an out-of-range index renders the blacklist
     * confirm title instead of failing. Every branch opens with the same guard: when changed and 3
     * equals 2 and composer.E() returns true, it calls composer.R() and leaves the branch before
     * any emitting call. For example, changed = 6 is binary 110, its low bits are 10, so the test
     * holds; changed = 7 fails it.
     */
    override operator fun invoke(composer: x0.p_2, changed: Int) {
        when (index) {
            0 -> {
                // run gives each branch a label, so return@run leaves only that branch. The when
                // and invoke then finish normally, and the result is Unit either way.
                run {
                    // Nothing changed and the composer can skip this group.
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Reads the string resource through a.a_2.U with the composer and passes it to
                    // c8_2.b, leaving every other parameter at a zero, null or false placeholder.
                    // Most text-only branches below repeat this exact call shape and differ only
                    // in the resource id.
                    c8_2.b(a.a_2.U(R.string.settings_lock_after_title, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            1 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Indexes 1 and 2 are a title and body pair for the sign-out confirmation.
                    // Both use the plain call with no style or colour.
                    c8_2.b(a.a_2.U(R.string.settings_sign_out_confirm_title, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            2 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.settings_sign_out_confirm_body, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            3 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Unlike the plain branches, this passes a style into the style slot: field g
                    // of the value read through composer.k(h8_2.a) and cast to g8_2. Its final
                    // argument is 65534, where the plain branches use 131070.
                    c8_2.b(a.a_2.U(R.string.settings_clear_conversations, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).g, composer, 0, 0, 65534)
                }
            }
            4 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Index 4 is the generic delete label from action_delete. Index 22 reuses the
                    // same resource as an icon description.
                    c8_2.b(a.a_2.U(R.string.action_delete, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Index 5 builds its own row. The 12f value is used twice: as the second
                    // padding value passed to m beside 16f, and as the gap between row children
                    // through d0.i_2.h.
                    val horizontalPadding = 16f
                    val spacing = 12f
                    // j1.n.a is the bare starting modifier. It is reused below for the 20f icon
                    // size, so the padding applies only to the row and not to the icon.
                    val modifier = j1.n.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.m(modifier, horizontalPadding, spacing)
                    val centerVertically = j1.b_2.p
                    val rowPolicy = d0.j1_2.b(d0.i_2.h(spacing), centerVertically, composer, 54)
                    // The hash from composer.P and the locals from composer.m() are captured
                    // before b0(). The hash is later compared with composer.N() to decide whether
                    // the hash setter runs.
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = j1.a_2.c(paddedModifier, composer)
                    val factory = i2.j_2.b
                    // Emits the row layout node and applies its policy, locals and modifier.
                    composer.b0()
                    // When composer.O is true, the node is created with factory i2.j_2.b through
                    // l; otherwise k0() is called. The inner column below reuses this same factory
                    // and branch.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = i2.j_2.f
                    // The policy, locals, hash and modifier are applied in that order through the
                    // i2.j_2 setters f, e, g and d. The column below repeats this sequence with
                    // the same four setters.
                    x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(rowLocals, setLocals, composer)
                    val setHash = i2.j_2.g
                    // The hash setter runs only when composer.O is true or composer.N() differs
                    // from the value captured from composer.P, so a group whose hash is unchanged
                    // skips it.
                    if (composer.O || composer.N() != rowHash) {
                        k0.p0.t(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(rowModifier, setModifier, composer)
                    // Leading icon q0.f_2.n() is sized 20f through c_2.l and has no description.
                    // Its tint is field z of the value read through t0.d1_2.a, the same colour the
                    // title below uses.
                    val leadingIcon = q0.f_2.n()
                    val colorSchemeLocal = t0.d1_2.a
                    val iconTint = (composer.k(colorSchemeLocal) as t0.b1_2).z
                    z2_2.b(leadingIcon, null, androidx.compose.foundation.layout.c_2.l(modifier, 20f), iconTint,
                        composer, 432, 0)
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = k0.p0.k("invalid weight ", "; must be greater than zero", 1.0f)
                        throw IllegalArgumentException(message.toString())
                    }
                    // The weight element gets 1.0f with true, so the column takes the width left
                    // after the 20f leading icon, the trailing icon and the 12f gaps between them.
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    // Emits the text column that takes the remaining width.
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    // The column captures its own hash and locals instead of reusing the row's
                    // values. Its modifier is built from the weight element alone, with no
                    // padding.
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = j1.a_2.c(element, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(columnLocals, setLocals, composer)
                    if (composer.O || composer.N() != columnHash) {
                        k0.p0.t(columnHash, composer, columnHash, setHash)
                    }
                    x0.d_2.V(columnModifier, setModifier, composer)
                    val typographyLocal = h8_2.a
                    // The title style is field k of the g8_2 value read through h8_2.a, and the
                    // body style is field l of that same value.
                    val titleStyle = (composer.k(typographyLocal) as g8_2).k
                    val fontWeight = w2.k_2.k
                    // Title and body are string literals, not resources loaded through a.a_2.U.
                    // Only the title also receives the font weight w2.k_2.k.
                    c8_2.b("Notifications blocked", null, (composer.k(colorSchemeLocal) as t0.b1_2).z, 0L, null,
                        fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196614, 0, 65498)
                    val bodyStyle = (composer.k(typographyLocal) as g8_2).l
                    // The body colour comes from q1.u_2.c with 0.8f applied to the same field z
                    // the title uses directly.
                    c8_2.b("Tap to open system settings and allow notifications for RAI.", null,
                        q1.u_2.c(0.8f, (composer.k(colorSchemeLocal) as t0.b1_2).z), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530)
                    // This q(true) follows the two texts and comes before the trailing icon,
                    // pairing with the column's b0(). The last q(true) pairs with the row's b0(),
                    // so the trailing icon follows the column inside the row.
                    composer.q(true)
                    // The trailing icon dc.d_2.N() gets no modifier, unlike the 20f leading icon,
                    // and takes its tint from field z.
                    z2_2.b(dc.d_2.N(), null, null, (composer.k(colorSchemeLocal) as t0.b1_2).z, composer, 48, 4)
                    composer.q(true)
                }
            }
            6 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.settings_signature_label, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            7 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Indexes 7 and 19 render the same settings_signature_placeholder text, so
                    // SIGNATURE_PLACEHOLDER and SIGNATURE_PLACEHOLDER_COPY produce identical
                    // output. Editing only one of these branches makes them differ.
                    c8_2.b(a.a_2.U(R.string.settings_signature_placeholder, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            8 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    val text = a.a_2.U(R.string.settings_delete_account_title, composer)
                    val style = (composer.k(h8_2.a) as g8_2).f
                    // Indexes 8 and 10 share the fixed colour q1.n0_2.d(4290190364L) and style
                    // field f, so the delete-account title and the confirm-deletion text look
                    // alike. Change both branches together to keep them matching.
                    c8_2.b(text, null, q1.n0_2.d(4290190364L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, style, composer, 384, 0, 65530)
                }
            }
            9 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.settings_delete_reason_label, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            10 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    val text = a.a_2.U(R.string.settings_confirm_deletion, composer)
                    val style = (composer.k(h8_2.a) as g8_2).f
                    c8_2.b(text, null, q1.n0_2.d(4290190364L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, style, composer, 384, 0, 65530)
                }
            }
            11 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Index 11 labels a verification code input with the plain text call.
                    c8_2.b(a.a_2.U(R.string.auth_verification_code, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            12 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.settings_remove_account, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            13 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Index 13 is an icon, not text: k5.s_2.A() with settings_remove_account as
                    // its description and a tint from field w. Index 12 shows the same resource as
                    // visible text.
                    z2_2.b(k5.s_2.A(), a.a_2.U(R.string.settings_remove_account, composer), null,
                        (composer.k(t0.d1_2.a) as t0.b1_2).w, composer, 0, 4)
                }
            }
            14 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.settings_clear_emails, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            15 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.settings_clear_emails_desc, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            16 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Indexes 16 through 19 are plain texts for editing an account: a heading, a
                    // display name label, an optional signature label and a placeholder.
                    c8_2.b(a.a_2.U(R.string.settings_edit_account, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            17 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.settings_display_name, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            18 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.settings_signature_optional_label, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            19 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.settings_signature_placeholder, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            20 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Indexes 20 and 21 are further plain texts, for a model download action and
                    // the smart box delete title.
                    c8_2.b(a.a_2.U(R.string.settings_download_model, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            21 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.smart_box_delete_title, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            22 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Index 22 draws k5.s_2.A(), the same icon as index 13, but sized 20f with the
                    // delete label as its description. Its tint comes from q1.u_2.c with 0.7f over
                    // field w.
                    val icon = k5.s_2.A()
                    val description = a.a_2.U(R.string.action_delete, composer)
                    val tint = q1.u_2.c(0.7f, (composer.k(t0.d1_2.a) as t0.b1_2).w)
                    z2_2.b(icon, description, androidx.compose.foundation.layout.c_2.l(j1.n.a, 20f), tint, composer,
                        384, 0)
                }
            }
            23 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // The blacklist title is passed to TitleText instead of c8_2.b, so its styling
                    // is not set by arguments here.
                    TitleText(a.a_2.U(R.string.blacklist_title, composer), composer, 0)
                }
            }
            24 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Index 24 builds a row like index 5 does, but with an 8f gap, no padding on
                    // j1.n.a and no inner column. A single q(true) closes the row after the icon
                    // and the label.
                    val centerVertically = j1.b_2.p
                    val rowPolicy = d0.j1_2.b(d0.i_2.h(8f), centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = j1.a_2.c(j1.n.a, composer)
                    val factory = i2.j_2.b
                    // Emits the row layout node and applies its policy, locals and modifier.
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowPolicy, i2.j_2.f, composer)
                    x0.d_2.V(rowLocals, i2.j_2.e, composer)
                    val setHash = i2.j_2.g
                    if (composer.O || composer.N() != rowHash) {
                        k0.p0.t(rowHash, composer, rowHash, setHash)
                    }
                    x0.d_2.V(rowModifier, i2.j_2.d, composer)
                    // This is the same q0.f_2.n() icon that indexes 5 and 28 use, here tinted with
                    // field w and given no description or size.
                    z2_2.b(q0.f_2.n(), null, null, (composer.k(t0.d1_2.a) as t0.b1_2).w, composer, 48, 4)
                    c8_2.b(a.a_2.U(R.string.blacklist_add, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.q(true)
                }
            }
            25 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    c8_2.b(a.a_2.U(R.string.blacklist_domain_label, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            26 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // The example domain is a literal rather than a resource. It passes 6 in the
                    // mask slot where the resource branches pass 0.
                    c8_2.b("example.com", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
            }
            27 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Clear icon from rc.d_2.B() with the literal description "Clear", no
                    // modifier, and 0L as the tint.
                    z2_2.b(rc.d_2.B(), "Clear", null, 0L, composer, 48, 12)
                }
            }
            28 -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    val icon = q0.f_2.n()
                    val tint = (composer.k(t0.d1_2.a) as t0.b1_2).w
                    // Index 28 shows the same q0.f_2.n() icon at 48f, against the 20f used
                    // elsewhere, tinted with field w.
                    z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(j1.n.a, 48f), tint, composer, 432, 0)
                }
            }
            else -> {
                run {
                    if ((changed and 3) == 2) {
                        if (composer.E()) {
                            composer.R()
                            return@run
                        }
                    }
                    // Reached for 29 and for any unlisted index. The title is coloured with field
                    // w, and its final argument is 131066 rather than 131070.
                    c8_2.b(a.a_2.U(R.string.blacklist_confirm_title, composer), null,
                        (composer.k(t0.d1_2.a) as t0.b1_2).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 131066)
                }
            }
        }
    }

    /**
     * Holds one shared instance for each index from 0 to 29, each named after the content its
     * branch emits. A new constant needs its own when branch, or it falls through to the else
     * branch and shows the blacklist confirm title.
     */
    companion object {

        @JvmField val LOCK_AFTER_TITLE = SettingsDialogLambda(0)
        @JvmField val SIGN_OUT_TITLE = SettingsDialogLambda(1)
        @JvmField val SIGN_OUT_BODY = SettingsDialogLambda(2)
        @JvmField val CLEAR_CONVERSATIONS = SettingsDialogLambda(3)
        @JvmField val DELETE_ACTION = SettingsDialogLambda(4)
        @JvmField val NOTIFICATIONS_BLOCKED = SettingsDialogLambda(5)
        @JvmField val SIGNATURE_LABEL = SettingsDialogLambda(6)
        @JvmField val SIGNATURE_PLACEHOLDER = SettingsDialogLambda(7)
        @JvmField val DELETE_ACCOUNT_TITLE = SettingsDialogLambda(8)
        @JvmField val DELETE_REASON_LABEL = SettingsDialogLambda(9)
        @JvmField val CONFIRM_DELETION = SettingsDialogLambda(10)
        @JvmField val VERIFICATION_CODE = SettingsDialogLambda(11)
        @JvmField val REMOVE_ACCOUNT = SettingsDialogLambda(12)
        @JvmField val REMOVE_ACCOUNT_DIALOG = SettingsDialogLambda(13)
        @JvmField val CLEAR_EMAILS = SettingsDialogLambda(14)
        @JvmField val CLEAR_EMAILS_DESC = SettingsDialogLambda(15)
        @JvmField val EDIT_ACCOUNT = SettingsDialogLambda(16)
        @JvmField val DISPLAY_NAME = SettingsDialogLambda(17)
        @JvmField val SIGNATURE_OPTIONAL_LABEL = SettingsDialogLambda(18)
        /**
         * Points at index 19, whose output matches SIGNATURE_PLACEHOLDER at index 7.
         */
        @JvmField val SIGNATURE_PLACEHOLDER_COPY = SettingsDialogLambda(19)
        @JvmField val DOWNLOAD_MODEL = SettingsDialogLambda(20)
        @JvmField val SMART_BOX_DELETE = SettingsDialogLambda(21)
        @JvmField val DELETE_SHEET_ACTION = SettingsDialogLambda(22)
        @JvmField val BLACKLIST_TITLE = SettingsDialogLambda(23)
        @JvmField val BLACKLIST_ADD = SettingsDialogLambda(24)
        @JvmField val BLACKLIST_DOMAIN_LABEL = SettingsDialogLambda(25)
        @JvmField val EXAMPLE_DOMAIN = SettingsDialogLambda(26)
        @JvmField val CLEAR_BUTTON = SettingsDialogLambda(27)
        @JvmField val LARGE_ICON = SettingsDialogLambda(28)
        /**
         * BLACKLIST_CONFIRM is the only constant served by the else branch rather than by a
         * numbered branch.
         */
        @JvmField val BLACKLIST_CONFIRM = SettingsDialogLambda(29)
    }
}
