/*
 * Draws one of two UI bodies from a single callable object: the constructor that is called fixes
 * `variant`, stores its arguments in shared untyped fields, and `invoke` casts them back for that
 * variant. Variant 0 emits a status indicator, then two boxes, each holding an icon button and a
 * dropdown whose open flag is a boolean state kept between calls. It shows an extra button only
 * for Gmail accounts. Variant 1 emits one box holding a selectable chip and its dropdown. Both
 * branches share a skip check and return Unit; the companion setters write a boolean into a state.
 */
package app.email.detail

import app.email.menu.MenuContent
import app.inbox.EmailCategory
import app.inbox.FilterSelectAction
import app.lambdas.ComposeContent
import app.ui.screens2.ScreenLambda
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import t0.k3_2
import t0.m6_2

/**
 * Two composable bodies share this class: variant 0 draws the email detail
 * top bar actions, variant 1 draws a filter list item with its menu.
 */
class EmailDetailContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Set to 0 by the first constructor and 1 by the second; `invoke` runs the second branch for
     * any value other than 0.
     */
    val variant: Int
    /**
     * Holds the EmailDetailViewModel in variant 0 and the EmailCategory in variant 1, and `invoke`
     * casts it back by variant, so the field and variant must come from the same constructor.
     */
    val owner: Any?
    val keyValue: Any?
    val state: x0.t0_2<*>
    /**
     * Passed through unchanged in both variants, to OverflowMenuContent in variant 0 and to the
     * select action and menu content in variant 1.
     */
    val onAction: Function1<*, *>
    /**
     * A list state in variant 0 and a plain item list in variant 1.
     */
    val listValue: Any?
    val label: String
    /**
     * The click callback in variant 0 and the counts map in variant 1.
     */
    val extraValue: Any?
    val firstValue: Any?
    val secondValue: Any?
    val thirdValue: Any?

    constructor(
        viewModel: EmailDetailViewModel,
        label: String,
        onClick: () -> Unit,
        onAction: Function1<*, *>,
        emailState: x0.t0_2<*>,
        firstState: x0.t0_2<*>,
        secondState: x0.t0_2<*>,
        thirdState: x0.t0_2<*>,
        statusState: x0.d2_2<*>,
        listState: x0.d2_2<*>
    ) {
        // Every field except `variant` is later cast in the variant 0 branch, so each assignment
        // here fixes the type that branch expects.
        variant = 0
        owner = viewModel
        // The status state is stored here and read twice in `invoke`: once for the indicator and
        // once for the overflow menu.
        keyValue = statusState
        state = emailState
        this.onAction = onAction
        listValue = listState
        this.label = label
        // The click callback reaches only OverflowMenuContent; the top bar never calls it
        // directly.
        extraValue = onClick
        firstValue = firstState
        secondValue = secondState
        thirdValue = thirdState
    }

    /**
     * This constructor reuses the fields with other types: `thirdValue` holds the title string
     * rather than a state, and `extraValue` holds the counts map.
     */
    constructor(
        category: EmailCategory,
        folderId: Long?,
        items: List<*>,
        onAction: Function1<*, *>,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        expandedState: x0.t0_2<*>,
        label: String,
        title: String,
        counts: Map<*, *>
    ) {
        variant = 1
        owner = category
        // May be null; together with EmailCategory.ALL, null makes the chip selected.
        keyValue = folderId
        listValue = items
        this.onAction = onAction
        firstValue = firstCallback
        secondValue = secondCallback
        state = expandedState
        this.label = label
        thirdValue = title
        extraValue = counts
    }

    /**
     * Every field is typed loosely, so the casts back to generic state and function types are
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = j1.n.a
        // Shared marker that each cached slot value is compared against by identity to decide
        // whether a new value must be built.
        val empty = x0.l_2.a
        when (variant) {
            0 -> {
                val policy = x0.o0_2.k
                // Both casts throw if the caller passes other types; the flags must be numeric.
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                val model = owner as EmailDetailViewModel
                // The mask keeps bits 0x10 and 0x01, and the test needs 0x10 set with 0x01 clear.
                // For example 16 gives 16 and can skip, 17 gives 17 and does not, and 0 gives 0
                // and does not. The body is skipped through R only when E also returns true.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val statusState = keyValue as x0.d2_2<*>
                    // Drawn before anything else; the state's value is cast to a nullable Boolean,
                    // so null passes through.
                    EmailDetailWidgets.statusIndicator(0, composer, statusState.value as Boolean?)
                    // The collected value from the view model's flow is handed only to
                    // MenuContent.
                    val collectedState = x0.d_2.x(model.stateFlow, composer, 0)
                    composer.X(1573659497)
                    // Only when the stored value is the empty marker is a new state created with
                    // FALSE and stored through h0. The menu therefore starts closed and keeps its
                    // open flag across later calls.
                    var rememberedMenu = composer.N()
                    if (rememberedMenu === empty) {
                        rememberedMenu = x0.d_2.N(java.lang.Boolean.FALSE, policy)
                        composer.h0(rememberedMenu)
                    }
                    val menuExpanded = rememberedMenu as x0.t0_2<Boolean>
                    composer.q(false)

                    // Box layout emitted inline
                    val alignment = j1.b_2.f
                    // The same alignment and policy arguments are used again for the overflow box.
                    val measurePolicy = d0.o_2.e(alignment, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(modifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    // When O is true a node is created from the factory; otherwise k0 is called
                    // instead.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = i2.j_2.f
                    x0.d_2.V(measurePolicy, setMeasurePolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(localMap, setLocals, composer)
                    val setKeyHash = i2.j_2.g
                    // The key hash is written when O is true or when the value read differs from
                    // the current key hash.
                    if (composer.O || composer.N() != keyHash) {
                        k0.p0.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(materialized, setModifier, composer)

                    composer.X(-1745436639)
                    // The open action is built once around menuExpanded and then reused, so the
                    // button's callback object stays the same between calls.
                    var openMenu = composer.N()
                    if (openMenu === empty) {
                        openMenu = StateFlagAction(menuExpanded, 7)
                        composer.h0(openMenu)
                    }
                    val openMenuAction = openMenu as () -> Unit
                    composer.q(false)
                    k3_2.i(openMenuAction, null, false, null, EmailDetailComposables.menuIcon, composer, 196614, 30)
                    // The cast to non-null Boolean holds because the state was created with FALSE.
                    val menuShown = menuExpanded.value as Boolean
                    composer.X(-1745426302)
                    var dismissMenu = composer.N()
                    if (dismissMenu === empty) {
                        dismissMenu = StateFlagAction(menuExpanded, 8)
                        composer.h0(dismissMenu)
                    }
                    val dismissMenuAction = dismissMenu as () -> Unit
                    composer.q(false)
                    val emailState = state
                    // The menu content receives the model, the collected value, the open flag and
                    // the email state, so items inside it can read the current email.
                    t0.k_2.a(
                        menuShown, dismissMenuAction, null, 0L, null, null, null, 0L, 0.0F, 0.0F,
                        f1.b_2.c(1144493424, MenuContent(model, collectedState, menuExpanded, emailState, 5), composer),
                        composer, 48, 2044
                    )
                    composer.q(true)

                    // A null email gives isGmail false, because null never equals "GMAIL".
                    val email = emailState.value as EmailEntity?
                    val isGmail = email?.accountType == "GMAIL"
                    composer.X(1573756786)
                    if (isGmail) {
                        composer.X(1573758562)
                        // Unlike the other cached actions, this one is rebuilt whenever h reports
                        // that the model changed, so it always wraps the current model.
                        val modelChanged = composer.h(model)
                        var gmailClick = composer.N()
                        if (modelChanged || gmailClick === empty) {
                            gmailClick = ViewModelAction(model, 23)
                            composer.h0(gmailClick)
                        }
                        val gmailAction = gmailClick as () -> Unit
                        composer.q(false)
                        k3_2.i(gmailAction, null, false, null, EmailDetailComposables.gmailIcon, composer, 196608, 30)
                    }
                    // k0.p0.i is called with its own key, and its result is checked against the
                    // empty marker in the same way as the first menu state, so the overflow menu
                    // also starts closed.
                    var rememberedOverflow = k0.p0.i(1573766761, composer, false)
                    if (rememberedOverflow === empty) {
                        rememberedOverflow = x0.d_2.N(java.lang.Boolean.FALSE, policy)
                        composer.h0(rememberedOverflow)
                    }
                    val overflowExpanded = rememberedOverflow as x0.t0_2<Boolean>
                    composer.q(false)
                    // The overflow box's modifier carries the tag "email_overflow", while the
                    // first box uses the plain modifier.
                    val overflowModifier = r7.b_2.a(modifier, "email_overflow")
                    val listState = listValue as x0.d2_2<*>
                    val onClick = extraValue as () -> Unit
                    val firstState = firstValue as x0.t0_2<*>
                    val secondState = secondValue as x0.t0_2<*>
                    // This is the same object as the status state drawn at the top, cast again for
                    // the overflow menu.
                    val statusStateAgain = keyValue as x0.d2_2<*>
                    val thirdState = thirdValue as x0.t0_2<*>

                    // Box layout emitted inline
                    val overflowPolicy = d0.o_2.e(alignment, false)
                    val overflowKeyHash = composer.P
                    val overflowLocalMap = composer.m()
                    val overflowMaterialized = j1.a_2.c(overflowModifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(overflowPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(overflowLocalMap, setLocals, composer)
                    if (composer.O || composer.N() != overflowKeyHash) {
                        k0.p0.t(overflowKeyHash, composer, overflowKeyHash, setKeyHash)
                    }
                    x0.d_2.V(overflowMaterialized, setModifier, composer)

                    composer.X(-1745327139)
                    // Two separate actions open and dismiss the overflow menu around
                    // overflowExpanded, each cached once with its own code.
                    var openOverflow = composer.N()
                    if (openOverflow === empty) {
                        openOverflow = StateFlagAction(overflowExpanded, 9)
                        composer.h0(openOverflow)
                    }
                    val openOverflowAction = openOverflow as () -> Unit
                    composer.q(false)
                    k3_2.i(openOverflowAction, null, false, null, EmailDetailComposables.overflowIcon, composer, 196614, 30)
                    val overflowShown = overflowExpanded.value as Boolean
                    composer.X(-1745317090)
                    var dismissOverflow = composer.N()
                    if (dismissOverflow === empty) {
                        dismissOverflow = StateFlagAction(overflowExpanded, 10)
                        composer.h0(dismissOverflow)
                    }
                    val dismissOverflowAction = dismissOverflow as () -> Unit
                    composer.q(false)
                    // The overflow content gets isGmail, so what it shows can depend on the
                    // account type, along with all of the stored states and callbacks.
                    t0.k_2.a(
                        overflowShown, dismissOverflowAction, null, 0L, null, null, null, 0L, 0.0F, 0.0F,
                        f1.b_2.c(
                            1286642137,
                            OverflowMenuContent(
                                model, isGmail, onAction, listState, label, onClick, emailState,
                                overflowExpanded, firstState, secondState, statusStateAgain, thirdState
                            ),
                            composer
                        ),
                        composer, 48, 2044
                    )
                    composer.q(true)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                // The skip check is the same as in variant 0.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val category = owner as EmailCategory
                    val folderId = keyValue as Long?
                    val items = listValue as List<*>
                    val firstCallback = firstValue as Function1<*, *>
                    val secondCallback = secondValue as Function1<*, *>
                    val title = thirdValue as String
                    val counts = extraValue as Map<*, *>

                    // Box layout emitted inline
                    val measurePolicy = d0.o_2.e(j1.b_2.f, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(modifier, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != keyHash) {
                        k0.p0.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)

                    val chipStyle: m6_2 = ma.a_2.J(composer)
                    // The chip is selected only for the ALL category with no folder; for example,
                    // ALL with folder 5 is not selected.
                    val selected = category == EmailCategory.ALL && folderId == null
                    composer.X(-100766337)
                    // `or` does not short-circuit, so all four checks run on every call. The
                    // select action is rebuilt if any of them reports a change or the slot is
                    // empty. The expanded state is not among the checks.
                    val callbacksChanged = composer.h(items) or composer.f(onAction) or
                        composer.f(firstCallback) or composer.f(secondCallback)
                    var rememberedSelect = composer.N()
                    val expandedState = state
                    if (callbacksChanged || rememberedSelect === empty) {
                        rememberedSelect = FilterSelectAction(items, onAction, firstCallback, secondCallback, expandedState, 0)
                        composer.h0(rememberedSelect)
                    }
                    val selectAction = rememberedSelect as () -> Unit
                    composer.q(false)
                    // The chip receives the label content built with the items and the trailing
                    // content built with the title and counts, styled by chipStyle.
                    t0.z0_2.a(
                        selected, selectAction,
                        f1.b_2.c(184611349, ComposeContent(label, 10, items), composer),
                        null, false,
                        f1.b_2.c(-825876648, ComposeContent(title, 11, counts), composer),
                        null, chipStyle, null, null, composer, 196992, 3800
                    )
                    val menuShown = expandedState.value as Boolean
                    composer.X(-100682310)
                    var dismissMenu = composer.N()
                    if (dismissMenu === empty) {
                        // The dismiss action wraps expandedState, the same state that the select
                        // action receives.
                        dismissMenu = StateFlagAction(expandedState, 18)
                        composer.h0(dismissMenu)
                    }
                    val dismissMenuAction = dismissMenu as () -> Unit
                    composer.q(false)
                    // The menu content receives both callbacks, onAction, the title, the items and
                    // expandedState.
                    t0.k_2.a(
                        menuShown, dismissMenuAction, null, 0L, null, null, null, 0L, 0.0F, 0.0F,
                        f1.b_2.c(
                            -187060089,
                            ScreenLambda(firstCallback, onAction, secondCallback, title, items, expandedState, 2),
                            composer
                        ),
                        composer, 48, 2044
                    )
                    composer.q(true)
                }
                return Unit
            }
        }
    }

    /**
     * The two setters are identical: each writes the flag into the given state's value.
     */
    companion object {
        @JvmStatic
        fun setState(state: x0.t0_2<Boolean>, flag: Boolean) {
            state.value = flag
        }

        @JvmStatic
        fun assignState(state: x0.t0_2<Boolean>, flag: Boolean) {
            state.value = flag
        }
    }
}
