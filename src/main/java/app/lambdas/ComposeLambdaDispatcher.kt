/*
 * Renders one of ten Compose bodies from a single three-argument function, chosen by the integer
 * kind fixed at construction: browser navigation buttons (0), a chat message list (1),
 * conversation-list actions (2), a first-run name card (3), a pending action card (4),
 * pending-action bulk buttons (5), a rules screen (6), menu items from key/label pairs (7), an
 * icon row (8), and an analytics list for any other value. The three state fields hold whatever
 * that body captured, and the branch casts each one back to the type it needs, so every
 * constructor call must put each value in the slot its kind reads. Each branch takes the composer
 * from the second argument and the flags from the third. It may skip its body through R(), and
 * otherwise emits its UI, caching callback lambdas through N() and h0 between runs. Only kind 6
 * reads the first argument, and every branch returns Unit.
 */
package app.lambdas

import app.analytics.AnalyticsSections
import app.callbacks.ListContentLambda
import app.callbacks.StateActionLambda
import app.chat.ActionLambda
import app.chat.ChatUiState
import app.components.TextComponents
import app.conversations.ConversationListActionLambda
import app.conversations.ConversationListComposableSingletons
import app.conversations.ValidatedSubmitLambda
import app.filters.FilterBar
import app.firstrun.FirstRunComposableSingletons
import app.firstrun.NameChangeLambda
import app.handlers.TextContentLambda
import app.handlers.ViewModelCallbackLambda
import app.pending.PendingAction
import app.pending.PendingActionChipLambda
import app.pending.PendingActionsComposableSingletons
import app.pending.PendingActionsLambda
import app.rules.RulesUiState
import app.theme.AppTheme
import androidx.compose.foundation.layout.LayoutWeightElement
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.BrowserState
import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel
import com.ixrovio.raiemail.ui.rules.RulesViewModel
import d0.j1_2
import d0.n1_2
import k0.p0
import t0.b0_2
import t0.b1_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.k3_2
import t0.o7_2
import t0.p5_2
import t0.z2_2
import x0.d2_2
import x0.t0_2

/**
 * Composable lambda bodies selected by [kind]. The three state slots hold the
 * values each body captured; [invoke] receives the lambda's receiver scope,
 * the composer and the changed flags.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambdaDispatcher : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke. Values 0 to 8 have their own branch, and any other value,
     * negative ones included, falls to the analytics branch, whose casts then require an
     * AnalyticsViewModel in stateOne and d2_2 states in stateTwo and stateThree.
     */
    @JvmField
    val kind: Int

    /**
     * The meaning changes per kind: a t0_2 Boolean toggle in kind 0, a t0_2 holding ChatUiState in
     * 1, a view model in 2, 5, 6 and the last branch, the name state in 3, a PendingAction in 4,
     * the expanded state in 7 and a w1.f_2 icon in 8. stateTwo and stateThree are cast the same
     * way per branch, so a value placed in the wrong slot fails only later, as a
     * ClassCastException inside invoke.
     */
    @JvmField
    val stateOne: Any?

    @JvmField
    val stateTwo: Any?

    @JvmField
    val stateThree: Any?

    constructor(stateOne: Any?, stateTwo: Any?, stateThree: Any?, kind: Int) {
        // Stores all four values exactly as given and accepts any kind. The caller must match each
        // slot to the casts of the branch that kind selects, because nothing here checks them.
        this.kind = kind
        this.stateOne = stateOne
        this.stateTwo = stateTwo
        this.stateThree = stateThree
    }

    /**
     * Fills the same four fields as the first constructor, with the arguments in a different
     * order. stateOne is typed as t0_2 here, which matches the kinds that cast stateOne to t0_2:
     * 0, 1, 3 and 7.
     */
    constructor(stateTwo: Any?, stateThree: Any?, stateOne: t0_2, kind: Int) {
        this.kind = kind
        this.stateTwo = stateTwo
        this.stateThree = stateThree
        this.stateOne = stateOne
    }

    /**
     * Fixes kind to 3. The parameter types line up with that branch, which invokes stateThree as
     * the continue callback and reads stateOne and stateTwo as the name and error states.
     */
    constructor(stateThree: (Any?) -> Unit, stateOne: t0_2, stateTwo: t0_2) {
        this.kind = 3
        this.stateThree = stateThree
        this.stateOne = stateOne
        this.stateTwo = stateTwo
    }

    /**
     * p2 must be an x0.p_2 and p3 a Number in every branch, or the casts throw before anything is
     * emitted. p1 is cast to d0.e1_2 only in kind 6, so other kinds ignore whatever is passed
     * there.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Base value that the layout branches chain c_2, a_2 and rowScope.a calls onto to build
        // their modifiers. It is never used unchanged as a child's modifier.
        val modifier = j1.n.a
        // Compared by identity with the result of N(). When they match, the branch builds a new
        // lambda and passes it to h0; otherwise the object N() returned is cast and reused as the
        // callback.
        val empty = x0.l_2.a
        when (kind) {
            0 -> {
                // Browser top bar actions
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                // stateThree carries the BrowserState whose canGoBack and canGoForward flags are
                // read, stateTwo the object wrapped by the three navigation lambdas, and stateOne
                // the Boolean toggle.
                val browserState = stateThree as t0_2
                val browserControl = stateTwo as t0_2
                val toggleState = stateOne as t0_2
                // The body is skipped through R() only when changed masked with 0x11 equals 16 and
                // E() also returns true. For example, changed 16 masks to 16 and may skip, while
                // 17 masks to 17 and 0 masks to 0, so both of those render. Kinds 1 to 5, 7, 8 and
                // the last branch repeat this exact test.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    composer.X(1356403081)
                    // While the toggle holds false, the back, forward and third buttons render
                    // ahead of the toggle button. Once it holds true, only the toggle button
                    // remains.
                    if (!(toggleState.value as Boolean)) {
                        composer.X(1356406891)
                        // The lambda is created only when N() yields `empty`, with no dependency
                        // check. Later runs therefore reuse the first StateActionLambda built
                        // around browserControl. The three buttons differ only in the codes 2, 3
                        // and 4.
                        var onBack = composer.N()
                        if (onBack === empty) {
                            onBack = StateActionLambda(browserControl, 2)
                            composer.h0(onBack)
                        }
                        composer.q(false)
                        // The third argument follows canGoBack here and canGoForward on the next
                        // button, both read from the current BrowserState on each run that is not
                        // skipped. The third button gets a constant false in that position.
                        k3_2.i(
                            onBack as () -> Unit, null, (browserState.value as BrowserState).canGoBack, null,
                            BrowserComposableSingletons.goBackIcon, composer, 196614, 26
                        )
                        composer.X(1356418958)
                        var onForward = composer.N()
                        if (onForward === empty) {
                            onForward = StateActionLambda(browserControl, 3)
                            composer.h0(onForward)
                        }
                        composer.q(false)
                        k3_2.i(
                            onForward as () -> Unit, null, (browserState.value as BrowserState).canGoForward, null,
                            BrowserComposableSingletons.goForwardIcon, composer, 196614, 26
                        )
                        composer.X(1356429963)
                        var onAction = composer.N()
                        if (onAction === empty) {
                            onAction = StateActionLambda(browserControl, 4)
                            composer.h0(onAction)
                        }
                        composer.q(false)
                        k3_2.i(
                            onAction as () -> Unit, null, false, null,
                            BrowserComposableSingletons.browserActionIcon, composer, 196614, 30
                        )
                    }
                    // The result of p0.i is handled like an N() result: it is compared with
                    // `empty`, and the lambda built on the toggle state with code 5 is stored
                    // through h0 only on a match.
                    var onToggle = p0.i(1356438154, composer, false)
                    if (onToggle === empty) {
                        onToggle = StateActionLambda(toggleState, 5)
                        composer.h0(onToggle)
                    }
                    composer.q(false)
                    // The toggle's icon comes from f1.b_2.c wrapping StateIconLambda on the same
                    // toggle state. Unlike the navigation buttons, this button is emitted on every
                    // non-skipped run, whatever the toggle holds.
                    k3_2.i(
                        onToggle as () -> Unit, null, false, null,
                        f1.b_2.c(-104126496, StateIconLambda(toggleState, 0), composer), composer, 196614, 30
                    )
                }
                return Unit
            }
            1 -> {
                // Chat list item
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Passes stateTwo as a String, the messages list taken from the ChatUiState in
                    // stateOne, and stateThree as the ChatViewModel. Because messages is read here
                    // on each non-skipped run, a new ChatUiState in the state is picked up the
                    // next time this body runs.
                    a.a_2.r(
                        stateTwo as String, ((stateOne as t0_2).value as ChatUiState).messages,
                        stateThree as ChatViewModel, composer, 0
                    )
                }
                return Unit
            }
            2 -> {
                // Conversation list top bar actions
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                // stateOne is the ConversationListViewModel wrapped by both cached lambdas,
                // stateTwo a plain callback for the second button, and stateThree a d2_2 whose
                // Boolean picks the branch.
                val viewModel = stateOne as ConversationListViewModel
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else if ((stateThree as d2_2).value as Boolean) {
                    composer.X(-1078002521)
                    composer.X(2043436999)
                    // Unlike the kind 0 buttons, this lambda is rebuilt whenever h(viewModel)
                    // returns true, as well as when N() yields `empty`, so it is not fixed to the
                    // first run's value.
                    val modelChanged = composer.h(viewModel)
                    var onClick = composer.N()
                    if (modelChanged || onClick === empty) {
                        onClick = ConversationListActionLambda(viewModel, 0)
                        composer.h0(onClick)
                    }
                    composer.q(false)
                    k3_2.i(
                        onClick as () -> Unit, null, false, null,
                        ConversationListComposableSingletons.selectionActionIcon, composer, 196608, 30
                    )
                    // Closes the outer X(-1078002521) of this branch. The inner X is closed right
                    // after the lambda lookup, so each X in both branches has its own q(false).
                    composer.q(false)
                } else {
                    composer.X(-1077746926)
                    composer.X(2043445030)
                    val modelChanged = composer.h(viewModel)
                    var onClick = composer.N()
                    if (modelChanged || onClick === empty) {
                        onClick = ConversationListActionLambda(viewModel, 1)
                        composer.h0(onClick)
                    }
                    composer.q(false)
                    k3_2.i(
                        onClick as () -> Unit, null, false, null,
                        ConversationListComposableSingletons.primaryActionIcon, composer, 196608, 30
                    )
                    // stateTwo is already a function value, so it is passed without going through
                    // N() and h0.
                    k3_2.i(
                        stateTwo as () -> Unit, null, false, null,
                        ConversationListComposableSingletons.secondaryActionIcon, composer, 196608, 30
                    )
                    composer.q(false)
                }
                return Unit
            }
            3 -> {
                // First-run card asking for the user's name
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val columnModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), 24f
                    )
                    val horizontal = j1.b_2.s
                    val arrangement = d0.i_2.h(16f)
                    // Kind 3 slots: stateThree is the continue callback, stateOne the name text
                    // state and stateTwo the Boolean error state. This matches the third
                    // constructor.
                    val onContinue = stateThree as (Any?) -> Unit
                    val nameState = stateOne as t0_2
                    val errorState = stateTwo as t0_2
                    // From here to the V call with `materialized`, the code runs the node sequence
                    // that kinds 4, 6 and 8 repeat. It reads P, m() and the materialized modifier,
                    // calls b0, then l(factory) when O is true or k0 otherwise, and finally writes
                    // the policy, locals and modifier through V.
                    val columnPolicy = d0.s_2.a(arrangement, horizontal, composer, 54)
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(columnModifier, composer)
                    val factory = i2.j_2.b
                    // Opened here and matched by the q(true) at the end of this branch. Everything
                    // emitted in between, from the title to the continue button, sits inside this
                    // column.
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompoundKey = i2.j_2.g
                    // p0.t runs only when O is true or N() differs from the compound key read
                    // before b0. For example, a non-skipped run with O false and an unchanged key
                    // leaves the key untouched.
                    if (composer.O || composer.N() != compoundKey) {
                        p0.t(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    val title = a.a_2.U(R.string.firstrun_welcome, composer)
                    val typographyLocal = h8_2.a
                    val titleStyle = (composer.k(typographyLocal) as g8_2).e
                    val boldWeight = w2.k_2.l
                    TextComponents.headline(
                        title, null, titleStyle, AppTheme.titleBrush(composer), boldWeight, 0, 0, null,
                        composer, 24576, 226
                    )
                    val subtitle = a.a_2.U(R.string.firstrun_subtitle, composer)
                    val bodyStyle = (composer.k(typographyLocal) as g8_2).j
                    val colorSchemeLocal = t0.d1_2.a
                    c8_2.b(
                        subtitle, null, q1.u_2.c(0.7F, (composer.k(colorSchemeLocal) as b1_2).q), 0L, null, null,
                        null, 0L, null, c3.i_2(3), 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65018
                    )
                    val spacing = 8f
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, spacing), composer)
                    // Both values are read from their states on each non-skipped run, so the text
                    // field and its error flag reflect whatever the states hold at that moment.
                    val name = nameState.value as String
                    val hasError = errorState.value as Boolean
                    val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                    val fieldColors = AppTheme.textFieldColors(composer)
                    composer.X(1956810297)
                    var onNameChange = composer.N()
                    // Cached once with no dependency check, so the lambda keeps the nameState and
                    // errorState objects from its first run. NameChangeLambda receives both states
                    // and code 0.
                    if (onNameChange === empty) {
                        onNameChange = NameChangeLambda(nameState, errorState, 0)
                        composer.h0(onNameChange)
                    }
                    composer.q(false)
                    p5_2.a(
                        name, onNameChange as (Any?) -> Unit, fieldModifier, false, false, null,
                        FirstRunComposableSingletons.nameLabel, FirstRunComposableSingletons.namePlaceholder,
                        null, null, null, hasError, null, null, null, true, 0, 0, null, fieldColors, composer,
                        14156208, 12582912, 4054840
                    )
                    composer.X(1956826105)
                    // The error text is added only while errorState holds true. The surrounding
                    // X(1956826105) and q(false) sit outside the if, so they pair up either way.
                    if (errorState.value as Boolean) {
                        val errorText = a.a_2.U(R.string.firstrun_name_error, composer)
                        val smallStyle = (composer.k(typographyLocal) as g8_2).l
                        c8_2.b(
                            errorText, null, (composer.k(colorSchemeLocal) as b1_2).w, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, smallStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.q(false)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, spacing), composer)
                    val privacyNotice = a.a_2.U(R.string.eula_privacy_notice, composer)
                    val noticeStyle = (composer.k(typographyLocal) as g8_2).l
                    c8_2.b(
                        privacyNotice, null, q1.u_2.c(0.6F, (composer.k(colorSchemeLocal) as b1_2).q), 0L, null,
                        null, null, 0L, null, c3.i_2(3), 0L, 0, false, 0, 0, noticeStyle, composer, 0, 0, 65018
                    )
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, spacing), composer)
                    composer.X(1956853017)
                    // The submit lambda is rebuilt when f(onContinue) returns true or N() yields
                    // `empty`. ValidatedSubmitLambda receives the callback, both states and code
                    // 1, so a new callback passed into stateThree is not held in a stale lambda.
                    val callbackChanged = composer.f(onContinue)
                    var onSubmit = composer.N()
                    if (callbackChanged || onSubmit === empty) {
                        onSubmit = ValidatedSubmitLambda(onContinue, nameState, errorState, 1)
                        composer.h0(onSubmit)
                    }
                    composer.q(false)
                    a.a_2.n(
                        onSubmit as () -> Unit, androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), false,
                        null, null, null, FirstRunComposableSingletons.continueButtonContent, composer,
                        805306416, 508
                    )
                    // Closes the column opened by b0 above. Dropping it would leave that b0
                    // without its matching q(true).
                    composer.q(true)
                }
                return Unit
            }
            4 -> {
                // Pending action card
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val cardModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                    val padding = 16f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.l(cardModifier, padding)
                    // Kind 4 slots: stateOne is the PendingAction that supplies the subject,
                    // sender, type, preview and detail, stateTwo the reject callback and
                    // stateThree the approve callback. Both callbacks are passed to the buttons
                    // unwrapped.
                    val action = stateOne as PendingAction
                    val onReject = stateTwo as () -> Unit
                    val onApprove = stateThree as () -> Unit
                    val top = d0.i_2.c
                    val start = j1.b_2.r
                    val columnPolicy = d0.s_2.a(top, start, composer, 0)
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(paddedModifier, composer)
                    val factory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    val setPolicy = i2.j_2.f
                    x0.d_2.V(columnPolicy, setPolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(localMap, setLocals, composer)
                    val setCompoundKey = i2.j_2.g
                    if (composer.O || composer.N() != compoundKey) {
                        p0.t(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(materialized, setModifier, composer)
                    val headerModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                    // Second node, nested in the column: a header row holding the title column and
                    // the type chip. It repeats the b0 sequence, reusing factory and the V targets
                    // read for the outer column.
                    val headerPolicy = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
                    val headerKey = composer.P
                    val headerLocals = composer.m()
                    val headerMaterialized = j1.a_2.c(headerModifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(headerPolicy, setPolicy, composer)
                    x0.d_2.V(headerLocals, setLocals, composer)
                    if (composer.O || composer.N() != headerKey) {
                        p0.t(headerKey, composer, headerKey, setCompoundKey)
                    }
                    x0.d_2.V(headerMaterialized, setModifier, composer)
                    val rowScope = n1_2.a
                    // The title column gets rowScope.a(modifier, 1.0F, true). The two buttons
                    // below are given the same call later.
                    val titleModifier = rowScope.a(modifier, 1.0F, true)
                    val titlePolicy = d0.s_2.a(top, start, composer, 0)
                    val titleKey = composer.P
                    val titleLocals = composer.m()
                    val titleMaterialized = j1.a_2.c(titleModifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(titlePolicy, setPolicy, composer)
                    x0.d_2.V(titleLocals, setLocals, composer)
                    if (composer.O || composer.N() != titleKey) {
                        p0.t(titleKey, composer, titleKey, setCompoundKey)
                    }
                    x0.d_2.V(titleMaterialized, setModifier, composer)
                    val subject = action.subject
                    val subjectStyle = k3_2.v(composer).h
                    c8_2.b(
                        subject, null, 0L, 0L, null, w2.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0,
                        subjectStyle, composer, 196608, 0, 65502
                    )
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, 4f), composer)
                    val senderLine = a2.a_2.h("From: ", action.sender)
                    val senderStyle = k3_2.v(composer).l
                    c8_2.b(
                        senderLine, null, k3_2.q(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, senderStyle, composer, 0, 0, 65530
                    )
                    // Closes the title column that holds the subject and sender lines. The header
                    // row stays open for the chip.
                    composer.q(true)
                    val actionType = action.actionType
                    composer.X(1988124864)
                    val chipColor: Long
                    // The chip colour depends only on the ordinal of actionType. Ordinals 0 and 6
                    // read field c, 1 and 7 read h, 2 reads l, and 3, 4 and 5 all read y. Any
                    // ordinal above 7 reaches the throw of what a2.a_2.a returns.
                    when (actionType.ordinal) {
                        0 -> {
                            composer.X(534961217)
                            chipColor = (composer.k(t0.d1_2.a) as b1_2).c
                            composer.q(false)
                        }
                        1 -> {
                            composer.X(534963491)
                            chipColor = (composer.k(t0.d1_2.a) as b1_2).h
                            composer.q(false)
                        }
                        2 -> {
                            composer.X(534965986)
                            chipColor = (composer.k(t0.d1_2.a) as b1_2).l
                            composer.q(false)
                        }
                        3 -> {
                            composer.X(534968479)
                            chipColor = (composer.k(t0.d1_2.a) as b1_2).y
                            composer.q(false)
                        }
                        4 -> {
                            composer.X(534970719)
                            chipColor = (composer.k(t0.d1_2.a) as b1_2).y
                            composer.q(false)
                        }
                        5 -> {
                            composer.X(534973151)
                            chipColor = (composer.k(t0.d1_2.a) as b1_2).y
                            composer.q(false)
                        }
                        6 -> {
                            composer.X(534975681)
                            chipColor = (composer.k(t0.d1_2.a) as b1_2).c
                            composer.q(false)
                        }
                        7 -> {
                            composer.X(534978019)
                            chipColor = (composer.k(t0.d1_2.a) as b1_2).h
                            composer.q(false)
                        }
                        else -> throw a2.a_2.a(534959394, composer, false)
                    }
                    // Closes the X(1988124864) opened before the when. Each case first closes its
                    // own X, so both levels pair up whichever case runs.
                    composer.q(false)
                    o7_2.a(
                        null, k3_2.u(composer).b, chipColor, 0L, 0.0F, 0.0F, null,
                        f1.b_2.c(-1063298381, PendingActionChipLambda(action, 0), composer), composer,
                        12582912, 121
                    )
                    // Closes the header row, leaving the outer column open for the preview, the
                    // chips and the buttons.
                    composer.q(true)
                    val sectionSpacing = 12f
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing), composer)
                    c8_2.b(
                        action.preview, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 2, 0,
                        k3_2.v(composer).k, composer, 0, 3072, 57342
                    )
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing), composer)
                    val secondaryColor = k3_2.q(composer).h
                    // The second chip, built with PendingActionChipLambda code 1, is emitted for
                    // every action. The third chip, with code 2, needs a non-null detail.
                    o7_2.a(
                        null, k3_2.u(composer).c, secondaryColor, 0L, 0.0F, 0.0F, null,
                        f1.b_2.c(1238786903, PendingActionChipLambda(action, 1), composer), composer,
                        12582912, 121
                    )
                    // The X(2109610500) and its q(false) sit outside the if, so they pair up
                    // whether or not detail is present. Only the 12f spacer and the third chip
                    // depend on it.
                    composer.X(2109610500)
                    if (action.detail != null) {
                        d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing), composer)
                        val tertiaryColor = k3_2.q(composer).l
                        o7_2.a(
                            null, k3_2.u(composer).c, tertiaryColor, 0L, 0.0F, 0.0F, null,
                            f1.b_2.c(2140430492, PendingActionChipLambda(action, 2), composer), composer,
                            12582912, 121
                        )
                    }
                    composer.q(false)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, padding), composer)
                    val buttonRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                    // Third nested node: a row whose children are spaced by
                    // d0.i_2.h(sectionSpacing), that is 12f. Both buttons below receive
                    // rowScope.a(modifier, 1.0F, true).
                    val buttonRowPolicy = j1_2.b(d0.i_2.h(sectionSpacing), j1.b_2.o, composer, 6)
                    val buttonRowKey = composer.P
                    val buttonRowLocals = composer.m()
                    val buttonRowMaterialized = j1.a_2.c(buttonRowModifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(buttonRowPolicy, setPolicy, composer)
                    x0.d_2.V(buttonRowLocals, setLocals, composer)
                    if (composer.O || composer.N() != buttonRowKey) {
                        p0.t(buttonRowKey, composer, buttonRowKey, setCompoundKey)
                    }
                    x0.d_2.V(buttonRowMaterialized, setModifier, composer)
                    val rejectModifier = rowScope.a(modifier, 1.0F, true)
                    val defaultContentPadding = b0_2.a
                    a.a_2.p(
                        onReject, rejectModifier, false, null, null,
                        b0_2.e(k3_2.q(composer).w, 0L, composer, 13), null,
                        PendingActionsComposableSingletons.rejectButtonContent, composer, 12582912, 92
                    )
                    a.a_2.n(
                        onApprove, rowScope.a(modifier, 1.0F, true), false, null, null, null,
                        PendingActionsComposableSingletons.approveButtonContent, composer, 805306368, 508
                    )
                    // The first q(true) closes the button row and the second closes the outer
                    // column opened at the start of this branch. This leaves three b0 calls
                    // matched by three q(true) calls apart from the header's.
                    composer.q(true)
                    composer.q(true)
                }
                return Unit
            }
            5 -> {
                // Pending actions top bar actions
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                // Kind 5 slots: stateThree is a d2_2 Boolean that disables all three buttons while
                // true, stateTwo a d2_2 list that gates the bulk buttons, and stateOne the
                // PendingActionsViewModel.
                val loadingState = stateThree as d2_2
                val viewModel = stateOne as PendingActionsViewModel
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    composer.X(-914745842)
                    // Approve-all (code 0) and reject-all (code 1) appear only while the list is
                    // non-empty. An empty list leaves just the refresh button.
                    if (!((stateTwo as d2_2).value as List<*>).isEmpty()) {
                        composer.X(-914742946)
                        val modelChanged = composer.h(viewModel)
                        var onApproveAll = composer.N()
                        if (modelChanged || onApproveAll === empty) {
                            onApproveAll = PendingActionsLambda(viewModel, 0)
                            composer.h0(onApproveAll)
                        }
                        composer.q(false)
                        // The enabled argument is the negation of the loading flag, so holding
                        // true in stateThree turns these buttons off. The refresh button below
                        // follows the same rule.
                        k3_2.m(
                            onApproveAll as () -> Unit, null, !(loadingState.value as Boolean), null, null, null,
                            PendingActionsComposableSingletons.approveAllText, composer, 805306368, 506
                        )
                        composer.X(-914733861)
                        val modelChangedAgain = composer.h(viewModel)
                        var onRejectAll = composer.N()
                        if (modelChangedAgain || onRejectAll === empty) {
                            onRejectAll = PendingActionsLambda(viewModel, 1)
                            composer.h0(onRejectAll)
                        }
                        composer.q(false)
                        k3_2.m(
                            onRejectAll as () -> Unit, null, !(loadingState.value as Boolean), null, null, null,
                            PendingActionsComposableSingletons.rejectAllText, composer, 805306368, 506
                        )
                    }
                    // Closes the X(-914745842) opened before the if. It sits outside the if so
                    // that it pairs up whether the list is empty or not.
                    composer.q(false)
                    composer.X(-914723203)
                    val modelChanged = composer.h(viewModel)
                    var onRefresh = composer.N()
                    if (modelChanged || onRefresh === empty) {
                        // Refresh uses PendingActionsLambda code 2. Like the other two, it is
                        // rebuilt when h(viewModel) returns true or N() yields `empty`.
                        onRefresh = PendingActionsLambda(viewModel, 2)
                        composer.h0(onRefresh)
                    }
                    composer.q(false)
                    k3_2.i(
                        onRefresh as () -> Unit, null, !(loadingState.value as Boolean), null,
                        PendingActionsComposableSingletons.refreshIcon, composer, 196608, 26
                    )
                }
                return Unit
            }
            6 -> {
                // Rules screen content
                val paddingValues = p1 as d0.e1_2
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                // Sets bit 4 or bit 2 from f(paddingValues) only when neither is already present
                // in changed. For example, changed 16 becomes 18 when f returns false, and 18
                // masked with 0x13 equals 18, so the body may skip. If f returns true, changed
                // becomes 20, the mask gives 16, and the body renders.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.E()) {
                    composer.R()
                } else {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    // The whole column is padded by the values received in p1, so this body must
                    // be called with a d0.e1_2 there.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(fillMaxSize, paddingValues)
                    // Kind 6 slots: stateOne is the RulesViewModel, stateTwo a d2_2 holding
                    // RulesUiState, and stateThree a d2_2 with the list items. Both states go to
                    // ListContentLambda unread, so it sees their later values.
                    val viewModel = stateOne as RulesViewModel
                    val uiState = stateTwo as d2_2
                    val itemsState = stateThree as d2_2
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(paddedModifier, composer)
                    val factory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompoundKey = i2.j_2.g
                    if (composer.O || composer.N() != compoundKey) {
                        p0.t(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    val state = uiState.value as RulesUiState
                    composer.X(-1370795475)
                    val modelChanged = composer.h(viewModel)
                    var onFilterChange = composer.N()
                    if (modelChanged || onFilterChange === empty) {
                        // The filter callback is ViewModelCallbackLambda code 8. It is rebuilt
                        // only when h(viewModel) returns true or N() yields `empty`.
                        onFilterChange = ViewModelCallbackLambda(viewModel, 8)
                        composer.h0(onFilterChange)
                    }
                    composer.q(false)
                    FilterBar.content(state, onFilterChange as (Any?) -> Unit, composer, 0)
                    val spacing = 16f
                    val contentPadding = d0.f1_2(spacing, spacing, spacing, spacing)
                    val arrangement = d0.i_2.h(12f)
                    composer.X(-1370785752)
                    // Uses `or` rather than `||`, so f(uiState), f(itemsState) and h(viewModel)
                    // all run on every pass. A short-circuit would skip the later calls whenever
                    // an earlier one returned true.
                    val inputsChanged = composer.f(uiState) or composer.f(itemsState) or composer.h(viewModel)
                    var listContent = composer.N()
                    if (inputsChanged || listContent === empty) {
                        // ListContentLambda receives both states, the view model and code 6, and
                        // is passed to s5.c_2.D as its content along with the 16f padding on all
                        // sides and the 12f arrangement.
                        listContent = ListContentLambda(uiState, itemsState, viewModel, 6)
                        composer.h0(listContent)
                    }
                    composer.q(false)
                    s5.c_2.D(
                        fillMaxSize, null, contentPadding, arrangement, null, null, false,
                        listContent as (Any?) -> Unit, composer, 24966, 234
                    )
                    // Closes the padded column opened by b0 above.
                    composer.q(true)
                }
                return Unit
            }
            7 -> {
                // Dropdown menu items built from key/label pairs
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Kind 7 slots: stateTwo is a list whose elements must all be Pair values with
                    // String first and second, stateThree the selection callback, and stateOne the
                    // expanded state that goes to each item's click lambda.
                    val options = stateTwo as List<*>
                    val onSelect = stateThree as (Any?) -> Unit
                    val expandedState = stateOne as t0_2
                    // Emits one menu item per element, in list order, so an empty list emits
                    // nothing. A non-Pair element, or a null or non-String key or label, makes its
                    // cast throw partway through the loop.
                    for (item in options) {
                        val option = item as Pair<*, *>
                        val key = option.first as String
                        val label = option.second as String
                        val text = f1.b_2.c(2057776788, TextContentLambda(label, 6), composer)
                        composer.X(-1157761331)
                        // `or` makes f(onSelect) and f(key) both run for each item. The click
                        // lambda is rebuilt when either returns true or N() yields `empty`.
                        val inputsChanged = composer.f(onSelect) or composer.f(key)
                        var onClick = composer.N()
                        if (inputsChanged || onClick === empty) {
                            // ActionLambda receives the callback, this item's key, the expanded
                            // state and code 19. Items with the same key still each get their own
                            // lambda.
                            onClick = ActionLambda(onSelect, key, expandedState, 19)
                            composer.h0(onClick)
                        }
                        composer.q(false)
                        t0.k_2.b(text, onClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
                return Unit
            }
            8 -> {
                // Row with an icon, a title and a subtitle
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val rowBase = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                    val padding = 16f
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(rowBase, padding)
                    val centerVertically = j1.b_2.p
                    // Kind 8 slots: stateOne is a w1.f_2 icon, stateTwo the title and stateThree
                    // the subtitle. Both strings must be non-null Strings or the casts throw.
                    val icon = stateOne as w1.f_2
                    val title = stateTwo as String
                    val subtitle = stateThree as String
                    val rowPolicy = j1_2.b(d0.i_2.a, centerVertically, composer, 48)
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(rowModifier, composer)
                    val factory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    val setPolicy = i2.j_2.f
                    x0.d_2.V(rowPolicy, setPolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(localMap, setLocals, composer)
                    val setCompoundKey = i2.j_2.g
                    if (composer.O || composer.N() != compoundKey) {
                        p0.t(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(materialized, setModifier, composer)
                    val colorSchemeLocal = t0.d1_2.a
                    val tint = (composer.k(colorSchemeLocal) as b1_2).i
                    // The icon is tinted with field i of the colour scheme, the same field used
                    // for the title. The subtitle uses that colour passed through q1.u_2.c with
                    // 0.7F.
                    z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 24f), tint, composer, 432, 0)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, padding), composer)
                    if (!(1.0F > 0.0)) {
                        val message = p0.k("invalid weight ", "; must be greater than zero", 1.0F)
                        throw IllegalArgumentException(message.toString())
                    }
                    // The text column gets a LayoutWeightElement of 1.0F with fill set, instead of
                    // going through rowScope.a as kind 4 does. It is then materialized as the
                    // column's modifier.
                    val element = LayoutWeightElement(if (1.0F > Float.MAX_VALUE) Float.MAX_VALUE else 1.0F, true)
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = j1.a_2.c(element, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, setPolicy, composer)
                    x0.d_2.V(columnLocals, setLocals, composer)
                    if (composer.O || composer.N() != columnKey) {
                        p0.t(columnKey, composer, columnKey, setCompoundKey)
                    }
                    x0.d_2.V(columnMaterialized, setModifier, composer)
                    val typographyLocal = h8_2.a
                    val titleStyle = (composer.k(typographyLocal) as g8_2).j
                    c8_2.b(
                        title, null, (composer.k(colorSchemeLocal) as b1_2).i, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530
                    )
                    val subtitleStyle = (composer.k(typographyLocal) as g8_2).l
                    c8_2.b(
                        subtitle, null, q1.u_2.c(0.7F, (composer.k(colorSchemeLocal) as b1_2).i), 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 65530
                    )
                    // The first q(true) closes the text column and the second closes the row,
                    // matching the two b0 calls in this branch.
                    composer.q(true)
                    composer.q(true)
                }
                return Unit
            }
            else -> {
                // Analytics list item
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                // Reached for kind 9 and for any value outside 0 to 8. stateOne must be the
                // AnalyticsViewModel, stateTwo a d2_2 list of entries and stateThree a d2_2 String
                // selection.
                val viewModel = stateOne as AnalyticsViewModel
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val entriesState = stateTwo as d2_2
                    val stability = AnalyticsSections.stability
                    val entries = entriesState.value as List<*>
                    val selected = (stateThree as d2_2).value as String
                    composer.X(-1343498488)
                    val modelChanged = composer.h(viewModel)
                    var onSelect = composer.N()
                    if (modelChanged || onSelect === empty) {
                        // The selection callback is ViewModelCallbackLambda code 14. It is rebuilt
                        // when h(viewModel) returns true or N() yields `empty`.
                        onSelect = ViewModelCallbackLambda(viewModel, 14)
                        composer.h0(onSelect)
                    }
                    composer.q(false)
                    // Passes the entries list and the selected String as read on this run, so a
                    // change in either state shows the next time this body runs.
                    AnalyticsSections.content(entries, selected, onSelect as (Any?) -> Unit, composer, 0)
                }
                return Unit
            }
        }
    }
}
