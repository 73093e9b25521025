/*
 * Renders one of thirty small pieces of settings UI through a Compose composer. The piece is
 * picked by the integer index the instance was built with. Calling invoke casts its second and
 * third arguments and tests bits of the flags. It then either calls composer.R() or emits content:
 * usually one text from a string resource via c8_2.b, sometimes an icon plus text via z2_2.b, a
 * styled description, or a column node holding a title and a hint. The companion object holds one
 * shared instance per index, and every path returns Unit.
 */
package app.settings.ui

import com.ixrovio.raiemail.R
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.z2_2

/**
 * Implements a three-argument function type, so an instance can be passed wherever such a lambda
 * is expected. The index is fixed at construction and only selects the branch in invoke. Values 0
 * to 28 are matched explicitly, and every other value, including 29 and negatives, falls to the
 * unblock label.
 */
class SettingsComposables(@JvmField val index: Int) : (Any, Any, Any) -> Any {

    /**
     * composerArg must be an x0.p_2 and changedArg must be a Number, otherwise the casts below
     * throw ClassCastException before any branch runs.
     */
    override fun invoke(scope: Any, composerArg: Any, changedArg: Any): Any {
        val composer = composerArg as x0.p_2
        // toInt keeps only the low 32 bits of a Long, so a wider value is truncated before the bit
        // tests.
        val changed = (changedArg as Number).toInt()
        // Each slot skips its content when the changed flags say nothing changed and the composer can skip
        when (index) {
            // The test masks bits 0 and 4 and equals 16 only when bit 4 is set and bit 0 is clear.
            // For example, changed = 0x10 gives 16 and consults composer.E(), while 0x11 gives 17
            // and 0 gives 0, and both of those emit the label. Because && short-circuits, E() is
            // called only when the mask matches; if it returns false, the label is still emitted.
            0 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(android.R.string.cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            1 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.settings_redownload, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            2 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.settings_clear_all, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            3 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            // Builds a column node whose children are a title and a hint taken from the
            // settings_no_accounts_signatures and settings_add_account_signatures strings.
            4 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val modifier = j1.n.a
                    // The column modifier is c_2.e with 1.0f wrapped in a_2.l with 16; branch 21
                    // builds the same shape with 24 instead.
                    val columnModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16)
                    val horizontalAlignment = j1.b_2.s
                    // measurePolicy is built from d0.i_2.c, the alignment j1.b_2.s and the flag
                    // 48, the same arguments branch 21 uses.
                    val measurePolicy = d0.s_2.a(d0.i_2.c, horizontalAlignment, composer, 48)
                    // compoundKeyHash, localMap and materialized are all taken before b0 and
                    // written into the node after it.
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(columnModifier, composer)
                    val factory = i2.j_2.b
                    // Emit the column layout node
                    composer.b0()
                    // composer.O picks between l(factory), which receives the node factory, and
                    // k0(). The same O also forces the key-hash write below, and both sides of
                    // this if are followed by the same three V writes.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    // The V calls pair each computed value with its own i2.j_2 member: f for the
                    // measure policy, e for the local map and d for the materialized modifier.
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    // The key-hash write through k0.p0.t happens when O is true or composer.N()
                    // differs from the hash read earlier; when neither holds, it is skipped.
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    val title = a.a_2.U(R.string.settings_no_accounts_signatures, composer)
                    val typographyLocal = h8_2.a
                    // composer.k returns a value that is cast to g8_2, whose k field serves as the
                    // title style and l as the hint style. Any other type at that local throws
                    // ClassCastException.
                    val titleStyle = (composer.k(typographyLocal) as g8_2).k
                    val colorSchemeLocal = t0.d1_2.a
                    // The title gets the scheme's s color and the title style. The trailing 65530
                    // with 0 before it matches the other styled calls in this file, while plain
                    // labels end with 131070.
                    c8_2.b(title, null, (composer.k(colorSchemeLocal) as t0.b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
                    // Unlike the title, the hint comes from x0.m_2.c rather than a.a_2.U. That
                    // call receives the modifier, the number 4, the composer twice and the
                    // settings_add_account_signatures id.
                    val hint = x0.m_2.c(modifier, 4, composer, R.string.settings_add_account_signatures, composer)
                    val hintStyle = (composer.k(typographyLocal) as g8_2).l
                    // The hint color is q1.u_2.c applied to 0.7f and the same s color used for the
                    // title, so a change to the scheme color reaches both texts.
                    c8_2.b(hint, null, q1.u_2.c(0.7f, (composer.k(colorSchemeLocal) as t0.b1_2).s), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 65530)
                    // q(true) follows the last child and appears once for each b0 in the two
                    // column branches, so any new children belong above it.
                    composer.q(true)
                }
            }
            // Branches 3, 5, 9, 11, 17, 19, 24, 26 and 28 all emit the same action_cancel label.
            // Branch 0 uses the platform android.R.string.cancel, and 14 and 16 use the app's
            // R.string.cancel, so these are three distinct resource ids.
            5 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            6 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_save, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            7 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_edit, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            8 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_add, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            9 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            10 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_download, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            11 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            12 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // This is an icon-and-label row. rc.d_2.A() supplies the icon, drawn through
                    // z2_2.b with c_2.l(modifier, 18), color 0L and the flags 432 and 8, followed
                    // by the label.
                    val icon = rc.d_2.A()
                    val modifier = j1.n.a
                    z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 18), 0L, composer, 432, 8)
                    // The label comes from a2.a_2.B with the number 8 and the
                    // settings_add_email_account id; branch 27 passes 4 to the same call.
                    c8_2.b(a2.a_2.B(modifier, 8, composer, R.string.settings_add_email_account, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            13 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.remove, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            14 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            15 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_clear, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            16 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            17 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            18 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_save, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            19 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            20 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Emits a single text, the settings_smart_boxes_desc string, in the
                    // typography's l style and the scheme's s color.
                    val description = a.a_2.U(R.string.settings_smart_boxes_desc, composer)
                    val bodyStyle = (composer.k(h8_2.a) as g8_2).l
                    val textColor = (composer.k(t0.d1_2.a) as t0.b1_2).s
                    // This is the only call here that passes a modifier (a_2.l with 12) as the
                    // second argument. With it, the int flag becomes 48 and the last value 65528,
                    // instead of 0 and 65530.
                    c8_2.b(description, androidx.compose.foundation.layout.a_2.l(j1.n.a, 12), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 65528)
                }
            }
            21 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val modifier = j1.n.a
                    // Follows the same column sequence as branch 4, but with 24 in the outer
                    // modifier and three children: an icon, the settings_no_smart_boxes title and
                    // the settings_create_first_box hint.
                    val columnModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 24)
                    val horizontalAlignment = j1.b_2.s
                    val measurePolicy = d0.s_2.a(d0.i_2.c, horizontalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(columnModifier, composer)
                    val factory = i2.j_2.b
                    // Emit the column layout node
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    val icon = s5.c_2.f0()
                    val colorSchemeLocal = t0.d1_2.a
                    val iconColor = (composer.k(colorSchemeLocal) as t0.b1_2).s
                    // Unlike the icons in branches 12, 22 and 27, this one uses size 32 and
                    // receives the scheme's s color explicitly, with 0 as the last flag instead of
                    // 8.
                    z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 32), iconColor, composer, 432, 0)
                    // Here x0.m_2.c yields the title, with 8, whereas in branch 4 the same call
                    // yields the hint; in this branch the hint comes from a.a_2.U.
                    val title = x0.m_2.c(modifier, 8, composer, R.string.settings_no_smart_boxes, composer)
                    val typographyLocal = h8_2.a
                    val titleStyle = (composer.k(typographyLocal) as g8_2).k
                    c8_2.b(title, null, (composer.k(colorSchemeLocal) as t0.b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
                    val hint = a.a_2.U(R.string.settings_create_first_box, composer)
                    val hintStyle = (composer.k(typographyLocal) as g8_2).l
                    c8_2.b(hint, null, q1.u_2.c(0.7f, (composer.k(colorSchemeLocal) as t0.b1_2).s), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 65530)
                    composer.q(true)
                }
            }
            // Identical to branch 12 apart from the smart_box_add_custom label.
            22 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val icon = rc.d_2.A()
                    val modifier = j1.n.a
                    z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 18), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8, composer, R.string.smart_box_add_custom, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            // Branches 23 and 25 emit the same action_delete label; their instances differ only in
            // index.
            23 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_delete, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            24 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            25 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_delete, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            26 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            27 -> {
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Uses q0.f_2.n() as the icon and 4 in a2.a_2.B, so this row differs from
                    // branches 12 and 22 in both the icon and the number passed with the
                    // blacklist_confirm_yes label.
                    val icon = q0.f_2.n()
                    val modifier = j1.n.a
                    z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 18), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 4, composer, R.string.blacklist_confirm_yes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            // Index 28 is the last explicit branch; the else below serves index 29 and any index
            // outside 0 to 28.
            28 -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            else -> if ((changed and 0x11) == 16 && composer.E()) composer.R() else c8_2.b(a.a_2.U(R.string.blacklist_unblock, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
        // invoke returns Unit on every path, so callers get no value back from the rendered
        // content.
        return Unit
    }

    /**
     * Holds one shared instance per index from 0 to 29. The names can differ from the content:
     * confirmYesButton renders blacklist_confirm_yes, and saveRaiButton renders plain action_save.
     */
    companion object {
        @JvmField val cancelTextButton = SettingsComposables(0)
        @JvmField val redownloadButton = SettingsComposables(1)
        @JvmField val clearAllButton = SettingsComposables(2)
        @JvmField val dismissTextButton = SettingsComposables(3)
        /**
         * signaturesCard and smartBoxesEmptyCard (indices 4 and 21) are the only instances that
         * emit a column node; the rest emit texts or icons directly.
         */
        @JvmField val signaturesCard = SettingsComposables(4)
        @JvmField val cancelDialogButton = SettingsComposables(5)
        @JvmField val saveButton = SettingsComposables(6)
        @JvmField val editButton = SettingsComposables(7)
        @JvmField val addTextButton = SettingsComposables(8)
        @JvmField val cancelAction = SettingsComposables(9)
        @JvmField val downloadButton = SettingsComposables(10)
        @JvmField val cancelLinkButton = SettingsComposables(11)
        @JvmField val addEmailAccountButton = SettingsComposables(12)
        @JvmField val removeButton = SettingsComposables(13)
        @JvmField val cancelPromptButton = SettingsComposables(14)
        @JvmField val clearButton = SettingsComposables(15)
        @JvmField val cancelOptionButton = SettingsComposables(16)
        @JvmField val cancelPanelButton = SettingsComposables(17)
        @JvmField val saveRaiButton = SettingsComposables(18)
        @JvmField val cancelSheetButton = SettingsComposables(19)
        @JvmField val smartBoxesDescCard = SettingsComposables(20)
        @JvmField val smartBoxesEmptyCard = SettingsComposables(21)
        @JvmField val addCustomBoxButton = SettingsComposables(22)
        @JvmField val deleteTextButton = SettingsComposables(23)
        @JvmField val cancelSecondaryButton = SettingsComposables(24)
        @JvmField val deleteButton = SettingsComposables(25)
        @JvmField val cancelNavButton = SettingsComposables(26)
        @JvmField val confirmYesButton = SettingsComposables(27)
        @JvmField val cancelOutlinedButton = SettingsComposables(28)
        /**
         * Index 29 has no case of its own and reaches the else branch, which emits the
         * blacklist_unblock label.
         */
        @JvmField val unblockButton = SettingsComposables(29)
    }
}
