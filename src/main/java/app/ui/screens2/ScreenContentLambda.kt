/*
 * Packs the data for a dozen small screen fragments into one function object. Each constructor
 * stores three captured values in first, second and third plus an integer kind, and invoke picks
 * the fragment body by that kind. Every body starts with the same gate: when the low two bits of
 * the change mask equal 2 and composer.E() returns true, only composer.R() runs. Otherwise the
 * body casts its captured values, builds or reuses callbacks through composer.N() and composer.h0,
 * and hands them with string resources and theme values to shared widget functions. The casts
 * assume each kind was built with the value types its body reads, so a mismatch fails with
 * ClassCastException when invoked.
 */
package app.ui.screens2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.y0_2
import app.model.RuleKind
import app.ui.actions.CapturedAction
import app.ui.common.CommonIcons
import app.ui.common.UiHelpers
import app.ui.components.TopBarActions
import app.ui.composescreen.RecipientField
import app.ui.content.ButtonContentLambda
import app.ui.content.ListItemsContent
import app.ui.content.LongStateContentLambda
import app.common.AppIcons
import app.ui.inboxscreen.InboxActionLambda
import app.ui.inboxscreen.InboxSingletons
import app.ui.lambdas.LongContentLambda
import app.ui.lambdas.ModelStateCallback
import app.ui.lambdas.StateSetter
import app.ui.search.SearchSingletons
import app.ui.settingsscreen.SettingsRows
import app.ui.settingsscreen.SettingsSingletons
import app.ui.settingsscreen.SettingsState
import app.ui.smartboxscreen.NorviNoSingletons
import app.ui.subscriptionscreen.SubscriptionSingletons
import app.ui.theme.DialogStyle
import app.ui.unsubscribescreen.UnsubscribeSingletons
import app.ui.widgets.Widgets
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel
import d0.j1_2
import d0.l1_2
import d0.s_2
import d0.u_2
import g2.i0_2
import outlines.ComposeOutlines
import r2.k0_2
import t0.b0_2
import t0.b1_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.k3_2
import t0.s7_2
import t0.t
import t0.y7_2
import t0.z2_2
import x0.d1_2
import x0.d2_2
import x0.e2_2
import x0.o0_2
import x0.t0_2
import x0.x0_2

/**
 * Takes the composer and the change mask as untyped arguments, so this class fits any two-argument
 * content slot; the concrete types are recovered by casts inside invoke.
 */
class ScreenContentLambda : (Any?, Any?) -> Any? {
    /**
     * Selects the body in invoke: 0 to 11 each have their own body, and every other value, 12
     * included, falls to invoke12.
     */
    val kind: Int
    /**
     * The three captured values have no fixed type; what each one holds depends on kind, and the
     * constructors store their parameters into different slots.
     */
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(viewModel: y0_2, state: t0_2, values: d2_2, kind: Int) {
        this.kind = kind
        first = viewModel
        third = state
        second = values
    }

    /**
     * Always builds kind 10, whose body reads onDone from first, the model from second and the
     * selection from third.
     */
    constructor(model: SubscriptionViewModel, selection: String?, onDone: (Any?) -> Any?) {
        kind = 10
        second = model
        third = selection
        first = onDone
    }

    /**
     * The only constructor that stores its three values into first, second and third in parameter
     * order.
     */
    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int) {
        this.kind = kind
        first = firstValue
        second = secondValue
        third = thirdValue
    }

    /**
     * Swaps the first two parameters into second and first. When the third argument is a function
     * of no arguments, Kotlin overload resolution prefers this constructor over the all-Any? one,
     * so the first two values land in the opposite slots.
     */
    constructor(secondValue: Any?, firstValue: Any?, action: () -> Any?, kind: Int) {
        this.kind = kind
        second = secondValue
        first = firstValue
        third = action
    }

    // Each kind renders one composable body over the captured values.
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Each branch casts composer to x0.p_2 and changed to Number; any other argument type
        // throws ClassCastException before the body runs.
        return when (kind) {
            0 -> invoke0(composer as x0.p_2, (changed as Number).toInt())
            1 -> invoke1(composer as x0.p_2, (changed as Number).toInt())
            2 -> invoke2(composer as x0.p_2, (changed as Number).toInt())
            3 -> invoke3(composer as x0.p_2, (changed as Number).toInt())
            4 -> invoke4(composer as x0.p_2, (changed as Number).toInt())
            5 -> invoke5(composer as x0.p_2, (changed as Number).toInt())
            6 -> invoke6(composer as x0.p_2, (changed as Number).toInt())
            7 -> invoke7(composer as x0.p_2, (changed as Number).toInt())
            8 -> invoke8(composer as x0.p_2, (changed as Number).toInt())
            9 -> invoke9(composer as x0.p_2, (changed as Number).toInt())
            10 -> invoke10(composer as x0.p_2, (changed as Number).toInt())
            11 -> invoke11(composer as x0.p_2, (changed as Number).toInt())
            else -> invoke12(composer as x0.p_2, (changed as Number).toInt())
        }
    }

    /**
     * Reads a one-argument callback from first, a list state from second and a boolean state from
     * third, and passes a click handler and a size-dependent content lambda to a.a_2.o.
     */
    private fun invoke0(composer: x0.p_2, changed: Int): Any? {
        // Sentinel that composer.N() is compared against to tell whether a cached callback exists
        // yet; every body that caches a callback reads it the same way.
        val empty: o0_2 = x0.l_2.a
        val callback = first as (Any?) -> Any?
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            // True only when the list in second is empty and the flag in third is false; for
            // example, an empty list with the flag true gives false.
            val emptyAndIdle: Boolean =
                ((second as d2_2).value as List<*>).isEmpty() && !((third as d2_2).value as Boolean)
            // This composer.X call and the composer.q(false) after the cached lambda bracket the
            // cache lookup; each caching block in this class is bracketed the same way.
            composer.X(-1766416191)
            val callbackChanged = composer.f(callback)
            var onClick = composer.N()
            // The click handler is rebuilt only when composer.f reports the callback changed or
            // nothing is cached yet; otherwise the object from composer.N() is passed on as is.
            if (callbackChanged || onClick === empty) {
                onClick = ScreenCallbackLambda(0, callback)
                composer.h0(onClick)
            }
            val onClickFn = onClick as () -> Any?
            composer.q(false)
            // The float argument is 96 when emptyAndIdle is true and 60 otherwise, and the same
            // flag goes into FabContentLambda so the content can differ between the two cases.
            a.a_2.o(onClickFn, null, (if (emptyAndIdle) 96 else 60).toFloat(), null, 0L,
                f1.b_2.c(-1151737795, FabContentLambda(emptyAndIdle, 0), composer), composer, 196608)
        }
        return Unit
    }

    /**
     * Builds a column holding a label, an 8-unit spacer and a recipient input, with the query
     * state in third, the suggestions state in second and the inbox model in first.
     */
    private fun invoke1(composer: x0.p_2, changed: Int): Any? {
        val empty: o0_2 = x0.l_2.a
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val model = first as InboxViewModel
            val query = third as t0_2
            val suggestions = second as d2_2
            // Measure policy for the column node opened below; it is set on the node through
            // x0.d_2.V together with the local map and the modifier.
            val columnPolicy: u_2 = s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val modifier: j1.q_2 = j1.a_2.c(j1.n.a, composer)
            val factory: i2.i_2 = i2.j_2.b
            // Opens the layout node. When composer.O is true the node is created from the factory,
            // otherwise composer.k0() runs, and the matching composer.q(true) comes after the
            // recipient input.
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            // The key hash is written when composer.O is true or when the value from composer.N()
            // differs from composer.P; it is not written when the two are equal.
            if (composer.O || composer.N() != keyHash) {
                ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(modifier, i2.j_2.d, composer)
            c8_2.b(a.a_2.U(R.string.inbox_forward_selected_to, composer), null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, (composer.k(h8_2.a) as g8_2).k, composer, 0, 0, 65534)
            d0.b_2.a(androidx.compose.foundation.layout.c_2.g(j1.n.a, 8f), composer)
            val currentQuery = query.value as String?
            composer.X(914901956)
            var onQueryChange = composer.N()
            // Both StateSetter callbacks wrap only the query state object and are built once, on
            // the first pass when nothing is cached, since no input is checked for change.
            if (onQueryChange === empty) {
                onQueryChange = StateSetter(query, 20)
                composer.h0(onQueryChange)
            }
            val onQueryChangeFn = onQueryChange as (Any?) -> Any?
            composer.q(false)
            val recipients = suggestions.value as List<*>
            composer.X(914906004)
            // The select handler depends on the model, so a different model instance rebuilds it;
            // the remove handler below is cached without any change check.
            val modelChanged = composer.h(model)
            var onSelect = composer.N()
            if (modelChanged || onSelect === empty) {
                onSelect = InboxActionLambda(model, 1)
                composer.h0(onSelect)
            }
            val onSelectFn = onSelect as (Any?) -> Any?
            var onRemove = ComposeOutlines.nextGroup(914908888, composer, false)
            if (onRemove === empty) {
                onRemove = StateSetter(query, 21)
                composer.h0(onRemove)
            }
            val onRemoveFn = onRemove as (Any?) -> Any?
            composer.q(false)
            // The current query text, its two setters, the suggestion list and the select handler
            // are passed together, with the compose_to string as the field label.
            RecipientField.recipientInput(currentQuery, onQueryChangeFn, recipients, onSelectFn, onRemoveFn,
                a.a_2.U(R.string.compose_to, composer), null, true, 0, false, null, null, composer, 12607536, 3904)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Shows one button built by k3_2.m whose handler wraps the model, the target state in second
     * and the query state in third as CapturedAction kind 20 sibling kind 15.
     */
    private fun invoke2(composer: x0.p_2, changed: Int): Any? {
        val empty: o0_2 = x0.l_2.a
        val query: d2_2 = third as t0_2
        val model = first as InboxViewModel
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            composer.X(-1376364410)
            // Only a change of model rebuilds the handler; the two state objects are captured as
            // objects, so their later values are not checked here.
            val modelChanged = composer.h(model)
            val target = second as t0_2
            var onConfirm = composer.N()
            if (modelChanged || onConfirm === empty) {
                onConfirm = CapturedAction(model, target, query, 15)
                composer.h0(onConfirm)
            }
            val onConfirmFn = onConfirm as () -> Any?
            composer.q(false)
            // The enabled argument is the negation of sa.j_2.X applied to the current query text,
            // so it flips whenever the query value changes.
            k3_2.m(onConfirmFn, null, !sa.j_2.X(query.value as String?), null, null, null,
                InboxSingletons.forwardButtonLabel, composer, 805306368, 506)
        }
        return Unit
    }

    /**
     * Lays out a full-width row with 16 horizontal and 4 vertical padding: a search icon, a text
     * field that takes the remaining width, and a close button from third.
     */
    private fun invoke3(composer: x0.p_2, changed: Int): Any? {
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val modifier: j1.q_2 = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), 16f, 4f)
            val centerVertically: j1.h_2 = j1.b_2.p
            val text = second as String?
            val onTextChange = first as (Any?) -> Any?
            val onClose = third as () -> Any?
            val rowPolicy: l1_2 = j1_2.b(d0.i_2.a, centerVertically, composer, 48)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val rowModifier: j1.q_2 = j1.a_2.c(modifier, composer)
            val factory: i2.i_2 = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(rowPolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(rowModifier, i2.j_2.d, composer)
            z2_2.b(CommonIcons.search(), a.a_2.U(R.string.action_search, composer), null,
                (composer.k(t0.d1_2.a) as b1_2).s, composer, 0, 4)
            // Inlined weight validation; always passes for a weight of 1
            if (!(1.0f > 0.0)) {
                val message = ComposeOutlines.concatWithFloat("invalid weight ", "; must be greater than zero", 1.0f)
                throw IllegalArgumentException(message.toString())
            }
            // LayoutWeightElement with weight 1 and fill true makes the field take the space left
            // after the icon and the close button; the weight is clamped to Float.MAX_VALUE, which
            // 1 never reaches, and 8 is the start padding added to it.
            val fieldModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.n(
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), 8f, 0.0f, 2)
            val placeholder: f1.a_2 = SearchSingletons.placeholder
            val transparent = q1.u_2.i
            // The text comes from second and the change callback from first;
            // SearchSingletons.placeholder fills the placeholder slot and the same colour value
            // fills five of the colour parameters of s7_2.c.
            y7_2.a(text, onTextChange, fieldModifier, false, false, null, null, placeholder, null, null, null, null,
                true, 0, 0, null,
                s7_2.c(transparent, transparent, 0L, transparent, transparent, 0L, composer, 2147477455),
                composer, 12582912, 12582912, 4063096)
            k3_2.i(onClose, null, false, null, SearchSingletons.closeIcon, composer, 196608, 30)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Shows one button from a.a_2.n whose handler wraps the settings model, the account in second
     * and the dialog state in third.
     */
    private fun invoke4(composer: x0.p_2, changed: Int): Any? {
        val empty: o0_2 = x0.l_2.a
        val account = second as EmailAccountEntity
        val model = first as SettingsViewModel
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            composer.X(-1055366168)
            // Uses the non-short-circuit or so that both composer.h(model) and composer.f(account)
            // run on every pass, keeping the composer's reads in the same order each time.
            val inputsChanged = composer.h(model) or composer.f(account)
            val dialogState = third as t0_2
            var onRemove = composer.N()
            if (inputsChanged || onRemove === empty) {
                onRemove = CapturedAction(model, account, dialogState, 20)
                composer.h0(onRemove)
            }
            val onRemoveFn = onRemove as () -> Any?
            composer.q(false)
            // Button colours come from b0_2.a applied to the w colour of the theme value read
            // through composer.k.
            a.a_2.n(onRemoveFn, null, false, null,
                b0_2.a((composer.k(t0.d1_2.a) as b1_2).w, 0L, 0L, 0L, composer, 14), null,
                SettingsSingletons.removeAccountLabel, composer, 805306368, 494)
        }
        return Unit
    }

    /**
     * Builds a settings switch row whose text and checked state both depend on the permission
     * state in third.
     */
    private fun invoke5(composer: x0.p_2, changed: Int): Any? {
        val empty: o0_2 = x0.l_2.a
        val model = first as SettingsViewModel
        val permissionGranted: d2_2 = third as t0_2
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val title = a.a_2.U(R.string.settings_smart_notifications_title, composer)
            composer.X(-453093135)
            // With permission granted the description comes from the resources; without it a fixed
            // English sentence is shown instead.
            val description = if (permissionGranted.value as Boolean)
                a.a_2.U(R.string.settings_smart_notifications_desc, composer)
            else
                "Grant notification permission above to enable this."
            composer.q(false)
            // Checked requires both the stored setting and the permission; for example, a setting
            // of true with permission false gives an unchecked switch.
            val checked = ((second as d2_2).value as SettingsState).smartNotificationsEnabled &&
                (permissionGranted.value as Boolean)
            composer.X(-453082010)
            val modelChanged = composer.h(model)
            var onToggle = composer.N()
            // The toggle callback captures the permission state object along with the model, yet
            // only a model change rebuilds it.
            if (modelChanged || onToggle === empty) {
                onToggle = ModelStateCallback(21, model, permissionGranted)
                composer.h0(onToggle)
            }
            val onToggleFn = onToggle as (Any?) -> Any?
            composer.q(false)
            SettingsRows.switchRow(title, description, checked, onToggleFn, null, composer, 0, 16)
        }
        return Unit
    }

    /**
     * Shows one button from k3_2.m whose handler wraps the NorviNo model, the box entity in second
     * and the dialog state in third as CapturedAction kind 22.
     */
    private fun invoke6(composer: x0.p_2, changed: Int): Any? {
        val empty: o0_2 = x0.l_2.a
        val box = second as NorviNoEntity
        val model = first as NorviNoViewModel
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            composer.X(1491875462)
            // Both checks run each pass because or does not short-circuit; a change to either the
            // model or the box rebuilds the delete handler.
            val inputsChanged = composer.h(model) or composer.f(box)
            val dialogState = third as t0_2
            var onDelete = composer.N()
            if (inputsChanged || onDelete === empty) {
                onDelete = CapturedAction(model, box, dialogState, 22)
                composer.h0(onDelete)
            }
            val onDeleteFn = onDelete as () -> Any?
            composer.q(false)
            k3_2.m(onDeleteFn, null, false, null, b0_2.f((composer.k(t0.d1_2.a) as b1_2).w, 0L, composer, 13),
                null, SettingsSingletons.deleteNorviNoLabel, composer, 805306368, 494)
        }
        return Unit
    }

    /**
     * Lays out the list in first as a column with 8 padding and 4 spacing between items, drawing
     * each item through a ListItemsContent lambda.
     */
    private fun invoke7(composer: x0.p_2, changed: Int): Any? {
        val empty: o0_2 = x0.l_2.a
        val items = first as List<*>
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val modifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(j1.n.a, 8f)
            val spacing: d0.f_2 = d0.i_2.h(4f)
            composer.X(-29273181)
            // Only a change of the list rebuilds the content lambda; the two state objects it
            // captures are not checked.
            val itemsChanged = composer.h(items)
            val selectedState = second as t0_2
            val otherState = third as t0_2
            var content = composer.N()
            if (itemsChanged || content === empty) {
                content = ListItemsContent(items, selectedState, otherState)
                composer.h0(content)
            }
            val contentFn = content as (Any?) -> Any?
            composer.q(false)
            Widgets.itemColumn(modifier, null, null, spacing, null, null, false, contentFn, composer, 24582, 238)
        }
        return Unit
    }

    /**
     * Draws one rule as a full-width row with 12 padding and space between its children: a
     * weighted column with the rule text on the left and a remove button on the right.
     */
    private fun invoke8(composer: x0.p_2, changed: Int): Any? {
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val modifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), 12f)
            val spaceBetween: d0.d_2 = d0.i_2.g
            val centerVertically: j1.h_2 = j1.b_2.p
            val onRemove = first as () -> Any?
            val rule = second as NorviNoRuleEntity
            val ruleKind = third as RuleKind
            val rowPolicy: l1_2 = j1_2.b(spaceBetween, centerVertically, composer, 54)
            val rowHash = composer.P
            val rowLocals: d1_2 = composer.m()
            val rowModifier: j1.q_2 = j1.a_2.c(modifier, composer)
            val factory: i2.i_2 = i2.j_2.b
            // First of three nested nodes opened with composer.b0(): outer row, weighted column,
            // inner row. They close in reverse order through the three composer.q(true) calls at
            // the end.
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            // The factory and the four setter values are read once and reused for all three nested
            // nodes.
            val setMeasurePolicy: i2.h_2 = i2.j_2.f
            x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
            val setLocals: i2.h_2 = i2.j_2.e
            x0.d_2.V(rowLocals, setLocals, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != rowHash) {
                ComposeOutlines.setKeyHash(rowHash, composer, rowHash, setKeyHash)
            }
            val setModifier: i2.h_2 = i2.j_2.d
            x0.d_2.V(rowModifier, setModifier, composer)
            // Inlined weight validation; always passes for a weight of 1
            if (!(1.0f > 0.0)) {
                val message = ComposeOutlines.concatWithFloat("invalid weight ", "; must be greater than zero", 1.0f)
                throw IllegalArgumentException(message.toString())
            }
            // Weight 1 with fill true lets the column take the width left after the remove button,
            // which keeps the button at the end of the row.
            val weight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            val columnPolicy: u_2 = s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
            val columnHash = composer.P
            val columnLocals: d1_2 = composer.m()
            val columnModifier: j1.q_2 = j1.a_2.c(weight, composer)
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            x0.d_2.V(columnLocals, setLocals, composer)
            if (composer.O || composer.N() != columnHash) {
                ComposeOutlines.setKeyHash(columnHash, composer, columnHash, setKeyHash)
            }
            x0.d_2.V(columnModifier, setModifier, composer)
            // The inner row spaces its children 4 apart and centres them vertically.
            val innerRowPolicy: l1_2 = j1_2.b(d0.i_2.h(4f), centerVertically, composer, 54)
            val innerHash = composer.P
            val innerLocals: d1_2 = composer.m()
            val innerModifier: j1.q_2 = j1.a_2.c(j1.n.a, composer)
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(innerRowPolicy, setMeasurePolicy, composer)
            x0.d_2.V(innerLocals, setLocals, composer)
            if (composer.O || composer.N() != innerHash) {
                ComposeOutlines.setKeyHash(innerHash, composer, innerHash, setKeyHash)
            }
            x0.d_2.V(innerModifier, setModifier, composer)
            composer.X(-944719589)
            // The exclude icon, 16 units square, and the tag are drawn only for rules whose
            // exclude flag is true; both use the w colour of the theme.
            if (rule.exclude) {
                val icon: w1.f_2 = Widgets.excludeIcon()
                val excludeText = a.a_2.U(R.string.smart_box_exclude, composer)
                val iconModifier: j1.q_2 = androidx.compose.foundation.layout.c_2.l(j1.n.a, 16f)
                val colorScheme: e2_2 = t0.d1_2.a
                z2_2.b(icon, excludeText, iconModifier, (composer.k(colorScheme) as b1_2).w, composer, 384, 0)
                val tag = a.a_2.U(R.string.smart_box_exclude_tag, composer)
                val tagStyle: k0_2 = (composer.k(h8_2.a) as g8_2).o
                c8_2.b(tag, null, (composer.k(colorScheme) as b1_2).w, 0L, null, w2.k_2.l, null, 0L, null, null,
                    0L, 0, false, 0, 0, tagStyle, composer, 196608, 0, 65498)
            }
            composer.q(false)
            // The kind label is always drawn after the optional exclude marker, so it stays the
            // last child of the inner row.
            val label = UiHelpers.ruleKindLabel(ruleKind, composer)
            val typography: e2_2 = h8_2.a
            val labelStyle: k0_2 = (composer.k(typography) as g8_2).n
            c8_2.b(label, null, 0L, 0L, null, w2.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle,
                composer, 196608, 0, 65502)
            // Closes the inner row, so the rule value below is placed under it in the column.
            composer.q(true)
            c8_2.b(rule.value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.k(typography) as g8_2).k, composer, 0, 0, 65534)
            composer.q(true)
            // The remove button calls the function in first; it lies outside the weighted column,
            // after the column is closed.
            k3_2.i(onRemove, null, false, null, NorviNoSingletons.removeRuleIcon, composer, 196608, 30)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Builds a dialog through t.b from three composed slots that share the nullable date in first.
     */
    private fun invoke9(composer: x0.p_2, changed: Int): Any? {
        val date = first as Long?
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            // The first and third slots both receive the same date, which may be null; the third
            // also gets the state in third, and the second wraps the function in second.
            t.b(f1.b_2.c(1029794464, LongContentLambda(date, 13), composer), null,
                f1.b_2.c(-158998110, ButtonContentLambda(28, second as () -> Any?), composer),
                f1.b_2.c(-1025121077, LongStateContentLambda(17, date, third as t0_2), composer), 0.0f, null,
                DialogStyle.dialogColors(composer), composer, 3462, 178)
        }
        return Unit
    }

    /**
     * Shows a confirm button from k3_2.m for the subscription model, the selection and the done
     * callback.
     */
    private fun invoke10(composer: x0.p_2, changed: Int): Any? {
        val empty: o0_2 = x0.l_2.a
        val onDone = first as (Any?) -> Any?
        val model = second as SubscriptionViewModel
        val selection = third as String?
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            composer.X(-747905870)
            // All three inputs are checked, so a new selection rebuilds the handler; without this
            // the handler would keep an old selection.
            val inputsChanged = composer.h(model) or composer.f(selection) or composer.f(onDone)
            var onConfirm = composer.N()
            if (inputsChanged || onConfirm === empty) {
                onConfirm = CapturedAction(model, selection, onDone, 25)
                composer.h0(onConfirm)
            }
            val onConfirmFn = onConfirm as () -> Any?
            composer.q(false)
            // Enabled only while a selection exists; a null selection leaves the button disabled.
            k3_2.m(onConfirmFn, null, selection != null, null, null, null,
                SubscriptionSingletons.confirmButtonLabel, composer, 805306368, 506)
        }
        return Unit
    }

    /**
     * Shows a button from a.a_2.n whose handler wraps the unsubscribe model, the dialog state in
     * second and the progress value in third as CapturedAction kind 27.
     */
    private fun invoke11(composer: x0.p_2, changed: Int): Any? {
        val empty: o0_2 = x0.l_2.a
        val model = first as UnsubscribeViewModel
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            composer.X(1160355282)
            // Only the model is checked; the dialog state and progress value are captured as
            // objects and not compared.
            val modelChanged = composer.h(model)
            val dialogState = second as t0_2
            val progress = third as x0_2
            var onConfirm = composer.N()
            if (modelChanged || onConfirm === empty) {
                onConfirm = CapturedAction(model as Any, dialogState as Any, progress as Any, 27)
                composer.h0(onConfirm)
            }
            val onConfirmFn = onConfirm as () -> Any?
            composer.q(false)
            a.a_2.n(onConfirmFn, null, false, null,
                b0_2.a((composer.k(t0.d1_2.a) as b1_2).w, 0L, 0L, 0L, composer, 14), null,
                UnsubscribeSingletons.confirmButtonLabel, composer, 805306368, 494)
        }
        return Unit
    }

    /**
     * Builds a box with 6 start padding holding a navigation action whose icon, label and handler
     * depend on the selection-mode state in second.
     */
    private fun invoke12(composer: x0.p_2, changed: Int): Any? {
        val empty: o0_2 = x0.l_2.a
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val startPadding = 6f
            val modifier: j1.q_2 = androidx.compose.foundation.layout.a_2.p(j1.n.a, startPadding, 0.0f, 0.0f, 0.0f, 14)
            val selectionMode = second as d2_2
            val model = first as UnsubscribeViewModel
            val onBack = third as () -> Any?
            val boxPolicy: i0_2 = d0.o_2.e(j1.b_2.f, false)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val boxModifier: j1.q_2 = j1.a_2.c(modifier, composer)
            val factory: i2.i_2 = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(boxPolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(boxModifier, i2.j_2.d, composer)
            // In selection mode the close icon is shown, otherwise the back icon; the label below
            // follows the same condition.
            val icon: w1.f_2 = if (UiHelpers.readBoolean(selectionMode)) {
                AppIcons.closeIcon.value as w1.f_2
            } else {
                AppIcons.backIcon.value as w1.f_2
            }
            // Each branch passes its own group key to x0.m_2.e along with its resource id, so the
            // cancel and back lookups use different keys.
            val groupKey: Int
            val labelRes: Int
            if (selectionMode.value as Boolean) {
                groupKey = -238184346
                labelRes = R.string.action_cancel
            } else {
                groupKey = -238182943
                labelRes = R.string.nav_back
            }
            val label = x0.m_2.e(composer, groupKey, labelRes, composer, false)
            composer.X(-238181304)
            // All three inputs are checked, since the handler built from CapturedAction kind 28
            // captures the model, onBack and the selection-mode state.
            val inputsChanged = composer.f(selectionMode) or composer.h(model) or composer.f(onBack)
            var onClick = composer.N()
            if (inputsChanged || onClick === empty) {
                onClick = CapturedAction(model, onBack, selectionMode, 28)
                composer.h0(onClick)
            }
            val onClickFn = onClick as () -> Any?
            composer.q(false)
            TopBarActions.navigationAction(icon, label, onClickFn, null, 0.0f, false, false, composer, 0, 248)
            composer.q(true)
        }
        return Unit
    }
}
