/*
 * Supplies thirty reusable three-argument function objects for settings and account-setup content,
 * each a SettingsCards whose index picks one branch of invoke. Every branch casts the second
 * argument to x0.p_2 and the third to Number. It then either calls composer.R() or runs a fixed
 * sequence of calls on that composer. Layout branches follow one recipe: build a policy and a
 * modifier chain, save composer.P and composer.m(), call composer.b0() followed by composer.l or
 * composer.k0, hand values to x0.d_2.V, and end with composer.q(true). The longer cards live in
 * private helpers, and invoke forwards to them with the same three arguments.
 */
package app.settings.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import com.ixrovio.raiemail.R
import t0.b6_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.z2_2

/**
 * Composable content slots for the settings and add-account screens, selected by [index].
 * Each slot is invoked with the receiver scope, the composer and the changed flags.
 */
class SettingsCards(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Indices run from 0 to 29 with no gaps or repeats. invoke gives 0 to 28 their own branch and
     * sends 29, plus any index outside 0 to 28, to its else branch, so signOutButton and
     * SettingsCards(99) behave the same.
     */
    companion object {
        @JvmField val privacyBanner: SettingsCards = SettingsCards(0)
        @JvmField val yahooAppPasswordNote: SettingsCards = SettingsCards(1)
        @JvmField val protonmailBridgeNote: SettingsCards = SettingsCards(2)
        @JvmField val autodiscoverDescription: SettingsCards = SettingsCards(3)
        @JvmField val autodiscoverNote: SettingsCards = SettingsCards(4)
        @JvmField val addAccountButton: SettingsCards = SettingsCards(5)
        @JvmField val gmailDescription: SettingsCards = SettingsCards(6)
        @JvmField val signInWithGoogleButton: SettingsCards = SettingsCards(7)
        @JvmField val connectButton: SettingsCards = SettingsCards(8)
        @JvmField val exchangeUrls: SettingsCards = SettingsCards(9)
        @JvmField val cancelButton: SettingsCards = SettingsCards(10)
        @JvmField val continueButton: SettingsCards = SettingsCards(11)
        /**
         * In invoke this index uses R.string.action_cancel, the same id as cancelButton,
         * discardButton and abortButton. Changing the id in one of those four branches leaves the
         * other three as they are.
         */
        @JvmField val dismissButton: SettingsCards = SettingsCards(12)
        @JvmField val restoreButton: SettingsCards = SettingsCards(13)
        @JvmField val discardButton: SettingsCards = SettingsCards(14)
        @JvmField val voiceCommandList: SettingsCards = SettingsCards(15)
        @JvmField val streamingWarning: SettingsCards = SettingsCards(16)
        @JvmField val configureRules: SettingsCards = SettingsCards(17)
        @JvmField val manageSpamCard: SettingsCards = SettingsCards(18)
        @JvmField val manageBlacklistCard: SettingsCards = SettingsCards(19)
        @JvmField val unsubscribeListsCard: SettingsCards = SettingsCards(20)
        @JvmField val deleteModelButton: SettingsCards = SettingsCards(21)
        @JvmField val lockNowButton: SettingsCards = SettingsCards(22)
        @JvmField val abortButton: SettingsCards = SettingsCards(23)
        @JvmField val loadingStatisticsCard: SettingsCards = SettingsCards(24)
        @JvmField val retryButton: SettingsCards = SettingsCards(25)
        @JvmField val refreshStatisticsButton: SettingsCards = SettingsCards(26)
        @JvmField val analyticsCard: SettingsCards = SettingsCards(27)
        @JvmField val replayToursCard: SettingsCards = SettingsCards(28)
        @JvmField val signOutButton: SettingsCards = SettingsCards(29)
    }

    /**
     * Builds a three-node card: an outer row, an inner row inside it, and a column inside the
     * inner row. The leading z2_2.b call goes into the inner row before the column. The trailing
     * z2_2.b call comes after two q(true) calls, so it is emitted within the outer row, following
     * the inner row. The three b0() calls are matched by three q(true) calls in reverse order.
     */
    private fun buildSpamSection(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        // Throws ClassCastException when the second argument is not an x0.p_2. The next statement
        // throws when the third argument is null or not a Number.
        val composer = rawComposer as x0.p_2
        // toInt keeps the low 32 bits of wider numbers, so a Long of 0x1_0000_0010 becomes 16 and
        // passes the mask test below.
        val changed = (rawChanged as Number).toInt()
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 16 && composer.E()) {
            // Reached only when changed masked with 0x11 equals 16, meaning bit 4 is set and bit 0
            // is clear, and composer.E() also returns true. For example, 0x10 and 0x30 qualify,
            // while 0x11 and 0x00 do not. Because && short-circuits, E() is never called when the
            // mask test fails.
            composer.R()
        } else {
            // modifier starts every chain in this method. The outer row wraps it, while the inner
            // row and the column pass it through unchanged.
            val modifier = j1.n.a
            // c_2.e with 1.0f is applied to modifier first, and a_2.l with 16f receives that
            // result. Reordering the nesting changes which call sees the other's output.
            val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16f)
            val spaceBetween = d0.i_2.g
            val centerVertically = j1.b_2.p
            // Outer row arrangement is spaceBetween with centerVertically. The flag 54 is passed
            // as given and reused by the inner row.
            val rowPolicy = d0.j1_2.b(spaceBetween, centerVertically, composer, 54)
            // Saved before composer.b0(). The key test further down compares composer.N() with
            // this saved value instead of reading composer.P again.
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            // The finished modifier chain goes through j1.a_2.c here. Its result is handed to
            // x0.d_2.V last, after the policy, locals and key steps.
            val rowMaterialized = j1.a_2.c(rowModifier, composer)
            // One nodeFactory serves all three composer.l calls in this method.
            val nodeFactory = i2.j_2.b
            // Emit the outer row node
            composer.b0()
            // composer.O picks between composer.l(nodeFactory) and composer.k0(). The same flag
            // short-circuits the key test below, so when O is true, k0.p0.t runs without
            // composer.N() being called.
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            // Each x0.d_2.V call pairs a value with one i2.j_2 setter. Every node in this file
            // goes through the same order: policy, locals, key check, then modifier.
            x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
            val setLocals = i2.j_2.e
            x0.d_2.V(rowLocals, setLocals, composer)
            val setKeyHash = i2.j_2.g
            if (composer.O || composer.N() != rowKeyHash) {
                // k0.p0.t gets the saved hash twice plus setKeyHash. It runs when O is true or
                // when N() differs from the saved value: a saved 7 against N() of 7 skips it, and
                // 7 against 9 runs it.
                k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(rowMaterialized, setModifier, composer)
            // Inner row uses d0.i_2.h(12f) rather than the outer row's spaceBetween, keeps
            // centerVertically, and is materialized from the bare modifier, so neither the c_2.e
            // nor the a_2.l step applies to it.
            val innerRowPolicy = d0.j1_2.b(d0.i_2.h(12f), centerVertically, composer, 54)
            // Read again after the outer row's setup, so each node is checked against its own
            // saved value.
            val innerRowKeyHash = composer.P
            val innerRowLocals = composer.m()
            val innerRowMaterialized = j1.a_2.c(modifier, composer)
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(innerRowPolicy, setMeasurePolicy, composer)
            x0.d_2.V(innerRowLocals, setLocals, composer)
            if (composer.O || composer.N() != innerRowKeyHash) {
                k0.p0.t(innerRowKeyHash, composer, innerRowKeyHash, setKeyHash)
            }
            x0.d_2.V(innerRowMaterialized, setModifier, composer)
            // The leading value differs per card: s5.c_2.f0() here, q0.f_2.n() for the blacklist
            // card and k5.s_2.A() for the unsubscribe card. s5.c_2.f0() also appears in the
            // analytics card's trailing call and in index 16.
            val icon = s5.c_2.f0()
            val localColorScheme = t0.d1_2.a
            // Second argument is null. The color comes from field f of the t0.b1_2 returned by
            // composer.k(localColorScheme); field f is used nowhere else in this file.
            z2_2.b(icon, null, null, (composer.k(localColorScheme) as t0.b1_2).f, composer, 48, 4)
            // Text column built from d0.i_2.c, j1.b_2.r and flag 0, the same inputs every column
            // in this file uses.
            val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = j1.a_2.c(modifier, composer)
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            x0.d_2.V(columnLocals, setLocals, composer)
            if (composer.O || composer.N() != columnKeyHash) {
                k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            // The column's modifier step runs before its two children, in the same order as the
            // rows above.
            x0.d_2.V(columnMaterialized, setModifier, composer)
            // Title id R.string.settings_manage_spam. Its style is field h of the g8_2 returned
            // for h8_2.a, the same field the analytics and replay titles use.
            val title = a.a_2.U(R.string.settings_manage_spam, composer)
            val localTypography = h8_2.a
            // Title passes 0L as its third argument, where the description passes a computed
            // color. It also ends in 65534 instead of 65530; both values are passed as given.
            c8_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(localTypography) as g8_2).h, composer, 0, 0,
                    65534)
            val description = a.a_2.U(R.string.settings_manage_spam_desc, composer)
            val descriptionStyle = (composer.k(localTypography) as g8_2).l
            // Description color is field i passed with 0.8f through q1.u_2.c. The trailing call
            // uses field i unscaled, so both depend on the same scheme entry.
            c8_2.b(description, null, q1.u_2.c(0.8f, (composer.k(localColorScheme) as t0.b1_2).i), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, descriptionStyle, composer, 0, 0, 65530)
            // The first q(true) pairs with the column's b0(), and the second with the inner row's
            // b0().
            composer.q(true)
            composer.q(true)
            // Trailing call gets R.string.action_open as its second argument and flag 0, while the
            // leading call gets null and 48.
            z2_2.b(dc.d_2.N(), a.a_2.U(R.string.action_open, composer), null, (composer.k(localColorScheme) as t0.b1_2).i, composer, 0, 4)
            // Pairs with the outer row's b0(). Moving the trailing call below this point would put
            // it outside the card row.
            composer.q(true)
        }
        // Both paths return Unit, so invoke returns Unit for index 18 whether or not the skip
        // branch ran.
        return Unit
    }

    /**
     * Same three-node layout and call order as buildSpamSection. The differences are the leading
     * value q0.f_2.n(), field w for the leading call, field z for the description and trailing
     * call, and the R.string.settings_manage_blacklist ids.
     */
    private fun buildBlacklistSection(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as x0.p_2
        val changed = (rawChanged as Number).toInt()
        // Same skip test as the other branches: only a masked value of 16, such as 0x10 or 0x30,
        // lets composer.E() decide.
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16f)
            val spaceBetween = d0.i_2.g
            val centerVertically = j1.b_2.p
            val rowPolicy = d0.j1_2.b(spaceBetween, centerVertically, composer, 54)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = j1.a_2.c(rowModifier, composer)
            val nodeFactory = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
            val setLocals = i2.j_2.e
            x0.d_2.V(rowLocals, setLocals, composer)
            val setKeyHash = i2.j_2.g
            if (composer.O || composer.N() != rowKeyHash) {
                k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(rowMaterialized, setModifier, composer)
            // Same 12f arrangement and flag 54 as the spam card's inner row.
            val innerRowPolicy = d0.j1_2.b(d0.i_2.h(12f), centerVertically, composer, 54)
            val innerRowKeyHash = composer.P
            val innerRowLocals = composer.m()
            val innerRowMaterialized = j1.a_2.c(modifier, composer)
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(innerRowPolicy, setMeasurePolicy, composer)
            x0.d_2.V(innerRowLocals, setLocals, composer)
            if (composer.O || composer.N() != innerRowKeyHash) {
                k0.p0.t(innerRowKeyHash, composer, innerRowKeyHash, setKeyHash)
            }
            x0.d_2.V(innerRowMaterialized, setModifier, composer)
            val icon = q0.f_2.n()
            val localColorScheme = t0.d1_2.a
            // Leading color is field w. The description and trailing call below use field z
            // instead.
            z2_2.b(icon, null, null, (composer.k(localColorScheme) as t0.b1_2).w, composer, 48, 4)
            val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = j1.a_2.c(modifier, composer)
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            x0.d_2.V(columnLocals, setLocals, composer)
            if (composer.O || composer.N() != columnKeyHash) {
                k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            x0.d_2.V(columnMaterialized, setModifier, composer)
            val title = a.a_2.U(R.string.settings_manage_blacklist, composer)
            val localTypography = h8_2.a
            c8_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(localTypography) as g8_2).h, composer, 0, 0,
                    65534)
            val description = a.a_2.U(R.string.settings_manage_blacklist_desc, composer)
            val descriptionStyle = (composer.k(localTypography) as g8_2).l
            // Field z scaled with 0.8f, the same factor as the other two list cards.
            c8_2.b(description, null, q1.u_2.c(0.8f, (composer.k(localColorScheme) as t0.b1_2).z), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, descriptionStyle, composer, 0, 0, 65530)
            // As in the spam card, these two q(true) calls pair with the column and the inner row,
            // so the trailing call lands in the outer row.
            composer.q(true)
            composer.q(true)
            z2_2.b(dc.d_2.N(), a.a_2.U(R.string.action_open, composer), null, (composer.k(localColorScheme) as t0.b1_2).z, composer, 0, 4)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Same layout as buildSpamSection except the inner row, which uses d0.i_2.a with flag 48
     * instead of d0.i_2.h(12f) with 54. Colors come from field j for the leading call and from
     * field m for the description and trailing call.
     */
    private fun buildUnsubscribeSection(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as x0.p_2
        val changed = (rawChanged as Number).toInt()
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16f)
            val spaceBetween = d0.i_2.g
            val centerVertically = j1.b_2.p
            val rowPolicy = d0.j1_2.b(spaceBetween, centerVertically, composer, 54)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = j1.a_2.c(rowModifier, composer)
            val nodeFactory = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
            val setLocals = i2.j_2.e
            x0.d_2.V(rowLocals, setLocals, composer)
            val setKeyHash = i2.j_2.g
            if (composer.O || composer.N() != rowKeyHash) {
                k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(rowMaterialized, setModifier, composer)
            // The only inner row here built from d0.i_2.a; its flag 48 differs from the 54 used by
            // the spam and blacklist inner rows.
            val innerRowPolicy = d0.j1_2.b(d0.i_2.a, centerVertically, composer, 48)
            val innerRowKeyHash = composer.P
            val innerRowLocals = composer.m()
            val innerRowMaterialized = j1.a_2.c(modifier, composer)
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(innerRowPolicy, setMeasurePolicy, composer)
            x0.d_2.V(innerRowLocals, setLocals, composer)
            if (composer.O || composer.N() != innerRowKeyHash) {
                k0.p0.t(innerRowKeyHash, composer, innerRowKeyHash, setKeyHash)
            }
            x0.d_2.V(innerRowMaterialized, setModifier, composer)
            val icon = k5.s_2.A()
            val localColorScheme = t0.d1_2.a
            // Field j is used only for this leading call.
            z2_2.b(icon, null, null, (composer.k(localColorScheme) as t0.b1_2).j, composer, 48, 4)
            val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = j1.a_2.c(modifier, composer)
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            x0.d_2.V(columnLocals, setLocals, composer)
            if (composer.O || composer.N() != columnKeyHash) {
                k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            x0.d_2.V(columnMaterialized, setModifier, composer)
            val title = a.a_2.U(R.string.settings_unsubscribe_lists, composer)
            val localTypography = h8_2.a
            c8_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(localTypography) as g8_2).h, composer, 0, 0,
                    65534)
            val description = a.a_2.U(R.string.settings_unsubscribe_lists_desc, composer)
            val descriptionStyle = (composer.k(localTypography) as g8_2).l
            // Field m scaled with 0.8f; the trailing call below uses m unscaled.
            c8_2.b(description, null, q1.u_2.c(0.8f, (composer.k(localColorScheme) as t0.b1_2).m), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, descriptionStyle, composer, 0, 0, 65530)
            composer.q(true)
            composer.q(true)
            // Trailing call shares R.string.action_open with the spam, blacklist and voice-command
            // cards.
            z2_2.b(dc.d_2.N(), a.a_2.U(R.string.action_open, composer), null, (composer.k(localColorScheme) as t0.b1_2).m, composer, 0, 4)
            composer.q(true)
        }
        return Unit
    }

    /**
     * One row with two children: a b6_2.a call sized with c_2.l(modifier, 24f), then a text built
     * from R.string.settings_loading_statistics. One b0() is matched by one q(true).
     */
    private fun buildLoadingStatistics(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as x0.p_2
        val changed = (rawChanged as Number).toInt()
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16f)
            // Uses d0.i_2.e, j1.b_2.o and flag 6, unlike the spaceBetween/centerVertically rows
            // with flag 54.
            val rowPolicy = d0.j1_2.b(d0.i_2.e, j1.b_2.o, composer, 6)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = j1.a_2.c(rowModifier, composer)
            val nodeFactory = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            // Setters are passed inline rather than held in locals; the order stays policy,
            // locals, key, modifier.
            x0.d_2.V(rowPolicy, i2.j_2.f, composer)
            x0.d_2.V(rowLocals, i2.j_2.e, composer)
            val setKeyHash = i2.j_2.g
            if (composer.O || composer.N() != rowKeyHash) {
                k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            x0.d_2.V(rowMaterialized, i2.j_2.d, composer)
            // Color from ma.a_2.N(composer), not from a t0.b1_2 field.
            val indicatorColor = ma.a_2.N(composer)
            // 2f, 0L, 0 and the flags 390 and 24 are passed to b6_2.a as given.
            b6_2.a(androidx.compose.foundation.layout.c_2.l(modifier, 24f), indicatorColor, 2f, 0L, 0, composer, 390, 24)
            // a2.a_2.B receives modifier, 12f, the composer and the resource id, and its result is
            // the first argument. The style is field k, used only here.
            c8_2.b(a2.a_2.B(modifier, 12f, composer, R.string.settings_loading_statistics, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).k, composer, 0, 0, 65534)
            // Pairs with this method's only b0(), after both children.
            composer.q(true)
        }
        return Unit
    }

    /**
     * Makes two calls without opening a node of its own, so there is no b0()/q(true) pair here.
     */
    private fun buildRefreshStatisticsButton(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as x0.p_2
        val changed = (rawChanged as Number).toInt()
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            // Fourth argument 0L and last flag 12, where the card calls pass a t0.b1_2 field and
            // 4. q0.a_2.k() also leads the replay tours card's trailing call.
            z2_2.b(q0.a_2.k(), null, null, 0L, composer, 48, 12)
            // Null style and last flag 131070, as in the plain label branches of invoke.
            c8_2.b(a2.a_2.B(j1.n.a, 8f, composer, R.string.settings_refresh_statistics, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
        return Unit
    }

    /**
     * Row holding a weighted column (title and description) followed by a trailing z2_2.b call.
     * The column, not the row, carries the LayoutWeightElement. Two b0() calls pair with two
     * q(true) calls.
     */
    private fun buildAnalyticsSection(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as x0.p_2
        val changed = (rawChanged as Number).toInt()
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            // weight is read only in the else arm of the clamp below.
            val weight = 1.0f
            val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16f)
            // Same arrangement, alignment and flag as the list cards' outer rows.
            val rowPolicy = d0.j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = j1.a_2.c(rowModifier, composer)
            val nodeFactory = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
            val setLocals = i2.j_2.e
            x0.d_2.V(rowLocals, setLocals, composer)
            val setKeyHash = i2.j_2.g
            if (composer.O || composer.N() != rowKeyHash) {
                k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(rowMaterialized, setModifier, composer)
            // Weighted column taking the remaining row width
            if (!(1.0f > 0.0)) {
                // With the literal 1.0f the guard is false, so neither this message nor the throw
                // is reached. If the literal became 0f or negative, k0.p0.k would build the
                // message and IllegalArgumentException would propagate out of invoke.
                val message = k0.p0.k("invalid weight ", "; must be greater than zero", 1.0f)
                throw IllegalArgumentException(message.toString())
            }
            // Weights above Float.MAX_VALUE are clamped to Float.MAX_VALUE, so 1.0f passes through
            // as weight. The second LayoutWeightElement argument, true, is its fill flag.
            val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            // The column is materialized from the weight element alone, not from the row's
            // modifier chain.
            val columnMaterialized = j1.a_2.c(weightElement, composer)
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            x0.d_2.V(columnLocals, setLocals, composer)
            if (composer.O || composer.N() != columnKeyHash) {
                k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            x0.d_2.V(columnMaterialized, setModifier, composer)
            // R.string.nav_analytics appears twice: here as the title and again as the trailing
            // call's second argument.
            val title = a.a_2.U(R.string.nav_analytics, composer)
            val localTypography = h8_2.a
            val titleStyle = (composer.k(localTypography) as g8_2).h
            val localColorScheme = t0.d1_2.a
            // Title color is field q. The description scales the same field with 0.7f, and the
            // trailing call uses it unscaled.
            c8_2.b(title, null, (composer.k(localColorScheme) as t0.b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0,
                    0, 65530)
            val description = a.a_2.U(R.string.settings_analytics_desc, composer)
            val descriptionStyle = (composer.k(localTypography) as g8_2).l
            c8_2.b(description, null, q1.u_2.c(0.7f, (composer.k(localColorScheme) as t0.b1_2).q), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, descriptionStyle, composer, 0, 0, 65530)
            // Pairs with the column's b0(), so the trailing call that follows is emitted after the
            // column within the row.
            composer.q(true)
            z2_2.b(s5.c_2.f0(), a.a_2.U(R.string.nav_analytics, composer), null, (composer.k(localColorScheme) as t0.b1_2).q, composer, 0, 4)
            // Pairs with the row's b0().
            composer.q(true)
        }
        return Unit
    }

    /**
     * Same structure, weight handling and colors as buildAnalyticsSection. Only the
     * R.string.settings_replay_tours ids and the trailing value q0.a_2.k() differ.
     */
    private fun buildReplayToursSection(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as x0.p_2
        val changed = (rawChanged as Number).toInt()
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val weight = 1.0f
            val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16f)
            val rowPolicy = d0.j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = j1.a_2.c(rowModifier, composer)
            val nodeFactory = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
            val setLocals = i2.j_2.e
            x0.d_2.V(rowLocals, setLocals, composer)
            val setKeyHash = i2.j_2.g
            if (composer.O || composer.N() != rowKeyHash) {
                k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(rowMaterialized, setModifier, composer)
            // Same constant guard as the analytics card: with 1.0f the throw is not reached.
            if (!(1.0f > 0.0)) {
                val message = k0.p0.k("invalid weight ", "; must be greater than zero", 1.0f)
                throw IllegalArgumentException(message.toString())
            }
            // Clamp leaves 1.0f unchanged; fill is true, as in the other weighted columns.
            val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = j1.a_2.c(weightElement, composer)
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            x0.d_2.V(columnLocals, setLocals, composer)
            if (composer.O || composer.N() != columnKeyHash) {
                k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            x0.d_2.V(columnMaterialized, setModifier, composer)
            val title = a.a_2.U(R.string.settings_replay_tours, composer)
            val localTypography = h8_2.a
            val titleStyle = (composer.k(localTypography) as g8_2).h
            val localColorScheme = t0.d1_2.a
            c8_2.b(title, null, (composer.k(localColorScheme) as t0.b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0,
                    0, 65530)
            val description = a.a_2.U(R.string.settings_replay_tours_desc, composer)
            val descriptionStyle = (composer.k(localTypography) as g8_2).l
            // Field q scaled with 0.7f, lower than the 0.8f of the list cards.
            c8_2.b(description, null, q1.u_2.c(0.7f, (composer.k(localColorScheme) as t0.b1_2).q), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, descriptionStyle, composer, 0, 0, 65530)
            composer.q(true)
            // Trailing call reuses R.string.settings_replay_tours as its second argument.
            z2_2.b(q0.a_2.k(), a.a_2.U(R.string.settings_replay_tours, composer), null, (composer.k(localColorScheme) as t0.b1_2).q, composer, 0, 4)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Inline branches handle the short bodies. Indices 18 to 20, 24 and 26 to 28 forward to
     * private helpers with all three arguments. The else branch takes 29 and any index outside 0
     * to 28.
     */
    override fun invoke(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        when (index) {
            0 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // padding feeds only a_2.l; the 10f spacing below is a separate literal.
                    val padding = 12f
                    val modifier = j1.n.a
                    // The only row in this file that skips the c_2.e(…, 1.0f) step and applies
                    // a_2.l directly to modifier.
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(modifier, padding)
                    val centerVertically = j1.b_2.p
                    // Row arrangement is d0.i_2.h(10f), with centerVertically and flag 54.
                    val rowPolicy = d0.j1_2.b(d0.i_2.h(10f), centerVertically, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = j1.a_2.c(rowModifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowPolicy, i2.j_2.f, composer)
                    x0.d_2.V(rowLocals, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != rowKeyHash) {
                        k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    x0.d_2.V(rowMaterialized, i2.j_2.d, composer)
                    // Third argument c_2.l(modifier, 18f), color ma.a_2.H(composer), flags 432 and
                    // 0, all passed as given.
                    z2_2.b(p6.h_2.T(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), ma.a_2.H(composer), composer,
                            432, 0)
                    val text = a.a_2.U(R.string.add_account_privacy_banner, composer)
                    val style = (composer.k(h8_2.a) as g8_2).l
                    // Field q scaled with 0.75f, between the 0.7f of the weighted cards and the
                    // 0.8f of the list cards.
                    c8_2.b(text, null, q1.u_2.c(0.75f, (composer.k(t0.d1_2.a) as t0.b1_2).q), 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                    // Pairs with this branch's single b0().
                    composer.q(true)
                }
                return Unit
            }

            1 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Indices 1, 2, 3, 4 and 6 share this exact call shape: style field l,
                    // a_2.l(j1.n.a, 12f) as the second argument, and flags 48 and 65532. Only the
                    // R.string id differs.
                    val text = a.a_2.U(R.string.settings_yahoo_app_password_note, composer)
                    val style = (composer.k(h8_2.a) as g8_2).l
                    c8_2.b(text, androidx.compose.foundation.layout.a_2.l(j1.n.a, 12f), 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532)
                }
                return Unit
            }

            2 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val text = a.a_2.U(R.string.settings_protonmail_bridge_note, composer)
                    val style = (composer.k(h8_2.a) as g8_2).l
                    c8_2.b(text, androidx.compose.foundation.layout.a_2.l(j1.n.a, 12f), 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532)
                }
                return Unit
            }

            3 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val text = a.a_2.U(R.string.add_account_autodiscover_desc, composer)
                    val style = (composer.k(h8_2.a) as g8_2).l
                    c8_2.b(text, androidx.compose.foundation.layout.a_2.l(j1.n.a, 12f), 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532)
                }
                return Unit
            }

            4 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val text = a.a_2.U(R.string.add_account_autodiscover_note, composer)
                    val style = (composer.k(h8_2.a) as g8_2).l
                    c8_2.b(text, androidx.compose.foundation.layout.a_2.l(j1.n.a, 12f), 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532)
                }
                return Unit
            }

            5 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Plain label with null modifier, null style and flag 131070. Indices 7, 8, 10
                    // to 14, 21 to 23, 25 and the else branch use the same call with another id.
                    c8_2.b(a.a_2.U(R.string.settings_add_account, composer), null, 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            6 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val text = a.a_2.U(R.string.add_account_gmail_desc, composer)
                    val style = (composer.k(h8_2.a) as g8_2).l
                    c8_2.b(text, androidx.compose.foundation.layout.a_2.l(j1.n.a, 12f), 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532)
                }
                return Unit
            }

            7 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.add_account_sign_in_google, composer), null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            8 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.dialog_connect, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            9 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Column branch: padding goes through a_2.l without a c_2.e step, and one b0()
                    // pairs with one q(true).
                    val padding = 12f
                    val modifier = j1.n.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.l(modifier, padding)
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = j1.a_2.c(columnModifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(columnLocals, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != columnKeyHash) {
                        k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    x0.d_2.V(columnMaterialized, i2.j_2.d, composer)
                    val title = a.a_2.U(R.string.exchange_common_urls, composer)
                    val localTypography = h8_2.a
                    // Title style is field n, used only here. Its color comes from
                    // ma.a_2.H(composer), as in index 0 and index 17.
                    val titleStyle = (composer.k(localTypography) as g8_2).n
                    c8_2.b(title, null, ma.a_2.H(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                            0, 0, 65530)
                    // d0.b_2.a with c_2.g(modifier, 4f) sits between the title and the first
                    // literal line.
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, 4f), composer)
                    // The three bullet lines are literal strings passed directly, not looked up
                    // through a.a_2.U, so they stay the same for every resource configuration.
                    // Each uses style field l and flag 6 instead of 0.
                    c8_2.b("• Office 365: https://outlook.office365.com/EWS/Exchange.asmx", null, 0L, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(localTypography) as g8_2).l, composer, 6, 0, 65534)
                    c8_2.b("• AWS WorkMail: https://ews.mail.us-west-2.awsapps.com/EWS/Exchange.asmx", null,
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(localTypography) as g8_2).l, composer,
                            6, 0, 65534)
                    c8_2.b("• On-Premise: https://mail.yourcompany.com/EWS/Exchange.asmx", null, 0L, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(localTypography) as g8_2).l, composer, 6, 0, 65534)
                    // Closes the column after the three literal lines; one b0() pairs with this
                    // single q(true).
                    composer.q(true)
                }
                return Unit
            }

            10 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            11 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.dialog_continue, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            12 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Uses R.string.action_cancel, the same id as indices 10, 14 and 23.
                    c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            13 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Only branch using R.string.dialog_restore.
                    c8_2.b(a.a_2.U(R.string.dialog_restore, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            14 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Uses R.string.action_cancel, the same id as indices 10, 12 and 23.
                    c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            15 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Same row-plus-weighted-column layout as buildAnalyticsSection, built inline.
                    val modifier = j1.n.a
                    val weight = 1.0f
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier,
                            1.0f), 16f)
                    val rowPolicy = d0.j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = j1.a_2.c(rowModifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = i2.j_2.f
                    x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(rowLocals, setLocals, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != rowKeyHash) {
                        k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(rowMaterialized, setModifier, composer)
                    // Constant guard: with 1.0f the throw is not reached.
                    if (!(1.0f > 0.0)) {
                        val message = k0.p0.k("invalid weight ", "; must be greater than zero", 1.0f)
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE
                            else weight, true)
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = j1.a_2.c(weightElement, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(columnLocals, setLocals, composer)
                    if (composer.O || composer.N() != columnKeyHash) {
                        k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    x0.d_2.V(columnMaterialized, setModifier, composer)
                    val title = a.a_2.U(R.string.settings_voice_command_list, composer)
                    val localTypography = h8_2.a
                    // Title style is field j of g8_2, unlike the h used by the other weighted
                    // titles.
                    c8_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.k(localTypography) as g8_2).j, composer, 0, 0, 65534)
                    // Description comes from x0.m_2.c with modifier, 4f and the resource id, not
                    // from a.a_2.U.
                    val description = x0.m_2.c(modifier, 4f, composer, R.string.settings_voice_command_list_desc, composer)
                    val descriptionStyle = (composer.k(localTypography) as g8_2).l
                    val localColorScheme = t0.d1_2.a
                    // Field s colors the description unscaled and the trailing call below.
                    c8_2.b(description, null, (composer.k(localColorScheme) as t0.b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, descriptionStyle, composer, 0, 0, 65530)
                    // Pairs with the column's b0(); the trailing call then follows the column
                    // inside the row.
                    composer.q(true)
                    // Trailing call shares R.string.action_open with the three list cards.
                    z2_2.b(dc.d_2.N(), a.a_2.U(R.string.action_open, composer), null, (composer.k(localColorScheme) as t0.b1_2).s, composer, 0, 4)
                    composer.q(true)
                }
                return Unit
            }

            16 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // c_2.e with 1.0f, then a_2.l with 12f rather than the 16f used by the card
                    // rows.
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(j1.n.a,
                            1.0f), 12f)
                    // Row arrangement is d0.i_2.h(8f), with alignment j1.b_2.p and flag 54.
                    val rowPolicy = d0.j1_2.b(d0.i_2.h(8f), j1.b_2.p, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = j1.a_2.c(rowModifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowPolicy, i2.j_2.f, composer)
                    x0.d_2.V(rowLocals, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != rowKeyHash) {
                        k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    x0.d_2.V(rowMaterialized, i2.j_2.d, composer)
                    val icon = s5.c_2.f0()
                    // Second argument for the z2_2.b call below, taken from
                    // R.string.content_desc_warning.
                    val contentDescription = a.a_2.U(R.string.content_desc_warning, composer)
                    val localColorScheme = t0.d1_2.a
                    z2_2.b(icon, contentDescription, null, (composer.k(localColorScheme) as t0.b1_2).z, composer, 0, 4)
                    // a2.a_2.h receives the literal warning-sign prefix and the looked-up text,
                    // and its result is passed to c8_2.b.
                    val text = a2.a_2.h("⚠️ ", a.a_2.U(R.string.settings_streaming_warning, composer))
                    val style = (composer.k(h8_2.a) as g8_2).l
                    // Text and leading call both use field z, the same field the blacklist card
                    // uses for its description.
                    c8_2.b(text, null, (composer.k(localColorScheme) as t0.b1_2).z, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, style, composer, 0, 0, 65530)
                    // Pairs with this branch's single b0().
                    composer.q(true)
                }
                return Unit
            }

            17 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Same row-plus-weighted-column layout as index 15, with a different title
                    // style and trailing call.
                    val modifier = j1.n.a
                    val weight = 1.0f
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(modifier,
                            1.0f), 16f)
                    val rowPolicy = d0.j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = j1.a_2.c(rowModifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = i2.j_2.f
                    x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(rowLocals, setLocals, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != rowKeyHash) {
                        k0.p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(rowMaterialized, setModifier, composer)
                    // Constant guard: with 1.0f the throw is not reached.
                    if (!(1.0f > 0.0)) {
                        val message = k0.p0.k("invalid weight ", "; must be greater than zero", 1.0f)
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE
                            else weight, true)
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = j1.a_2.c(weightElement, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(columnLocals, setLocals, composer)
                    if (composer.O || composer.N() != columnKeyHash) {
                        k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    x0.d_2.V(columnMaterialized, setModifier, composer)
                    val title = a.a_2.U(R.string.settings_configure_rules, composer)
                    val localTypography = h8_2.a
                    // Title style is field i of g8_2.
                    val titleStyle = (composer.k(localTypography) as g8_2).i
                    // Sixth argument w2.k_2.k with flags 196608 and 65502, which differ from every
                    // other title call here.
                    c8_2.b(title, null, 0L, 0L, null, w2.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                            196608, 0, 65502)
                    val description = a.a_2.U(R.string.settings_configure_rules_desc, composer)
                    val descriptionStyle = (composer.k(localTypography) as g8_2).l
                    // Field s read through t0.d1_2.a directly, without a local.
                    c8_2.b(description, null, (composer.k(t0.d1_2.a) as t0.b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, descriptionStyle, composer, 0, 0, 65530)
                    composer.q(true)
                    // Trailing value q0.f_2.m() with R.string.settings_email_rules, colored by
                    // ma.a_2.H(composer) rather than a t0.b1_2 field.
                    z2_2.b(q0.f_2.m(), a.a_2.U(R.string.settings_email_rules, composer), null, ma.a_2.H(composer), composer, 0, 4)
                    // Pairs with the row's b0() after the trailing call.
                    composer.q(true)
                }
                return Unit
            }

            // Indices 18 to 20 forward all three arguments unchanged and return the helper's Unit.
            18 -> return buildSpamSection(scope, rawComposer, rawChanged)
            19 -> return buildBlacklistSection(scope, rawComposer, rawChanged)
            20 -> return buildUnsubscribeSection(scope, rawComposer, rawChanged)
            21 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Plain label for R.string.settings_delete_model_btn.
                    c8_2.b(a.a_2.U(R.string.settings_delete_model_btn, composer), null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            22 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.settings_lock_now, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            23 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Uses R.string.action_cancel, the same id as indices 10, 12 and 14.
                    c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            // Forwards to the single-row loading layout.
            24 -> return buildLoadingStatistics(scope, rawComposer, rawChanged)
            25 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Plain label for R.string.settings_retry.
                    c8_2.b(a.a_2.U(R.string.settings_retry, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return Unit
            }

            // Forwards to the helper that opens no node.
            26 -> return buildRefreshStatisticsButton(scope, rawComposer, rawChanged)
            // Both indices 27 and 28 forward to helpers with identical layout code.
            27 -> return buildAnalyticsSection(scope, rawComposer, rawChanged)
            28 -> return buildReplayToursSection(scope, rawComposer, rawChanged)
            else -> {
                // Reached for index 29 and for any index not matched above, such as 30 or -1. All
                // of them use R.string.settings_sign_out.
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    c8_2.b(a.a_2.U(R.string.settings_sign_out, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                // Every branch of invoke returns Unit, including this fallback.
                return Unit
            }
        }
    }
}
