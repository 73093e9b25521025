/*
 * Supplies content lambdas keyed by an integer variant: invoke dispatches on variant, casts its
 * first argument to x0.p_2 and its second to Number, and runs one body of calls against that
 * x0.p_2 instance. Every body starts with the same guard on the low two bits of the Number and
 * composer.E(), and either calls composer.R() or makes its own calls. Bodies come in three shapes:
 * a single z2_2.b call, a single c8_2.b call, or a block opened by composer.b0() and ended by
 * composer.q(true) that holds one z2_2.b and one c8_2.b call. The companion holds one shared
 * instance per variant from 0 to 29, and every path returns w9.z_2.a.
 */
package app.email.detail

import com.ixrovio.raiemail.R
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.z2_2

/**
 * Composable content lambdas for the email screens; [variant] selects which content is emitted.
 * Each content is skipped when the composer reports that nothing changed.
 */
class EmailComposeLambda(@JvmField val variant: Int) : ka.e_2<Any?, Any?, Any?> {

    /**
     * Thirty shared instances, one per variant 0 through 29. The names are labels only: the when
     * in invoke picks the body from the integer alone, so renaming a field changes nothing, while
     * changing its number switches the body it runs. Several numbers run identical bodies, as
     * noted on the fields below.
     */
    companion object {
        /**
         * Variant 0 runs the same calls as variant 4 and as keyboardReplyChoice (variant 28): the
         * a.a_2.K() image at 16f, then c8_2.b over R.string.reply_option_keyboard with the style
         * read through composer.k(h8_2.a).
         */
        @JvmField val KEYBOARD_REPLY = EmailComposeLambda(0)
        /**
         * Variant 1 runs the same calls as variant 5 and as the else branch that serves variant
         * 29.
         */
        @JvmField val VOICE_REPLY = EmailComposeLambda(1)
        /**
         * Variant 2 is one c8_2.b call with R.string.email_remove_from_saved and no b0()/q(true)
         * block.
         */
        @JvmField val REMOVE_FROM_SAVED_TEXT = EmailComposeLambda(2)
        /**
         * Variant 3 matches aiReplyChoice (variant 27) call for call; unlike the keyboard and
         * voice rows, its z2_2.b call passes a tint from ma.a_2.H(composer) where they pass 0L,
         * and ends with 432, 0 instead of 432, 8.
         */
        @JvmField val AI_REPLY_ITEM = EmailComposeLambda(3)
        @JvmField val KEYBOARD_REPLY_ITEM = EmailComposeLambda(4)
        @JvmField val VOICE_REPLY_ITEM = EmailComposeLambda(5)
        /**
         * Variants 6, 7 and 8 are the 18f forms of 3, 0 and 1, and their c8_2.b calls pass null
         * and 131070 where the 16f forms pass the h8_2 style and 65534. Variants 10, 11 and 12
         * repeat 6, 7 and 8 exactly.
         */
        @JvmField val AI_REPLY_LARGE = EmailComposeLambda(6)
        @JvmField val KEYBOARD_REPLY_LARGE = EmailComposeLambda(7)
        @JvmField val VOICE_REPLY_LARGE = EmailComposeLambda(8)
        /**
         * Variant 9 and OTHER_PLAIN_ICON (26) make the same z2_2.b call with null description and
         * modifier, 0L, 48 and 12; only the image differs, dc.d_2.M() here and j5.x_2.J() there.
         */
        @JvmField val PLAIN_ICON = EmailComposeLambda(9)
        @JvmField val AI_REPLY_LARGE_ITEM = EmailComposeLambda(10)
        @JvmField val KEYBOARD_REPLY_LARGE_ITEM = EmailComposeLambda(11)
        @JvmField val VOICE_REPLY_LARGE_ITEM = EmailComposeLambda(12)
        /**
         * Variant 13 uses the s5.c_2.c0() image, as variant 25 does, but at 20f with
         * R.string.action_cancel, and passes 0L with 8 as the last argument instead of a computed
         * tint.
         */
        @JvmField val CANCEL_ICON = EmailComposeLambda(13)
        /**
         * Variants 14 and 16 through 21 share one shape: a single c8_2.b call whose only
         * non-default argument is the value from a.a_2.U; they differ only in the R.string id.
         */
        @JvmField val FROM_LABEL = EmailComposeLambda(14)
        /**
         * Variant 15 is the only z2_2.b body that binds its arguments to locals first; the call
         * itself matches the inline forms, with 20f, a ma.a_2.H tint, 384 and 0.
         */
        @JvmField val SELECTED_ICON = EmailComposeLambda(15)
        @JvmField val CC_LABEL = EmailComposeLambda(16)
        @JvmField val BCC_LABEL = EmailComposeLambda(17)
        @JvmField val SAVE_LABEL = EmailComposeLambda(18)
        @JvmField val SUBJECT_LABEL = EmailComposeLambda(19)
        @JvmField val MESSAGE_LABEL = EmailComposeLambda(20)
        @JvmField val TYPE_MESSAGE_PLACEHOLDER = EmailComposeLambda(21)
        /**
         * Variant 22 reuses the q0.c_2.r() image of the reply_option_voice rows, at 22f, with a
         * description from R.string.email_voice_input.
         */
        @JvmField val VOICE_INPUT_ICON = EmailComposeLambda(22)
        /**
         * Variants 23 through 28 have private methods below; invoke forwards both arguments to
         * them unchanged.
         */
        @JvmField val COPY_SUMMARY_ICON = EmailComposeLambda(23)
        @JvmField val REFRESH_SUMMARY_ICON = EmailComposeLambda(24)
        @JvmField val DISMISS_SUMMARY_ICON = EmailComposeLambda(25)
        @JvmField val OTHER_PLAIN_ICON = EmailComposeLambda(26)
        @JvmField val AI_REPLY_CHOICE = EmailComposeLambda(27)
        @JvmField val KEYBOARD_REPLY_CHOICE = EmailComposeLambda(28)
        /**
         * Variant 29 has no case of its own in invoke: it falls to the else branch, which also
         * catches any number outside 0 to 28, such as -1 or 30.
         */
        @JvmField val VOICE_REPLY_CHOICE = EmailComposeLambda(29)
    }

    /**
     * Returns w9.z_2.a on both paths, so the caller gets the same value whether the calls were
     * made or composer.R() ran. A null or non-Number changed, or a composerArg that is not an
     * x0.p_2, makes the cast throw before any call runs.
     */
    private fun copySummaryIcon(composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as x0.p_2
        // Only the low two bits of changed are tested: 2 and 6 both give 2 and reach composer.E(),
        // while 0, 1 and 3 give 0, 1 and 3 and go straight to the else branch. Because &&
        // short-circuits, E() is called only when the bits equal 2.
        if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            // Uses the q0.g_2.q() image, the R.string.email_copy_summary description and 14f, with
            // the tint from ma.a_2.H(composer); refreshSummaryIcon and dismissSummaryIcon pass the
            // same 14f, 384 and 0.
            z2_2.b(q0.g_2.q(), a.a_2.U(R.string.email_copy_summary, composer),
                androidx.compose.foundation.layout.c_2.l(j1.n.a, 14f), ma.a_2.H(composer), composer, 384, 0)
        }
        return w9.z_2.a
    }

    /**
     * Same shape as copySummaryIcon; only the image, q0.a_2.k(), and the
     * R.string.email_refresh_summary id differ.
     */
    private fun refreshSummaryIcon(composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as x0.p_2
        if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            z2_2.b(q0.a_2.k(), a.a_2.U(R.string.email_refresh_summary, composer),
                androidx.compose.foundation.layout.c_2.l(j1.n.a, 14f), ma.a_2.H(composer), composer, 384, 0)
        }
        return w9.z_2.a
    }

    private fun dismissSummaryIcon(composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as x0.p_2
        if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            // Unlike the copy and refresh bodies, the tint is built by q1.u_2.c from 0.6f and the
            // q field of the t0.b1_2 value that composer.k(t0.d1_2.a) returns; if that lookup
            // returns any other type, the cast throws.
            z2_2.b(s5.c_2.c0(), a.a_2.U(R.string.email_dismiss_summary, composer),
                androidx.compose.foundation.layout.c_2.l(j1.n.a, 14f),
                q1.u_2.c(0.6f, (composer.k(t0.d1_2.a) as t0.b1_2).q), composer, 384, 0)
        }
        return w9.z_2.a
    }

    private fun otherPlainIcon(composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as x0.p_2
        if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            // Passes null for both description and modifier and 0L for tint, with 48 and 12 as the
            // last two arguments, the same values variant 9 uses.
            z2_2.b(j5.x_2.J(), null, null, 0L, composer, 48, 12)
        }
        return w9.z_2.a
    }

    /**
     * Makes the same calls as variant 3 in invoke; the two are separate copies, so an edit to one
     * does not reach the other.
     */
    private fun aiReplyChoice(composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as x0.p_2
        if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            // The values read here feed the x0.d_2.V calls below: measurePolicy comes from
            // d0.j1_2.b with d0.i_2.a, this alignment value and 48, and the hash P and localMap
            // are read from composer before b0() is called, so they hold its state on entry to
            // this block.
            val verticalAlignment = j1.b_2.p
            val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
            val compoundKeyHash = composer.P
            val localMap = composer.m()
            val modifier = j1.n.a
            val materializedModifier = j1.a_2.c(modifier, composer)
            val nodeConstructor = i2.j_2.b
            // composer.b0() comes before the branch on composer.O, and composer.q(true) is the
            // last call of the block, after both children; new child calls belong between the
            // final x0.d_2.V and q(true) to keep that sequence.
            composer.b0()
            // composer.O picks the branch: when true, nodeConstructor is passed to composer.l;
            // when false, composer.k0() runs instead. The same flag is read again in the hash
            // check below.
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.k0()
            }
            // The three x0.d_2.V calls pair each value with an i2.j_2 field: measurePolicy with f,
            // localMap with e, and, after the hash step, materializedModifier with d.
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setCompositeKeyHash = i2.j_2.g
            // k0.p0.t runs when composer.O is true or when composer.N() differs from the hash read
            // at the top. Example: with O false and N() equal to P it is skipped; with O false and
            // N() different it is called with the hash, the composer, the hash again and i2.j_2.g.
            if (composer.O || composer.N() != compoundKeyHash) {
                k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
            }
            x0.d_2.V(materializedModifier, i2.j_2.d, composer)
            // First child: the x9.c0_2.p() image with 16f and a ma.a_2.H(composer) tint, ending
            // 432, 0; the keyboard and voice rows pass 0L and end 432, 8 instead.
            z2_2.b(x9.c0_2.p(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16f), ma.a_2.H(composer),
                composer, 432, 0)
            // Second child: a2.a_2.B takes the modifier, 8f, the composer and
            // R.string.reply_option_ai, and its result is the first argument of c8_2.b; the style
            // is the l field of the g8_2 value read through composer.k(h8_2.a), and a failed cast
            // there throws.
            c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_ai, composer), null, 0L, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).l, composer, 0, 0, 65534)
            // Runs only on the else path, so on the guard path composer.R() is the single call and
            // neither b0() nor q(true) happens.
            composer.q(true)
        }
        return w9.z_2.a
    }

    /**
     * Makes the same calls as variants 0 and 4 in invoke: the a.a_2.K() image at 16f with 0L, then
     * c8_2.b over R.string.reply_option_keyboard with the h8_2 style.
     */
    private fun keyboardReplyChoice(composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as x0.p_2
        if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val verticalAlignment = j1.b_2.p
            val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
            val compoundKeyHash = composer.P
            val localMap = composer.m()
            val modifier = j1.n.a
            val materializedModifier = j1.a_2.c(modifier, composer)
            val nodeConstructor = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setCompositeKeyHash = i2.j_2.g
            if (composer.O || composer.N() != compoundKeyHash) {
                k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
            }
            x0.d_2.V(materializedModifier, i2.j_2.d, composer)
            // The image call takes no tint from composer here: 0L with 8 as the last argument,
            // against a ma.a_2.H tint and 0 in the R.string.reply_option_ai row.
            z2_2.b(a.a_2.K(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16f), 0L, composer, 432, 8)
            c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_keyboard, composer), null, 0L, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).l, composer, 0, 0, 65534)
            composer.q(true)
        }
        return w9.z_2.a
    }

    /**
     * Dispatch is a single when on variant; variant is the only field, so invocations share no
     * mutable state in this class. Every branch yields w9.z_2.a, either directly or through a
     * private method.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        return when (variant) {
            // Variant 0: the same block as variant 4 and keyboardReplyChoice.
            0 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    // 16f here; the 18f copy of this row, with null style in c8_2.b, is variant 7.
                    z2_2.b(a.a_2.K(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_keyboard, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).l,
                        composer, 0, 0, 65534)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 1: identical to variant 5 and the else branch; its q0.c_2.r() image is also
            // used by variant 22 at 22f.
            1 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(q0.c_2.r(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_voice, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).l,
                        composer, 0, 0, 65534)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 2 has no block, so it makes no b0() or q(true) call; its c8_2.b call passes
            // null for the style and 131070 as the last argument.
            2 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.email_remove_from_saved, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                w9.z_2.a
            }
            // Variant 3: duplicate of aiReplyChoice, with the ma.a_2.H tint and 0 as the last
            // argument of the image call.
            3 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(x9.c0_2.p(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16f),
                        ma.a_2.H(composer), composer, 432, 0)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_ai, composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).l, composer,
                        0, 0, 65534)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 4: same calls as variant 0.
            4 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(a.a_2.K(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_keyboard, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).l,
                        composer, 0, 0, 65534)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 5: same calls as variant 1.
            5 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(q0.c_2.r(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_voice, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).l,
                        composer, 0, 0, 65534)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 6: the R.string.reply_option_ai row with 18f in place of 16f, and null style
            // and 131070 in the c8_2.b call; variant 10 repeats it.
            6 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    // Only the float given to c_2.l changes from the 16f rows; the ma.a_2.H tint
                    // and 432, 0 stay as in variant 3.
                    z2_2.b(x9.c0_2.p(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                        ma.a_2.H(composer), composer, 432, 0)
                    // Where the 16f rows read a style through composer.k(h8_2.a) and end with
                    // 65534, this call passes null and 131070, so variants 6 to 8 and 10 to 12
                    // make no h8_2 lookup.
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_ai, composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 7: the R.string.reply_option_keyboard row at 18f, repeated by variant 11.
            7 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(a.a_2.K(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_keyboard, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 8: the R.string.reply_option_voice row at 18f, repeated by variant 12.
            8 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(q0.c_2.r(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_voice, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 9: one z2_2.b call with only the dc.d_2.M() image given; null, null, 0L and
            // 48, 12 match otherPlainIcon.
            9 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    z2_2.b(dc.d_2.M(), null, null, 0L, composer, 48, 12)
                }
                w9.z_2.a
            }
            // Variant 10: identical to variant 6.
            10 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(x9.c0_2.p(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                        ma.a_2.H(composer), composer, 432, 0)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_ai, composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 11: identical to variant 7.
            11 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(a.a_2.K(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_keyboard, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 12: identical to variant 8.
            12 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(q0.c_2.r(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_voice, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                    composer.q(true)
                }
                w9.z_2.a
            }
            // Variant 13: the s5.c_2.c0() image at 20f with the R.string.action_cancel description
            // and no tint, unlike dismissSummaryIcon, which uses the same image at 14f with a
            // 0.6f-derived tint.
            13 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    z2_2.b(s5.c_2.c0(), a.a_2.U(R.string.action_cancel, composer),
                        androidx.compose.foundation.layout.c_2.l(j1.n.a, 20f), 0L, composer, 384, 8)
                }
                w9.z_2.a
            }
            // Variant 14: a single c8_2.b call for R.string.compose_from; variants 16 through 21
            // use the same call with other ids.
            14 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.compose_from, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                w9.z_2.a
            }
            // Variant 15: the image, description and tint are bound to locals before the z2_2.b
            // call, which then takes 20f, 384 and 0 like the other described image bodies.
            15 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val icon = p6.h_2.R()
                    val description = a.a_2.U(R.string.email_selected, composer)
                    val tint = ma.a_2.H(composer)
                    z2_2.b(icon, description, androidx.compose.foundation.layout.c_2.l(j1.n.a, 20f), tint, composer,
                        384, 0)
                }
                w9.z_2.a
            }
            // Variant 16: R.string.compose_cc in the shared single-call shape.
            16 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.compose_cc, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                w9.z_2.a
            }
            // Variant 17: R.string.compose_bcc in the same shape.
            17 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.compose_bcc, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                w9.z_2.a
            }
            // Variant 18: R.string.action_save in the same shape.
            18 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.action_save, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                w9.z_2.a
            }
            // Variant 19: R.string.compose_subject in the same shape.
            19 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.compose_subject, composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                w9.z_2.a
            }
            // Variant 20: R.string.compose_message in the same shape.
            20 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.compose_message, composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                w9.z_2.a
            }
            // Variant 21: R.string.compose_type_message, the last of the single-call variants that
            // share this shape.
            21 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.compose_type_message, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                w9.z_2.a
            }
            // Variant 22: q0.c_2.r() at 22f with a description and ma.a_2.H tint, ending 384, 0;
            // the reply_option_voice rows use the same image at 16f or 18f with no description.
            22 -> {
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    z2_2.b(q0.c_2.r(), a.a_2.U(R.string.email_voice_input, composer),
                        androidx.compose.foundation.layout.c_2.l(j1.n.a, 22f), ma.a_2.H(composer), composer, 384, 0)
                }
                w9.z_2.a
            }
            // Variants 23 to 28 call the private methods, which repeat the casts and guard
            // themselves; both arguments pass through as received.
            23 -> copySummaryIcon(composerArg, changed)
            24 -> refreshSummaryIcon(composerArg, changed)
            25 -> dismissSummaryIcon(composerArg, changed)
            26 -> otherPlainIcon(composerArg, changed)
            27 -> aiReplyChoice(composerArg, changed)
            28 -> keyboardReplyChoice(composerArg, changed)
            else -> {
                // Serves variant 29 and any other number not matched above, such as a negative
                // value; its calls are those of variants 1 and 5, so an out-of-range variant still
                // makes the 16f reply_option_voice calls rather than throwing.
                val composer = composerArg as x0.p_2
                if (((changed as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val measurePolicy = d0.j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = j1.n.a
                    val materializedModifier = j1.a_2.c(modifier, composer)
                    val nodeConstructor = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    z2_2.b(q0.c_2.r(), null, androidx.compose.foundation.layout.c_2.l(modifier, 16f), 0L, composer, 432, 8)
                    c8_2.b(a2.a_2.B(modifier, 8f, composer, R.string.reply_option_voice, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).l,
                        composer, 0, 0, 65534)
                    composer.q(true)
                }
                w9.z_2.a
            }
        }
    }
}
