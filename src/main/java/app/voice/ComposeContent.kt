/*
 * Renders one of twenty content blocks from a single two-argument function object. invoke casts
 * its first argument to x0.p_2 and its second to Number, then picks a block by kind: 0 to 18 each
 * have a branch, and every other value falls into the selection-title branch. Each block casts the
 * captured firstArg and secondArg to the types it needs, and kinds 14 to 18 are routed to private
 * helpers. Every block follows one skeleton: an early exit through composer.R() when the changed
 * flags and composer.E() allow it, and callbacks taken from composer.N() that are rebuilt and
 * passed to composer.h0 only when needed. Layout nodes are opened with b0() and closed with
 * q(true). On every path, each X(key) and b0() call is matched by a later q(false) or q(true).
 */
package app.voice

import app.accounts.AccountOption
import app.accounts.InputAction
import app.actions.ActionComposables
import app.actions.LauncherAction
import app.actions.SelectionAction
import app.analytics.AccountSummary
import app.analytics.AnalyticsComposables
import app.analytics.AvatarColors
import app.analytics.BackNavigation
import app.browser.BrowserActions
import app.browser.BrowserComposables
import app.dialogs.DialogTextContent
import app.filter.FilterStats
import app.common.AppIcons
import app.inbox.DrawerAction
import app.inbox.InboxComposables
import app.inbox.MailFilter
import app.screens.TextStateSetter
import app.screens.TopBarActions
import app.spam.ScreenState
import app.spam.SpamComposables
import app.spam.SpamListComposables
import app.spam.SpamManageComposables
import app.testing.TestTags
import app.theme.ThemeGradients
import app.tone.ToggleAction
import app.tone.Tone
import app.tone.ToneComposables
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.models.BrowserState
import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel
import com.ixrovio.raiemail.ui.browser.BrowserViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import d0.j1_2
import d0.m1_2
import java.util.Locale
import t0.b1_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.k3_2
import t0.p5_2
import t0.u2_2
import t0.y1_2
import t0.z2_2
import x0.d2_2

/**
 * Composable content blocks, selected by [kind]; each one receives the composer and the
 * changed flags and renders with the captured [firstArg] and [secondArg].
 */
class ComposeContent(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : (Any?, Any?) -> Unit {

    /**
     * Secondary constructor for kinds whose secondArg is a String. text is listed first but is
     * stored in secondArg, while firstArg keeps its slot. Kinds 0, 10 and 17 cast secondArg to
     * String and kind 11 casts it to String?. For example, ComposeContent("Inbox", 10, accounts)
     * gives the title "Inbox" with accounts as the list.
     */
    constructor(text: String, kind: Int, firstArg: Any?) : this(kind, firstArg, text)

    /**
     * Kind 14 renders a single button whose click runs an InputAction built from firstArg (the
     * onSubmit callback) and secondArg (the text state). The action is taken from composer.N() and
     * is only replaced, then passed to h0, when composer.f(onSubmit) reports true or N() returns
     * the x0.l_2.a sentinel.
     */
    private fun renderSearchClear(p1: Any?, p2: Any?) {
        val composer = p1 as x0.p_2
        val changed = (p2 as Number).toInt()
        val textState = secondArg as x0.t0_2
        val onSubmit = firstArg as (Any?) -> Unit
        // Only R() runs when the low two bits of changed equal 2 and E() is true. For example,
        // changed = 6 gives 6 and 3 = 2, so E() is consulted. changed = 1 gives 1, so the button
        // is always rendered. Every block in this class uses the same test.
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            // The group opened with this fixed key is closed by the q(false) right after the
            // action lookup, before the button itself is emitted.
            composer.X(-666580743)
            val callbackChanged = composer.f(onSubmit)
            var submitAction = composer.N()
            if (callbackChanged || submitAction === x0.l_2.a) {
                submitAction = InputAction(onSubmit, textState, 1)
                composer.h0(submitAction)
            }
            // Both a freshly built action and a reused one pass through this cast, so whatever N()
            // returned must itself be a () -> Unit.
            val onClick = submitAction as () -> Unit
            composer.q(false)
            // Button is enabled only while the text is not empty
            a.a_2.n(
                onClick, null, (textState.value as String).length > 0, null, null, null,
                SpamComposables.buttonContent, composer, 805306368, 506
            )
        }
    }

    /**
     * Kind 15 builds a top bar with t0.t.b. It uses the fixed SpamListComposables.title, a
     * NavigationIconContent(25, ...) that wraps firstArg as the navigation callback, and a
     * TopBarActions(5) over secondArg cast to SpamListViewModel. Each wrapped lambda goes through
     * f1.b_2.c with its own constant key.
     */
    private fun renderSpamList(p1: Any?, p2: Any?) {
        val composer = p1 as x0.p_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            t0.t.b(
                SpamListComposables.title, null,
                f1.b_2.c(-1374877655, NavigationIconContent(25, firstArg as () -> Unit), composer),
                f1.b_2.c(989796050, TopBarActions(secondArg as SpamListViewModel, 5), composer),
                0.0f, null, ma.a_2.Q(composer), composer, 3462, 178
            )
        }
    }

    /**
     * Kind 16 has the same top-bar shape as kind 15, with NavigationIconContent tag 26,
     * TopBarActions tag 6 and secondArg cast to SpamManageViewModel. The two kinds differ only in
     * these values and in the keys passed to f1.b_2.c.
     */
    private fun renderSpamManage(p1: Any?, p2: Any?) {
        val composer = p1 as x0.p_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            t0.t.b(
                SpamManageComposables.title, null,
                f1.b_2.c(-1376378142, NavigationIconContent(26, firstArg as () -> Unit), composer),
                f1.b_2.c(-1063072053, TopBarActions(secondArg as SpamManageViewModel, 6), composer),
                0.0f, null, ma.a_2.Q(composer), composer, 3462, 178
            )
        }
    }

    /**
     * Kind 17 renders a row holding a round colored avatar, followed by a column with the
     * account's display name and email. firstArg must be an AccountSummary and secondArg the
     * selected email String.
     */
    private fun renderAccountRow(p1: Any?, p2: Any?) {
        val composer = p1 as x0.p_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val verticalAlignment = j1.b_2.p
            val arrangement = d0.i_2.h(12f)
            val account = firstArg as AccountSummary
            val selectedEmail = secondArg as String
            // Sets up the row in the order shared by every node in this class. The policy, the key
            // from composer.P, the locals from m() and the materialized modifier are all obtained
            // before b0() opens the node.
            val rowPolicy = j1_2.b(arrangement, verticalAlignment, composer, 54)
            val rowKey = composer.P
            val rowLocals = composer.m()
            val modifierCompanion = j1.n.a
            val rowModifier = j1.a_2.c(modifierCompanion, composer)
            val nodeFactory = i2.j_2.b
            composer.b0()
            // When composer.O is true, the node factory goes to l(); otherwise k0() is called. The
            // setter steps that follow run on both paths, in the order f, e, g, d.
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
            val setLocals = i2.j_2.e
            x0.d_2.V(rowLocals, setLocals, composer)
            val setCompositeKey = i2.j_2.g
            // k0.p0.t runs only for a new node (O true) or when N() differs from rowKey. An
            // unchanged key on an existing node skips this step.
            if (composer.O || composer.N() != rowKey) {
                k0.p0.t(rowKey, composer, rowKey, setCompositeKey)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(rowModifier, setModifier, composer)
            // Round avatar filled with the account's color
            d0.o_2.a(
                androidx.compose.foundation.a_2.a(
                    ma.a_2.r(androidx.compose.foundation.layout.c_2.l(modifierCompanion, 24f), j0.e_2.a),
                    AvatarColors.brushFor(account.colorIndex, composer), null, 6
                ),
                composer, 0
            )
            // The column reuses the nodeFactory and setter values read for the row. It is emitted
            // while the row node is still open, so it becomes the row's second child after the
            // avatar.
            val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
            val columnKey = composer.P
            val columnLocals = composer.m()
            val columnModifier = j1.a_2.c(modifierCompanion, composer)
            composer.b0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            x0.d_2.V(columnLocals, setLocals, composer)
            if (composer.O || composer.N() != columnKey) {
                k0.p0.t(columnKey, composer, columnKey, setCompositeKey)
            }
            x0.d_2.V(columnModifier, setModifier, composer)
            c8_2.b(
                account.displayName, null, 0L, 0L, null,
                if (account.email == selectedEmail) w2.k_2.l else w2.k_2.i,
                null, 0L, null, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120798
            )
            val email = account.email
            // The email line uses the typography's l style and the color scheme's s color. The
            // subtitles of kinds 5 and 6 use the same pair.
            val bodySmall = (composer.k(h8_2.a) as g8_2).l
            c8_2.b(
                email, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 2,
                false, 1, 0, bodySmall, composer, 0, 3120, 55290
            )
            // The first q(true) closes the column and the second closes the row, matching the two
            // b0() calls in reverse order.
            composer.q(true)
            composer.q(true)
        }
    }

    /**
     * Kind 18 renders a top bar like kinds 15 and 16. Here the navigation slot uses
     * BackNavigation(0, firstArg) and the actions slot uses TopBarActions(9) over an
     * AnalyticsViewModel cast from secondArg.
     */
    private fun renderAnalytics(p1: Any?, p2: Any?) {
        val composer = p1 as x0.p_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            t0.t.b(
                AnalyticsComposables.title, null,
                f1.b_2.c(-1589898997, BackNavigation(0, firstArg as () -> Unit), composer),
                f1.b_2.c(868524852, TopBarActions(secondArg as AnalyticsViewModel, 9), composer),
                0.0f, null, ma.a_2.Q(composer), composer, 3462, 178
            )
        }
    }

    /**
     * Entry point. p1 and p2 are cast inside each branch, so any kind fails at the cast if p1 is
     * not an x0.p_2 or p2 is not a Number. The captured args must also match the kind: any kind
     * outside 0 to 18 casts both to d2_2.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // This is the sentinel that N() returns when nothing is held yet. Every action below
        // compares against it with === so that one is built on the first pass.
        val empty = x0.l_2.a
        val modifierCompanion = j1.n.a
        when (kind) {
            // Kind 0 renders a column whose modifier is built from firstArg (a y.l1_2) and the
            // value 16f. It shows secondArg as text in the typography's k style.
            0 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    // firstArg is first combined with modifierCompanion by q0.f_2.x, and only then
                    // is 16f applied through a_2.l.
                    val modifier = androidx.compose.foundation.layout.a_2.l(
                        q0.f_2.x(modifierCompanion, firstArg as y.l1_2), 16f
                    )
                    val text = secondArg as String
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(modifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKey = i2.j_2.g
                    if (composer.O || composer.N() != compositeKey) {
                        k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    c8_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(h8_2.a) as g8_2).k, composer, 0, 0, 65534
                    )
                    // Closes the column node opened by b0() above. No group was opened inside it,
                    // so this is the only closing call.
                    composer.q(true)
                }
            }
            // Kind 1 renders a column of buttons spaced 8f apart, for a BrowserViewModel
            // (firstArg) and its browser state (secondArg). The primary button is always shown.
            // The overlay toggle is shown only when a snapshot exists.
            1 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val arrangement = d0.i_2.h(8f)
                    val model = firstArg as BrowserViewModel
                    // browserState is typed as d2_2 but cast from x0.t0_2. All three reads of its
                    // value below cast it to BrowserState on each read.
                    val browserState: d2_2 = secondArg as x0.t0_2
                    val columnPolicy = d0.s_2.a(arrangement, j1.b_2.r, composer, 6)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(modifierCompanion, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKey = i2.j_2.g
                    if (composer.O || composer.N() != compositeKey) {
                        k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    composer.X(-1608112789)
                    // h(model) decides whether the BrowserActions(model, 0) taken from N() must be
                    // replaced. When a different model arrives, a new action bound to it is stored
                    // with h0.
                    val modelChanged = composer.h(model)
                    var primaryAction = composer.N()
                    if (modelChanged || primaryAction === empty) {
                        primaryAction = BrowserActions(model, 0)
                        composer.h0(primaryAction)
                    }
                    val onPrimaryClick = primaryAction as () -> Unit
                    composer.q(false)
                    val colorScheme = t0.d1_2.a
                    // The primary button takes its container and content colors from the color
                    // scheme's h and i entries, read through composer.k on each pass.
                    u2_2.a(
                        onPrimaryClick, null, null, (composer.k(colorScheme) as b1_2).h,
                        (composer.k(colorScheme) as b1_2).i, null, BrowserComposables.primaryIcon, composer, 12582912
                    )
                    // This outer group wraps the optional overlay button and is closed after the
                    // if. The group is therefore emitted whether or not the button is drawn.
                    composer.X(-1608099310)
                    // The overlay button is only shown once a snapshot exists
                    if ((browserState.value as BrowserState).currentSnapshot != null) {
                        composer.X(-1608096212)
                        // BrowserActions(model, 1) has its own slot inside its own keyed group. It
                        // is checked against model again, independently of the primary action.
                        val modelChangedAgain = composer.h(model)
                        var overlayAction = composer.N()
                        if (modelChangedAgain || overlayAction === empty) {
                            overlayAction = BrowserActions(model, 1)
                            composer.h0(overlayAction)
                        }
                        val onOverlayClick = overlayAction as () -> Unit
                        composer.q(false)
                        val containerColor: Long
                        // showOverlay is read once per color. True gives container
                        // ma.a_2.H(composer) and content color b. False gives the scheme's r and s
                        // entries. Each outcome opens a differently keyed group closed by
                        // q(false).
                        if ((browserState.value as BrowserState).showOverlay) {
                            composer.X(-1608092070)
                            containerColor = ma.a_2.H(composer)
                            composer.q(false)
                        } else {
                            composer.X(-1608089027)
                            containerColor = (composer.k(colorScheme) as b1_2).r
                            composer.q(false)
                        }
                        val contentColor: Long
                        if ((browserState.value as BrowserState).showOverlay) {
                            composer.X(-1608084584)
                            contentColor = (composer.k(colorScheme) as b1_2).b
                            composer.q(false)
                        } else {
                            composer.X(-1608081601)
                            contentColor = (composer.k(colorScheme) as b1_2).s
                            composer.q(false)
                        }
                        u2_2.a(
                            onOverlayClick, null, null, containerColor, contentColor, null,
                            BrowserComposables.overlayIcon, composer, 12582912
                        )
                    }
                    // Closes the outer overlay group. The q(true) after it closes the column node.
                    composer.q(false)
                    composer.q(true)
                }
            }
            // Kind 2 shows the pick icon only while the text in secondArg is empty. With any text,
            // nothing is emitted and no group is opened. firstArg must be an h.k_2, which
            // LauncherAction wraps.
            2 -> {
                val composer = p1 as x0.p_2
                val changed = (p2 as Number).toInt()
                val launcher = firstArg as h.k_2
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else if (((secondArg as x0.t0_2).value as String).length == 0) {
                    composer.X(1282612484)
                    // LauncherAction(launcher, 0) is rebuilt only when h(launcher) is true or N()
                    // gives the sentinel. Otherwise the earlier action is passed to k3_2.i again.
                    val launcherChanged = composer.h(launcher)
                    var launchAction = composer.N()
                    if (launcherChanged || launchAction === empty) {
                        launchAction = LauncherAction(launcher, 0)
                        composer.h0(launchAction)
                    }
                    val onClick = launchAction as () -> Unit
                    composer.q(false)
                    k3_2.i(onClick, null, false, null, ActionComposables.pickIcon, composer, 196608, 30)
                }
            }
            // Kind 3 hands the work to firstArg as a three-argument function, passing secondArg
            // cast to m1_2, the composer and 0.
            3 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    (firstArg as Function3<Any?, Any?, Any?, Any?>).invoke(secondArg as m1_2, composer, 0)
                }
            }
            // Kind 4 first invokes firstArg with the composer and 0, then renders secondArg
            // through DialogTextContent(..., 1). The text style passed to c8_2.a is derived from
            // the typography's m style with w2.k_2.k set, so firstArg's content always comes
            // before this text.
            4 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    (firstArg as f1.a_2).invoke(composer, 0)
                    c8_2.a(
                        r2.k0_2.b(
                            (composer.k(h8_2.a) as g8_2).m, 0L, 0L, w2.k_2.k, null, 0L, 0L, null, 16777211
                        ),
                        f1.b_2.c(566978761, DialogTextContent(secondArg as f1.a_2, 1), composer),
                        composer, 48
                    )
                }
            }
            // Kind 5 renders a column with an AccountOption's display name and a subtitle. The
            // subtitle is produced by a2.a_2.D from the email, a bullet separator and
            // provider.label. The selection comes from secondArg as a state holding an
            // AccountOption or null.
            5 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val account = firstArg as AccountOption
                    val selectedState = secondArg as d2_2
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(modifierCompanion, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKey = i2.j_2.g
                    if (composer.O || composer.N() != compositeKey) {
                        k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    val displayName = account.displayName
                    val typography = h8_2.a
                    val titleStyle = (composer.k(typography) as g8_2).k
                    // Selection is matched by id, not by object identity, so a different instance
                    // with the same id still takes w2.k_2.l. With no selection the left side is
                    // null, so the row takes w2.k_2.i unless account.id is itself null.
                    val selected = selectedState.value as AccountOption?
                    c8_2.b(
                        displayName, null, 0L, 0L, null,
                        if (selected?.id == account.id) w2.k_2.l else w2.k_2.i,
                        null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65502
                    )
                    // The provider's label goes into the subtitle here, whereas kind 6 passes
                    // entity.provider directly.
                    val subtitle = a2.a_2.D(account.email, " \u2022 ", account.provider.label)
                    val subtitleStyle = (composer.k(typography) as g8_2).l
                    c8_2.b(
                        subtitle, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 65530
                    )
                    composer.q(true)
                }
            }
            // Kind 6 renders the same column as kind 5 but for an EmailAccountEntity. The
            // selection in secondArg is a plain nullable entity rather than a state, so it is the
            // value captured when this instance was built.
            6 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val entity = firstArg as EmailAccountEntity
                    val selectedEntity = secondArg as EmailAccountEntity?
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(modifierCompanion, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKey = i2.j_2.g
                    if (composer.O || composer.N() != compositeKey) {
                        k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    // The same id rule as kind 5 applies here: a null selectedEntity gives null
                    // for ?.id, and the name takes w2.k_2.i.
                    val displayName = entity.displayName
                    val typography = h8_2.a
                    val titleStyle = (composer.k(typography) as g8_2).k
                    c8_2.b(
                        displayName, null, 0L, 0L, null,
                        if (selectedEntity?.id == entity.id) w2.k_2.l else w2.k_2.i,
                        null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65502
                    )
                    val subtitle = a2.a_2.D(entity.email, " \u2022 ", entity.provider)
                    val subtitleStyle = (composer.k(typography) as g8_2).l
                    c8_2.b(
                        subtitle, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 65530
                    )
                    composer.q(true)
                }
            }
            // Kind 7 renders a column holding a row (filter icon and count summary) and, below it,
            // a load-all label wired to a ToggleAction over secondArg. firstArg supplies the
            // FilterStats counts.
            7 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    // modifierBase is the same object as modifierCompanion. 12f is applied to it
                    // for the column only, while the row, icon and label start from the bare base.
                    val modifierBase = j1.n.a
                    val modifier = androidx.compose.foundation.layout.a_2.l(modifierBase, 12f)
                    val stats = firstArg as FilterStats
                    val showAllState = secondArg as x0.t0_2
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = j1.a_2.c(modifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = i2.j_2.f
                    x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(columnLocals, setLocals, composer)
                    val setCompositeKey = i2.j_2.g
                    if (composer.O || composer.N() != columnKey) {
                        k0.p0.t(columnKey, composer, columnKey, setCompositeKey)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(columnModifier, setModifier, composer)
                    val verticalAlignment = j1.b_2.p
                    // The row is emitted inside the open column and reuses the column's
                    // nodeFactory and setter values.
                    val rowPolicy = j1_2.b(d0.i_2.a, verticalAlignment, composer, 48)
                    val rowKey = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = j1.a_2.c(modifierBase, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(rowLocals, setLocals, composer)
                    if (composer.O || composer.N() != rowKey) {
                        k0.p0.t(rowKey, composer, rowKey, setCompositeKey)
                    }
                    x0.d_2.V(rowModifier, setModifier, composer)
                    // The icon from ma.a_2.B() is tinted with ma.a_2.H(composer). The load-all
                    // label below uses the same accent.
                    val filterIcon = ma.a_2.B()
                    val filteredLabel = a.a_2.U(R.string.email_filtered, composer)
                    val accentColor = ma.a_2.H(composer)
                    z2_2.b(
                        filterIcon, filteredLabel, androidx.compose.foundation.layout.c_2.l(modifierBase, 16f),
                        accentColor, composer, 384, 0
                    )
                    // String.format uses the default locale and fills the pattern's first argument
                    // with filteredCount and the second with totalCount. For example, 3 and 10 are
                    // inserted in that order. A pattern that asked for a third argument would
                    // throw MissingFormatArgumentException. The pattern comes from a2.a_2.B for
                    // R.string.email_ai_filtered.
                    val summary = String.format(
                        a2.a_2.B(modifierBase, 6f, composer, R.string.email_ai_filtered, composer),
                        stats.filteredCount, stats.totalCount
                    )
                    val typography = h8_2.a
                    val summaryStyle = (composer.k(typography) as g8_2).l
                    c8_2.b(
                        summary, null, (composer.k(t0.d1_2.a) as b1_2).i, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, summaryStyle, composer, 0, 0, 65530
                    )
                    // Closes the row. The load-all label below sits directly in the column.
                    composer.q(true)
                    val loadAllLabel = x0.m_2.c(modifierBase, 8f, composer, R.string.email_load_all_elements, composer)
                    val loadAllStyle = (composer.k(typography) as g8_2).l
                    val loadAllColor = ma.a_2.H(composer)
                    composer.X(1445894471)
                    // There is no input-change check here: the ToggleAction is built only when N()
                    // returns the sentinel. It therefore stays bound to the showAllState seen on
                    // the first pass.
                    var loadAllAction = composer.N()
                    if (loadAllAction === empty) {
                        loadAllAction = ToggleAction(showAllState, 6)
                        composer.h0(loadAllAction)
                    }
                    val onLoadAll = loadAllAction as () -> Unit
                    composer.q(false)
                    // The action is carried by the modifier that wraps onLoadAll and is given to
                    // the text itself, so no separate button node is emitted for it.
                    c8_2.b(
                        loadAllLabel,
                        androidx.compose.foundation.a_2.e(modifierBase, false, null, null, onLoadAll, 7),
                        loadAllColor, 0L, null, null, null, 0L, c3.j_2.c, null, 0L, 0, false, 0, 0, loadAllStyle,
                        composer, 100663296, 0, 65272
                    )
                    // Closes the column opened at the start of this kind.
                    composer.q(true)
                }
            }
            // Kind 8 renders a box holding a scrollable column of tone choices, with an animated
            // scroll hint placed over it. firstArg is the context text state, and secondArg is the
            // callback that each SelectionAction receives.
            8 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val scrollState = q0.f_2.s(composer)
                    composer.X(920157498)
                    var scrollHintState = composer.N()
                    // The hint state is derived once from scrollState through x0.d_2.E and then
                    // reused. No key is compared, so it stays tied to the scrollState of the first
                    // pass.
                    if (scrollHintState === empty) {
                        scrollHintState = x0.d_2.E(androidx.activity.f_2(scrollState, 3))
                        composer.h0(scrollHintState)
                    }
                    val showScrollHint = scrollHintState as d2_2
                    composer.q(false)
                    val boxModifier = androidx.compose.foundation.layout.c_2.i(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), 0.0f, 500f, 1
                    )
                    val contextState = firstArg as x0.t0_2
                    val onToneSelected = secondArg as Function2<Any?, Any?, Any?>
                    val boxPolicy = d0.o_2.e(j1.b_2.f, false)
                    val boxKey = composer.P
                    val boxLocals = composer.m()
                    val materializedBox = j1.a_2.c(boxModifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = i2.j_2.f
                    x0.d_2.V(boxPolicy, setMeasurePolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(boxLocals, setLocals, composer)
                    val setCompositeKey = i2.j_2.g
                    if (composer.O || composer.N() != boxKey) {
                        k0.p0.t(boxKey, composer, boxKey, setCompositeKey)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(materializedBox, setModifier, composer)
                    // The column's modifier takes the same scrollState object that the hint state
                    // was derived from.
                    val columnModifier = q0.f_2.x(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), scrollState
                    )
                    // The column is spaced 12f apart and is emitted inside the open box.
                    val columnPolicy = d0.s_2.a(d0.i_2.h(12f), j1.b_2.r, composer, 6)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val materializedColumn = j1.a_2.c(columnModifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(columnLocals, setLocals, composer)
                    if (composer.O || composer.N() != columnKey) {
                        k0.p0.t(columnKey, composer, columnKey, setCompositeKey)
                    }
                    x0.d_2.V(materializedColumn, setModifier, composer)
                    val prompt = a.a_2.U(R.string.tone_choose_prompt, composer)
                    val typography = h8_2.a
                    c8_2.b(
                        prompt, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(typography) as g8_2).k, composer, 0, 0, 65534
                    )
                    val fieldColors = ma.a_2.P(composer)
                    // The field shows contextState's current value cast to String, so a null value
                    // makes this cast throw.
                    val context = contextState.value as String
                    val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                    val fieldStyle = (composer.k(typography) as g8_2).k
                    composer.X(-114435030)
                    var contextSetter = composer.N()
                    // The setter is built only on the sentinel, like kind 7's action. It wraps
                    // contextState, the same state whose value the field displays.
                    if (contextSetter === empty) {
                        contextSetter = TextStateSetter(contextState, 19)
                        composer.h0(contextSetter)
                    }
                    val onContextChange = contextSetter as (Any?) -> Unit
                    composer.q(false)
                    p5_2.a(
                        context, onContextChange, fieldModifier, false, false, fieldStyle, ToneComposables.label,
                        ToneComposables.placeholder, null, null, null, false, null, null, null, false, 4, 2, null,
                        fieldColors, composer, 14156208, 905969664, 3407640
                    )
                    val hint = a.a_2.U(R.string.tone_context_hint, composer)
                    val hintStyle = (composer.k(typography) as g8_2).l
                    c8_2.b(
                        hint, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, hintStyle, composer, 0, 0, 65530
                    )
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifierCompanion, 8f), composer)
                    composer.X(-114408831)
                    // Each Tone entry gets its own keyed group, all under the outer group opened
                    // just before. Entries are visited in declaration order, and each tone is
                    // rendered by a2.d_2.i.
                    for (tone in Tone.entries) {
                        composer.X(377633899)
                        // Kotlin's or evaluates both sides, so f() runs for both the callback and
                        // the tone on every iteration. By contrast, || would stop after a true
                        // left side.
                        val toneChanged = composer.f(onToneSelected) or composer.f(tone)
                        var selectAction = composer.N()
                        if (toneChanged || selectAction === empty) {
                            selectAction = SelectionAction(onToneSelected, tone, contextState, 12)
                            composer.h0(selectAction)
                        }
                        val onSelect = selectAction as () -> Unit
                        composer.q(false)
                        a2.d_2.i(tone, onSelect, composer, 0)
                    }
                    // Closes the loop's outer group. The 24f spacer and the q(true) that follow
                    // end the column before the hint is added to the box.
                    composer.q(false)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifierCompanion, 24f), composer)
                    composer.q(true)
                    // The hint's visibility is read from the derived state on each pass. It is
                    // aligned with j1.b_2.m over modifierCompanion, inside the box but outside the
                    // scrolling column.
                    val hintVisible = showScrollHint.value as Boolean
                    val enter = w.a0_2.c(null, 3)
                    val exit = w.a0_2.d(null, 3)
                    val bottomCenter = j1.b_2.m
                    androidx.compose.animation.a_2.b(
                        hintVisible, androidx.compose.foundation.layout.b_2.a.a(modifierCompanion, bottomCenter),
                        enter, exit, null, ToneComposables.scrollHint, composer, 200064
                    )
                    // Closes the box.
                    composer.q(true)
                }
            }
            // Kind 9 renders a box over a background built from the scheme's n color and
            // q1.n0_2.a. Through ma.a_2.g, it shows an ActivityScreenContent(9) for the
            // MainActivity in firstArg and the za.e_2 in secondArg.
            9 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val modifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.c,
                        (composer.k(t0.d1_2.a) as b1_2).n, q1.n0_2.a
                    )
                    val activity = firstArg as MainActivity
                    val events = secondArg as za.e_2
                    val boxPolicy = d0.o_2.e(j1.b_2.f, false)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(modifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(boxPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKey = i2.j_2.g
                    if (composer.O || composer.N() != compositeKey) {
                        k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    ma.a_2.g(
                        null, f1.b_2.c(-1984614395, ActivityScreenContent(9, activity, events), composer),
                        composer, 48
                    )
                    composer.q(true)
                }
            }
            // Kind 10 renders a row with the title from secondArg and, for lists of more than one
            // account, the select-account icon. firstArg contributes only its size.
            10 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val verticalAlignment = j1.b_2.p
                    val arrangement = d0.i_2.h(4f)
                    val title = secondArg as String
                    // accounts is cast to List<*>, so element types are never checked, and only
                    // size is read.
                    val accounts = firstArg as List<*>
                    val rowPolicy = j1_2.b(arrangement, verticalAlignment, composer, 54)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(modifierCompanion, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKey = i2.j_2.g
                    if (composer.O || composer.N() != compositeKey) {
                        k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    c8_2.b(
                        title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        0, 0, 131070
                    )
                    // This group is opened whether or not the icon is drawn. An empty or one-item
                    // list gives the title only, while two or more items add the icon after it.
                    composer.X(1921370967)
                    // The account picker indicator only makes sense with several accounts
                    if (accounts.size > 1) {
                        z2_2.b(
                            s5.c_2.b0(), a.a_2.U(R.string.inbox_select_account, composer),
                            androidx.compose.foundation.layout.c_2.l(modifierCompanion, 18f), 0L, composer, 384, 8
                        )
                    }
                    composer.q(false)
                    composer.q(true)
                }
            }
            // Kind 11 renders a gradient dot for a named theme, or the ALL filter icon when
            // secondArg is null. firstArg maps lowercase theme names to theme keys.
            11 -> {
                val composer = p1 as x0.p_2
                val changed = (p2 as Number).toInt()
                val themeName = secondArg as String?
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else if (themeName != null) {
                    composer.X(1041293213)
                    val themeKeys = firstArg as Map<*, *>
                    // Locale.ROOT keeps lowercasing independent of the device language, so "OCEAN"
                    // becomes "ocean" before the map lookup.
                    val lowered = themeName.lowercase(Locale.ROOT)
                    // A missing key or a null value falls back to "rai_ember". For example, "Dusk"
                    // with no "dusk" entry uses that fallback.
                    val mappedKey = themeKeys[lowered] as String?
                    val themeKey = mappedKey ?: "rai_ember"
                    val gradient = ThemeGradients.colorsFor(themeKey)
                    // Both ends of the pair are unwrapped to their a values and rewrapped as
                    // q1.u_2 for the two-item list given to lb.n.z. first becomes the start color
                    // and second the end color.
                    val startColor = (gradient.first as q1.u_2).a
                    val endColor = (gradient.second as q1.u_2).a
                    val modifier = ma.a_2.r(
                        androidx.compose.foundation.layout.c_2.l(modifierCompanion, 18f), j0.e_2.a
                    )
                    d0.o_2.a(
                        androidx.compose.foundation.a_2.a(
                            modifier, lb.n.z(listOf(q1.u_2(startColor), q1.u_2(endColor))), null, 6
                        ),
                        composer, 0
                    )
                    composer.q(false)
                } else {
                    // The null-theme branch opens a group with its own key, keeping the icon and
                    // the gradient dot in separate groups.
                    composer.X(1041995084)
                    z2_2.b(
                        MailFilter.ALL.icon, null,
                        androidx.compose.foundation.layout.c_2.l(modifierCompanion, 18f), 0L, composer, 438, 8
                    )
                    composer.q(false)
                }
            }
            // Kind 12 renders the drawer toggle button. DrawerAction(scope, drawerState, 1) is
            // rebuilt when h(scope) or f(drawerState) is true. Because of or, both checks run on
            // every pass.
            12 -> {
                val composer = p1 as x0.p_2
                val changed = (p2 as Number).toInt()
                val drawerState = secondArg as y1_2
                val scope = firstArg as ua.b0_2
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    composer.X(1370287160)
                    val inputsChanged = composer.h(scope) or composer.f(drawerState)
                    var toggleAction = composer.N()
                    if (inputsChanged || toggleAction === empty) {
                        toggleAction = DrawerAction(scope, drawerState, 1)
                        composer.h0(toggleAction)
                    }
                    val onToggle = toggleAction as () -> Unit
                    composer.q(false)
                    // TestTags.tagged attaches the literal "inbox_drawer_toggle" to this button's
                    // modifier.
                    k3_2.i(
                        onToggle, TestTags.tagged(modifierCompanion, "inbox_drawer_toggle"), false, null,
                        InboxComposables.menuIcon, composer, 196608, 28
                    )
                }
            }
            // Kind 13 renders a box whose modifier puts startPadding 6f in the first of four float
            // slots. It holds the back icon button, wired straight to firstArg without a
            // remembered wrapper.
            13 -> {
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val startPadding = 6f
                    val modifier = androidx.compose.foundation.layout.a_2.p(
                        j1.n.a, startPadding, 0.0f, 0.0f, 0.0f, 14
                    )
                    val onBack = firstArg as () -> Unit
                    // screenState.value is read on each pass, so the enabled flag follows isBusy
                    // without a new instance of this class.
                    val screenState = secondArg as d2_2
                    val boxPolicy = d0.o_2.e(j1.b_2.f, false)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(modifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(boxPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompositeKey = i2.j_2.g
                    if (composer.O || composer.N() != compositeKey) {
                        k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    // Back is disabled while the screen is busy
                    dc.d_2.p(
                        AppIcons.back.value as w1.f_2, a.a_2.U(R.string.nav_back, composer), onBack, null, 0.0f,
                        false, !(screenState.value as ScreenState).isBusy, composer, 0, 184
                    )
                    composer.q(true)
                }
            }
            // Kinds 14 to 18 use the private helpers above, with the same p1 and p2 contract.
            14 -> renderSearchClear(p1, p2)
            15 -> renderSpamList(p1, p2)
            16 -> renderSpamManage(p1, p2)
            17 -> renderAccountRow(p1, p2)
            18 -> renderAnalytics(p1, p2)
            else -> {
                // Every other kind, including negatives and values of 19 or more, renders a title.
                // q0.d_2.g applied to firstArg decides between a count from secondArg's set and
                // the unsubscribe-lists resource.
                val composer = p1 as x0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    composer.X(1892539630)
                    // A set of 3 items gives "3 selected". The count text is built here, while the
                    // other branch reads R.string.unsubscribe_lists_title.
                    val label = if (q0.d_2.g(firstArg as d2_2)) {
                        "${((secondArg as d2_2).value as Set<*>).size} selected"
                    } else {
                        a.a_2.U(R.string.unsubscribe_lists_title, composer)
                    }
                    composer.q(false)
                    // The chosen label goes to ma.a_2.i after the group is closed, so both
                    // branches share this single call.
                    ma.a_2.i(label, composer, 0)
                }
            }
        }
    }
}
