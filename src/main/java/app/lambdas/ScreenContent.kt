/*
 * Draws one of sixteen UI bodies inside a two-argument function object, picked by an integer kind
 * set at construction: kinds 0 to 7 run inline in invoke, kinds 8 to 14 run through seven private
 * methods, and every other value runs a button body. The five constructors differ only in which
 * parameter goes into which of the four fields, and in whether kind is fixed (4, 11 or 15) or
 * passed in. Each body casts its two arguments to x0.p_2 and Number, runs the same low-bit test
 * before drawing, and returns Unit. Handlers are built only when a checked input reports a change
 * or composer.N() returns x0.l_2.a; otherwise the object that composer.N() returned is used.
 */
package app.lambdas

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.i0_2
import app.actions.CallbackActions
import app.actions.ChatSingletons
import app.actions.StateActions
import app.actions.TitleSlots
import app.defaults.Factories
import app.drafts.DraftActions
import app.drafts.DraftSingletons
import app.handlers.ModelInputHandlers
import app.handlers.PairedActions
import app.handlers.StateInputHandlers
import app.main.ActivityActions
import app.main.ActivityJobs
import app.main.ActivityNavActions
import app.main.ActivityResults
import app.main.ActivityTasks
import app.main.MainSingletons
import app.main.NavActions
import app.main.NavigationEffect
import app.main.StateReaders
import app.navigation.BackActions
import app.navigation.StateResets
import app.prefs.LockHelper
import app.prefs.PrefsStore
import app.search.QueryHandlers
import app.search.SearchSingletons
import app.searchbar.SearchBarSingletons
import app.settings.BlacklistSingletons
import app.settings.BlacklistSlots
import app.settings.ui.DomainSuggestion
import app.settings.FormActions
import app.settings.FormSingletons
import app.settings.OptionActions
import app.settings.SpamActions
import app.settings.SpamSingletons
import app.settings.SpamSlots
import app.slots.ActivityEffects
import app.slots.IconSlots
import app.slots.PairedSlots
import app.slots.SetupPrompt
import app.norvino.NorviNoSingletons
import app.titles.StateTitles
import app.unlock.UnlockSingletons
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.data.models.BrowserState
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import com.ixrovio.raiemail.ui.drafts.DraftsViewModel
import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import d0.j1_2
import java.util.Arrays
import k0.p0
import k0.w0_2
import r2.k0_2
import t0.b1_2
import t0.b6_2
import t0.c8_2
import t0.d6_2
import t0.g8_2
import t0.h8_2
import t0.k3_2
import t0.p5_2
import t0.s7_2
import t0.t
import t0.y7_2
import t0.z2_2
import v4.a0_2
import v4.n0_2
import x0.d2_2
import x0.o0_2
import x0.t0_2
import x0.w_2

/**
 * Composable content of several screens; [kind] selects the body that [invoke] runs
 * with the four captured values.
 */
class ScreenContent : (Any?, Any?) -> Any? {
    /**
     * Selects the body run by invoke. Values 0 to 7 run inline, 8 to 14 hand off to the private
     * methods, and every other value falls to the else branch. That includes the 15 set by the
     * NorviNoViewModel constructor.
     */
    private val kind: Int
    /**
     * The meaning of these four values depends on kind. Each body casts them to the types it
     * expects, so a constructor call whose values do not match the chosen kind throws when invoke
     * runs, not when the object is built.
     */
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val first: Any?

    constructor(model: NorviNoViewModel, itemId: Long?, onDone: () -> Unit, dialogState: t0_2) {
        // Fixes kind so that the else branch of invoke runs. The view model goes to second, the
        // nullable id to third and the callback to fourth, the positions the else branch casts to
        // those types.
        kind = 15
        second = model
        third = itemId
        fourth = onDone
        // dialogState goes to first, which the else branch reads as t0_2 and passes last to
        // StateActions.
        first = dialogState
    }

    /**
     * Kind 8. Reads first as a d2_2 count holder, second as a no-argument callback, third as a
     * PendingActionsViewModel and fourth as another d2_2. It passes t.b three slot objects, each
     * wrapped by f1.b_2.c with its own integer key: a StateTitles with tag 5 over the count, an
     * IconSlots with tag 14 around the callback, and a ListSlots with tag 5 over the model, the
     * count and fourth. The same count object reaches both StateTitles and ListSlots.
     */
    @Suppress("UNCHECKED_CAST")
    private fun pendingTopBar(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as x0.p_2
        val changed = (changedObject as Number).toInt()
        val count = first as d2_2
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            t.b(f1.b_2.c(-231447996, StateTitles(count, 5), composer), null,
                f1.b_2.c(-479416190, IconSlots(14, second as () -> Unit), composer),
                f1.b_2.c(1466345721, ListSlots(third as PendingActionsViewModel, count, fourth as d2_2, 5), composer),
                0.0f, null, ma.a_2.Q(composer), composer, 3462, 178)
        }
        return Unit
    }

    /**
     * Kind 9. first and second must both be t0_2, third a no-argument callback and fourth a d2_2.
     * The two states go into a TitleSlots with tag 1, and the callback and holder go into a
     * PairedSlots with tag 13. These two wrapped slots take the first and third arguments of t.b,
     * and the remaining arguments stay null or zero.
     */
    @Suppress("UNCHECKED_CAST")
    private fun titledTopBar(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as x0.p_2
        if (((changedObject as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            t.b(f1.b_2.c(-1248629712, TitleSlots(first as t0_2, second as t0_2, 1), composer), null,
                f1.b_2.c(-1721865362, PairedSlots(13, third as () -> Unit, fourth as d2_2), composer), null, 0.0f,
                null, null, composer, 390, 250)
        }
        return Unit
    }

    /**
     * Kind 10. Draws a button through a.a_2.n whose handler is a StateActions with tag 3 over the
     * one-argument callback in fourth and the t0_2 values in first, second and third. The third
     * argument of a.a_2.n is true only when both first's and third's strings are non-empty. For
     * example, lengths 2 and 0 give false, and lengths 2 and 1 give true.
     */
    @Suppress("UNCHECKED_CAST")
    private fun submitButton(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as x0.p_2
        val changed = (changedObject as Number).toInt()
        val secondInput = third as t0_2
        val firstInput = first as t0_2
        val onSubmit = fourth as (Any?) -> Unit
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            // The composer.X key and the composer.q(false) after the handler bracket only the
            // handler lookup; keep them paired if branches are added between them.
            composer.X(33121978)
            val submitChanged = composer.f(onSubmit)
            val otherState = second as t0_2
            var onClick = composer.N()
            // Only onSubmit is checked through composer.f. The three state objects are not part of
            // the check, so a new StateActions is built only when onSubmit changes or composer.N()
            // returns x0.l_2.a.
            if (submitChanged || onClick === x0.l_2.a) {
                val action = StateActions(onSubmit, firstInput, otherState, secondInput, 3)
                composer.h0(action)
                onClick = action
            }
            composer.q(false)
            // Both strings are cast straight to String, so a non-String value in first or third
            // throws here rather than counting as empty.
            a.a_2.n(onClick as () -> Unit, null,
                (firstInput.value as String).length > 0 && (secondInput.value as String).length > 0, null,
                null, null, FormSingletons.submitLabel, composer, 805306368, 506)
        }
        return Unit
    }

    /**
     * Kind 11, built by the last constructor. Draws a column with one clickable row for each entry
     * of PrefsStore.OPTIONS, and reads each entry as a Pair of an integer value and a String
     * label. Each row gets two OptionActions over the same scope, prefs, value and dialogState:
     * tag 0 goes on the row's click modifier and tag 1 on the radio control drawn by d6_2.a. A row
     * shows as selected when fourth's stored integer equals the row's value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun optionList(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as x0.p_2
        if (((changedObject as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val scope = second as ua.b0_2
            val prefs = third as PrefsStore
            val dialogState = first as t0_2
            val selected = fourth as d2_2
            val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
            val keyHash = composer.P
            val localMap = composer.m()
            val base = j1.n.a
            val nodeModifier = j1.a_2.c(base, composer)
            val factory = i2.j_2.b
            // Node sequence used by every layout in this class: read the policy, composer.P and
            // composer.m(), build the node modifier, call composer.b0(), then composer.l(factory)
            // when composer.O is true or composer.k0() otherwise. After that the policy, local map
            // and modifier go to x0.d_2.V with the i2.j_2 targets f, e and d, and the key hash
            // goes through p0.t with target g only when composer.O is true or composer.N() differs
            // from it.
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(nodeModifier, i2.j_2.d, composer)
            composer.X(2147443780)
            // The list is cast to List<Pair<*, *>> and each first to Number. An entry whose first
            // is not a number, or whose second is not a String, throws during drawing. An empty
            // list gives a column with no rows.
            for (option in PrefsStore.OPTIONS as List<Pair<*, *>>) {
                val value = (option.first as Number).toInt()
                val label = option.second as String
                val rowModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
                composer.X(748944287)
                // The row handler is rebuilt when scope, prefs or this row's integer changes.
                // dialogState is not part of the check.
                val rowChanged = composer.h(scope) or composer.h(prefs) or composer.d(value)
                var onRowClick = composer.N()
                val empty = x0.l_2.a
                if (rowChanged || onRowClick === empty) {
                    val action = OptionActions(scope, prefs, value, dialogState, 0)
                    composer.h0(action)
                    onRowClick = action
                }
                composer.q(false)
                val clickableModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.e(
                    rowModifier, false, null, null, onRowClick as () -> Unit, 7), 0.0f, 12f, 1)
                val centerVertically = j1.b_2.p
                val rowPolicy = j1_2.b(d0.i_2.a, centerVertically, composer, 48)
                val rowKeyHash = composer.P
                val rowLocalMap = composer.m()
                val rowNodeModifier = j1.a_2.c(clickableModifier, composer)
                val rowFactory = i2.j_2.b
                composer.b0()
                if (composer.O) {
                    composer.l(rowFactory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(rowPolicy, i2.j_2.f, composer)
                x0.d_2.V(rowLocalMap, i2.j_2.e, composer)
                val setRowKeyHash = i2.j_2.g
                if (composer.O || composer.N() != rowKeyHash) {
                    p0.t(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
                }
                x0.d_2.V(rowNodeModifier, i2.j_2.d, composer)
                val radioColors = ma.a_2.O(composer)
                // The stored value is compared with each row's value. If no entry matches, no row
                // shows as selected. If OPTIONS holds the same value twice, both of those rows
                // show as selected.
                val isSelected = (selected.value as Number).toInt() == value
                composer.X(-1845963362)
                val selectChanged = composer.h(scope) or composer.h(prefs) or composer.d(value)
                var onSelect = composer.N()
                if (selectChanged || onSelect === empty) {
                    // Same inputs are checked as for the row handler, but with tag 1 and its own
                    // composer.X key. The radio control and the row therefore hold separate
                    // OptionActions objects, even for the same option.
                    val action = OptionActions(scope, prefs, value, dialogState, 1)
                    composer.h0(action)
                    onSelect = action
                }
                composer.q(false)
                d6_2.a(isSelected, onSelect as () -> Unit, null, false, radioColors, composer, 0, 44)
                c8_2.b(label, androidx.compose.foundation.layout.a_2.p(base, 8f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131068)
                composer.q(true)
            }
            composer.q(false)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Kind 12. first is a SpamListViewModel, and second, third and fourth are d2_2 holders read as
     * the query string, the loading flag and the suggestion list. Draws a column with a heading, a
     * text field over the query, then at most one of: a loading row, up to ten suggestions, or a
     * no-match text. A note follows the branches and is drawn on every pass that draws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun blacklistContent(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as x0.p_2
        if (((changedObject as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val base = j1.n.a
            val columnModifier = androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.layout.c_2.e(base, 1.0f), 0.0f, 400f, 1)
            val arrangement = d0.i_2.h(12f)
            val model = first as SpamListViewModel
            val query = second as d2_2
            val loading = third as d2_2
            val suggestions = fourth as d2_2
            val start = j1.b_2.r
            val columnPolicy = d0.s_2.a(arrangement, start, composer, 6)
            val keyHash = composer.P
            val localMap = composer.m()
            val nodeModifier = j1.a_2.c(columnModifier, composer)
            val factory = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            val setLocalMap = i2.j_2.e
            x0.d_2.V(localMap, setLocalMap, composer)
            val setKeyHash = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(nodeModifier, setModifier, composer)
            val heading = a.a_2.U(R.string.blacklist_enter_domain, composer)
            val typography = h8_2.a
            c8_2.b(heading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.k(typography) as g8_2).k, composer, 0, 0, 65534)
            val fieldColors = ma.a_2.P(composer)
            val value = query.value as String
            val fieldModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
            composer.X(-1313700412)
            val modelChanged = composer.h(model)
            var onValueChange = composer.N()
            val empty = x0.l_2.a
            // The field's change handler is a ModelInputHandlers with tag 11 over the model,
            // rebuilt only when the model changes or composer.N() returns x0.l_2.a. The query
            // holder itself is passed separately into the BlacklistSlots slot with tag 1.
            if (modelChanged || onValueChange === empty) {
                onValueChange = ModelInputHandlers(model, 11)
                composer.h0(onValueChange)
            }
            composer.q(false)
            p5_2.a(value, onValueChange as (Any?) -> Unit, fieldModifier, false, false, null,
                BlacklistSingletons.label, BlacklistSingletons.placeholder, null,
                f1.b_2.c(1461177744, BlacklistSlots(model, query, 1), composer), null, false, null, null, null,
                true, 0, 0, null, fieldColors, composer, 819462528, 12582912, 4062520)
            // Branch order sets precedence. While loading is true, the suggestions and the
            // no-match text are skipped even if the list is non-empty. For example, loading false
            // with an empty list and a query of length 3 gives the no-match text, while loading
            // false, an empty list and an empty query give only composer.X and composer.q(false),
            // with nothing drawn.
            if (loading.value as Boolean) {
                composer.X(-2069151041)
                val rowModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
                // The loading row reuses the factory and the i2.j_2 targets captured for the outer
                // column, so it follows the same node sequence with its own policy, key hash and
                // modifier.
                val rowPolicy = j1_2.b(d0.i_2.e, j1.b_2.o, composer, 6)
                val rowKeyHash = composer.P
                val rowLocalMap = composer.m()
                val rowNodeModifier = j1.a_2.c(rowModifier, composer)
                composer.b0()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
                x0.d_2.V(rowLocalMap, setLocalMap, composer)
                if (composer.O || composer.N() != rowKeyHash) {
                    p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                x0.d_2.V(rowNodeModifier, setModifier, composer)
                val indicatorColor = ma.a_2.N(composer)
                b6_2.a(androidx.compose.foundation.layout.c_2.l(base, 24f), indicatorColor, 0.0f, 0L, 0, composer, 6,
                    28)
                c8_2.b(a2.a_2.B(base, 8f, composer, R.string.blacklist_loading, composer), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as g8_2).l, composer, 0,
                    0, 65534)
                composer.q(true)
                composer.q(false)
            } else if (!(suggestions.value as List<*>).isEmpty()) {
                // The suggestion list is opened as a nested column with its own policy,
                // d0.i_2.h(4f), and its own node sequence. That column is closed by x0.m_2.i after
                // the loop.
                composer.X(-2068507605)
                val title = a.a_2.U(R.string.blacklist_suggestions, composer)
                val titleStyle = (composer.k(typography) as g8_2).n
                c8_2.b(title, null, (composer.k(t0.d1_2.a) as b1_2).w, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, titleStyle, composer, 0, 0, 65530)
                val listModifier = q0.f_2.x(androidx.compose.foundation.layout.c_2.i(
                    androidx.compose.foundation.layout.c_2.e(base, 1.0f), 0.0f, 200f, 1), q0.f_2.s(composer))
                val listPolicy = d0.s_2.a(d0.i_2.h(4f), start, composer, 6)
                val listKeyHash = composer.P
                val listLocalMap = composer.m()
                val listNodeModifier = j1.a_2.c(listModifier, composer)
                composer.b0()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(listPolicy, setMeasurePolicy, composer)
                x0.d_2.V(listLocalMap, setLocalMap, composer)
                if (composer.O || composer.N() != listKeyHash) {
                    p0.t(listKeyHash, composer, listKeyHash, setKeyHash)
                }
                x0.d_2.V(listNodeModifier, setModifier, composer)
                composer.X(16544460)
                // Only the first ten suggestions are shown.
                for (suggestion in x9.l_2.q0(suggestions.value as List<*>, 10) as List<DomainSuggestion>) {
                    // Each suggestion gets a PairedActions with tag 28 over the suggestion and the
                    // model, rebuilt when composer.f(suggestion) or composer.h(model) reports a
                    // change. The list cast is unchecked, so an element of another type throws
                    // when the loop reads it as a DomainSuggestion.
                    composer.X(-1171597090)
                    val pickChanged = composer.f(suggestion) or composer.h(model)
                    var onPick = composer.N()
                    if (pickChanged || onPick === empty) {
                        onPick = PairedActions(28, suggestion, model)
                        composer.h0(onPick)
                    }
                    composer.q(false)
                    q0.b_2.g(suggestion, onPick as () -> Unit, composer, 0)
                }
                x0.m_2.i(composer, false, true, false)
            } else if ((query.value as String).length > 0) {
                // This text is reached only when loading is false and the list is empty; it tests
                // only the query's length, so a query made only of spaces still shows it.
                composer.X(-2067173706)
                val text = a.a_2.U(R.string.blacklist_no_match, composer)
                val textStyle = (composer.k(typography) as g8_2).l
                c8_2.b(text, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, textStyle, composer, 0, 0, 65530)
                composer.q(false)
            } else {
                // When nothing matches, the branch opens and closes its own composer.X key without
                // drawing, so each of the four branches has a distinct key.
                composer.X(-2066852732)
                composer.q(false)
            }
            // The note is outside the if chain, so it follows whichever branch ran, including the
            // empty one.
            val note = a.a_2.U(R.string.blacklist_protected_note, composer)
            val noteStyle = (composer.k(h8_2.a) as g8_2).l
            c8_2.b(note, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, noteStyle, composer, 0, 0, 65530)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Kind 13. Uses the same layout and branch order as blacklistContent, but over a
     * SpamManageViewModel. It uses the spam string resources, SpamSlots, a ModelInputHandlers with
     * tag 12, and a SpamActions with tag 0 for each suggestion drawn by q0.c_2.j. The suggestions
     * title takes color field f of the scheme instead of w. The two bodies are separate copies, so
     * a change to one is not carried to the other.
     */
    @Suppress("UNCHECKED_CAST")
    private fun spamContent(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as x0.p_2
        if (((changedObject as Number).toInt() and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            val base = j1.n.a
            val columnModifier = androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.layout.c_2.e(base, 1.0f), 0.0f, 400f, 1)
            val arrangement = d0.i_2.h(12f)
            val model = first as SpamManageViewModel
            val query = second as d2_2
            val loading = third as d2_2
            val suggestions = fourth as d2_2
            val start = j1.b_2.r
            val columnPolicy = d0.s_2.a(arrangement, start, composer, 6)
            val keyHash = composer.P
            val localMap = composer.m()
            val nodeModifier = j1.a_2.c(columnModifier, composer)
            val factory = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
            val setLocalMap = i2.j_2.e
            x0.d_2.V(localMap, setLocalMap, composer)
            val setKeyHash = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(nodeModifier, setModifier, composer)
            val heading = a.a_2.U(R.string.spam_enter_domain, composer)
            val typography = h8_2.a
            c8_2.b(heading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.k(typography) as g8_2).k, composer, 0, 0, 65534)
            val fieldColors = ma.a_2.P(composer)
            val value = query.value as String
            val fieldModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
            composer.X(-615242197)
            val modelChanged = composer.h(model)
            var onValueChange = composer.N()
            val empty = x0.l_2.a
            if (modelChanged || onValueChange === empty) {
                onValueChange = ModelInputHandlers(model, 12)
                composer.h0(onValueChange)
            }
            composer.q(false)
            p5_2.a(value, onValueChange as (Any?) -> Unit, fieldModifier, false, false, null,
                SpamSingletons.label, SpamSingletons.placeholder, null,
                f1.b_2.c(1538981641, SpamSlots(model, query, 1), composer), null, false, null, null, null,
                true, 0, 0, null, fieldColors, composer, 819462528, 12582912, 4062520)
            // The same precedence holds as in blacklistContent: the loading flag is tested first,
            // then a non-empty list, then a non-empty query. Each branch uses composer.X keys that
            // differ from those in the blacklist body.
            if (loading.value as Boolean) {
                composer.X(-1891787971)
                val rowModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
                val rowPolicy = j1_2.b(d0.i_2.e, j1.b_2.o, composer, 6)
                val rowKeyHash = composer.P
                val rowLocalMap = composer.m()
                val rowNodeModifier = j1.a_2.c(rowModifier, composer)
                composer.b0()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
                x0.d_2.V(rowLocalMap, setLocalMap, composer)
                if (composer.O || composer.N() != rowKeyHash) {
                    p0.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                x0.d_2.V(rowNodeModifier, setModifier, composer)
                val indicatorColor = ma.a_2.N(composer)
                b6_2.a(androidx.compose.foundation.layout.c_2.l(base, 24f), indicatorColor, 0.0f, 0L, 0, composer, 6,
                    28)
                c8_2.b(a2.a_2.B(base, 8f, composer, R.string.spam_loading, composer), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as g8_2).l, composer, 0, 0,
                    65534)
                composer.q(true)
                composer.q(false)
            } else if (!(suggestions.value as List<*>).isEmpty()) {
                composer.X(-1891149433)
                val title = a.a_2.U(R.string.spam_suggestions, composer)
                val titleStyle = (composer.k(typography) as g8_2).n
                c8_2.b(title, null, (composer.k(t0.d1_2.a) as b1_2).f, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, titleStyle, composer, 0, 0, 65530)
                val listModifier = q0.f_2.x(androidx.compose.foundation.layout.c_2.i(
                    androidx.compose.foundation.layout.c_2.e(base, 1.0f), 0.0f, 200f, 1), q0.f_2.s(composer))
                val listPolicy = d0.s_2.a(d0.i_2.h(4f), start, composer, 6)
                val listKeyHash = composer.P
                val listLocalMap = composer.m()
                val listNodeModifier = j1.a_2.c(listModifier, composer)
                composer.b0()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(listPolicy, setMeasurePolicy, composer)
                x0.d_2.V(listLocalMap, setLocalMap, composer)
                if (composer.O || composer.N() != listKeyHash) {
                    p0.t(listKeyHash, composer, listKeyHash, setKeyHash)
                }
                x0.d_2.V(listNodeModifier, setModifier, composer)
                composer.X(160989009)
                // Only the first ten suggestions are shown.
                for (suggestion in x9.l_2.q0(suggestions.value as List<*>, 10) as List<DomainSuggestion>) {
                    composer.X(101257893)
                    val pickChanged = composer.f(suggestion) or composer.h(model)
                    var onPick = composer.N()
                    if (pickChanged || onPick === empty) {
                        // The argument order here is tag, suggestion, model. The check on
                        // suggestion and model matches the one for PairedActions in
                        // blacklistContent.
                        onPick = SpamActions(0, suggestion, model)
                        composer.h0(onPick)
                    }
                    composer.q(false)
                    q0.c_2.j(suggestion, onPick as () -> Unit, composer, 0)
                }
                x0.m_2.i(composer, false, true, false)
            } else if ((query.value as String).length > 0) {
                composer.X(-1889818572)
                val text = a.a_2.U(R.string.spam_no_match, composer)
                val textStyle = (composer.k(typography) as g8_2).l
                c8_2.b(text, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, textStyle, composer, 0, 0, 65530)
                composer.q(false)
            } else {
                composer.X(-1889502403)
                composer.q(false)
            }
            val note = a.a_2.U(R.string.spam_protected_note, composer)
            val noteStyle = (composer.k(h8_2.a) as g8_2).l
            c8_2.b(note, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, noteStyle, composer, 0, 0, 65530)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Kind 14. Draws a button whose handler is a FormActions with tag 1 over the three-argument
     * callback in fourth and the t0_2 values in first, second and third. Only the callback is
     * checked for change. The third argument of a.a_2.n is the negation of sa.j_2.X applied to
     * second's string, so only second's content affects it; first and third do not.
     */
    @Suppress("UNCHECKED_CAST")
    private fun saveButton(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as x0.p_2
        val changed = (changedObject as Number).toInt()
        val entered = second as t0_2
        val onSave = fourth as (Any?, Any?, Any?) -> Unit
        if ((changed and 3) == 2 && composer.E()) {
            composer.R()
        } else {
            composer.X(1084467402)
            val saveChanged = composer.f(onSave)
            val firstState = first as t0_2
            val otherState = third as t0_2
            var onClick = composer.N()
            if (saveChanged || onClick === x0.l_2.a) {
                val action = FormActions(onSave, firstState, entered, otherState, 1)
                composer.h0(action)
                onClick = action
            }
            composer.q(false)
            a.a_2.n(onClick as () -> Unit, null, !sa.j_2.X(entered.value as String), null, null, null,
                NorviNoSingletons.saveLabel, composer, 805306368, 506)
        }
        return Unit
    }

    /**
     * Called with a composer object and an integer mask; it throws if the first is not an x0.p_2
     * or the second is not a Number. The four fields and kind are copied to locals once, base and
     * empty are shared by the inline bodies, and every branch of the when returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerObject: Any?, changedObject: Any?): Any? {
        val selected = this.kind
        val base = j1.n.a
        val empty = x0.l_2.a
        val result = Unit
        val firstValue = first
        val secondValue = second
        val fourthValue = fourth
        val thirdValue = third
        when (selected) {
            // Kind 0. first is a t0_2 boolean, second a t0_2 string, third a t0_2 handed to
            // FieldSlots, and fourth a d2_2 holding a BrowserState. While first is true, a text
            // field edits second's string; otherwise a column shows the state's title and url,
            // each passed 1 in the same argument position of c8_2.b.
            0 -> {
                val composer = composerObject as x0.p_2
                val changed = (changedObject as Number).toInt()
                val editing = firstValue as t0_2
                val urlInput = secondValue as t0_2
                // The low two bits of changed must equal 2 and composer.E() must return true; only
                // then is nothing drawn and only composer.R() called. For example,
                // changed = 6 gives 6 and 3 = 2, while changed = 7 gives 3, which draws. Every
                // body in this class starts with the same test.
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else if (editing.value as Boolean) {
                    composer.X(-903176451)
                    val fieldColors = ma.a_2.P(composer)
                    val value = urlInput.value as String
                    val fieldModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
                    composer.X(1356344351)
                    var onValueChange = composer.N()
                    // No composer.h or composer.f check is made here. A new StateInputHandlers
                    // with tag 2 is built only when composer.N() returns x0.l_2.a, so a different
                    // urlInput object alone does not lead to a new handler.
                    if (onValueChange === empty) {
                        onValueChange = StateInputHandlers(urlInput, 2)
                        composer.h0(onValueChange)
                    }
                    composer.q(false)
                    // The trailing slot is a FieldSlots with tag 0 over third, urlInput and
                    // editing. The change handler and the slot therefore both hold urlInput.
                    p5_2.a(value, onValueChange as (Any?) -> Unit, fieldModifier, false, false, null, null,
                        BrowserSingletons.placeholder, null,
                        f1.b_2.c(821589884, FieldSlots(thirdValue as t0_2, urlInput, editing, 0), composer), null,
                        false, null, null, null, true, 0, 0, null, fieldColors, composer, 817889712, 12582912,
                        4062584)
                    composer.q(false)
                } else {
                    composer.X(-902202245)
                    val browserState = fourthValue as d2_2
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val nodeModifier = j1.a_2.c(base, composer)
                    val factory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != keyHash) {
                        p0.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    x0.d_2.V(nodeModifier, i2.j_2.d, composer)
                    composer.X(-1969615873)
                    val title = (browserState.value as BrowserState).title
                    // An empty title falls back to the browser_title string. Only the length is
                    // tested, so a title of spaces is shown as it is. The composer.X and
                    // composer.q(false) around this read bracket only the fallback lookup.
                    val shownTitle = if (title.length == 0) a.a_2.U(R.string.browser_title, composer) else title
                    composer.q(false)
                    val typography = h8_2.a
                    c8_2.b(shownTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                        (composer.k(typography) as g8_2).h, composer, 0, 3072, 57342)
                    val url = (browserState.value as BrowserState).url
                    val urlStyle = (composer.k(typography) as g8_2).l
                    c8_2.b(url, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 1, 0, urlStyle, composer, 0, 3072, 57338)
                    composer.q(true)
                    composer.q(false)
                }
                return result
            }
            // Kind 1. first, second and third are t0_2 and fourth a ChatViewModel. Draws a button
            // whose handler is a StateActions with tag 0 over model, second, first and third, in
            // that order. The handler is rebuilt when the model or first changes; second and third
            // are not checked. The third argument of a.a_2.n is always false in this body.
            1 -> {
                val composer = composerObject as x0.p_2
                val changed = (changedObject as Number).toInt()
                val messageState = firstValue as t0_2
                val model = fourthValue as ChatViewModel
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    composer.X(1753075688)
                    val clickChanged = composer.h(model) or composer.f(messageState)
                    val secondState = secondValue as t0_2
                    val thirdState = thirdValue as t0_2
                    var onClick = composer.N()
                    if (clickChanged || onClick === empty) {
                        onClick = StateActions(model as Any?, secondState as Any?, messageState as Any?,
                            thirdState as Any?, 0)
                        composer.h0(onClick)
                    }
                    composer.q(false)
                    a.a_2.n(onClick as () -> Unit, null, false, null, null, null, ChatSingletons.sendButton, composer,
                        805306368, 510)
                }
                return result
            }
            2 -> {
                val composer = composerObject as x0.p_2
                val changed = (changedObject as Number).toInt()
                val model = firstValue as ConversationListViewModel
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else if ((secondValue as d2_2).value as Boolean) {
                    // While second's boolean is true, a text field edits third's string through a
                    // QueryHandlers with tag 1 over the model, rebuilt only when the model
                    // changes.
                    composer.X(-1079869806)
                    val query = (thirdValue as d2_2).value as String
                    composer.X(2043379433)
                    val modelChanged = composer.h(model)
                    var onValueChange = composer.N()
                    if (modelChanged || onValueChange === empty) {
                        onValueChange = QueryHandlers(model, 1)
                        composer.h0(onValueChange)
                    }
                    composer.q(false)
                    p5_2.a(query, onValueChange as (Any?) -> Unit, androidx.compose.foundation.layout.c_2.e(base, 1.0f),
                        false, false, null, null, SearchSingletons.placeholder, null, null, null, false, null, null,
                        null, true, 0, 0, null, ma.a_2.P(composer), composer, 12583296, 12582912, 4063096)
                    composer.q(false)
                } else {
                    composer.X(-1079358523)
                    // Drawn when second's boolean is false. The drawable depends only on whether
                    // fourth's value equals the fixed string; any other value, including null,
                    // selects the other drawable. The row then holds the image, a spacer and a
                    // text from a string resource passed through k5.s_2.c.
                    val logo = if ((fourthValue as d2_2).value == "reeder")
                        R.drawable.reeder_logo_square else R.drawable.r_wave_blue
                    val centerVertically = j1.b_2.p
                    val rowPolicy = j1_2.b(d0.i_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val nodeModifier = j1.a_2.c(base, composer)
                    val factory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != keyHash) {
                        p0.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    x0.d_2.V(nodeModifier, i2.j_2.d, composer)
                    q0.e_2.c(s5.c_2.L(logo, composer), a.a_2.U(R.string.conversation_logo_desc, composer),
                        androidx.compose.foundation.layout.c_2.g(base, 28f), null, null, 0.0f, composer, 384, 120)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.p(base, 10f), composer)
                    k5.s_2.c(a.a_2.U(R.string.drawer_ask_rai, composer),
                        k0_2.b((composer.k(h8_2.a) as g8_2).g, 0L, 0L, w2.k_2.l, null, 0L, 0L, null, 16777211), null,
                        6000, 0, true, false, composer, 1575936, 436)
                    composer.q(true)
                    composer.q(false)
                }
                return result
            }
            // Kind 3. first is a t0_2 boolean, second a DraftsViewModel, third a d2_2 set and
            // fourth a no-argument callback. When first is true, a.a_2.f gets the set's size,
            // model.isAllSelected() and three DraftActions tagged 1, 2 and 3. Otherwise t.b gets
            // DraftSingletons.title and an IconSlots with tag 9 around the callback.
            3 -> {
                val composer = composerObject as x0.p_2
                val changed = (changedObject as Number).toInt()
                val model = secondValue as DraftsViewModel
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else if ((firstValue as t0_2).value as Boolean) {
                    composer.X(-1757623834)
                    // The count is the set's size, so an empty set gives 0. The cast throws if
                    // third holds anything other than a Set. model.isAllSelected() is called on
                    // every pass through this branch.
                    val count = ((thirdValue as d2_2).value as Set<*>).size
                    val allSelected = model.isAllSelected()
                    composer.X(-1026523139)
                    // The three DraftActions are each checked only against the model and each sits
                    // under its own composer.X key, so replacing the model rebuilds all three.
                    val firstChanged = composer.h(model)
                    var firstAction = composer.N()
                    if (firstChanged || firstAction === empty) {
                        firstAction = DraftActions(model, 1)
                        composer.h0(firstAction)
                    }
                    composer.q(false)
                    composer.X(-1026520872)
                    val secondChanged = composer.h(model)
                    var secondAction = composer.N()
                    if (secondChanged || secondAction === empty) {
                        secondAction = DraftActions(model, 2)
                        composer.h0(secondAction)
                    }
                    composer.q(false)
                    composer.X(-1026516934)
                    val thirdChanged = composer.h(model)
                    var thirdAction = composer.N()
                    if (thirdChanged || thirdAction === empty) {
                        thirdAction = DraftActions(model, 3)
                        composer.h0(thirdAction)
                    }
                    composer.q(false)
                    a.a_2.f(count, allSelected, firstAction as () -> Unit, secondAction as () -> Unit,
                        thirdAction as () -> Unit, composer, 0)
                    composer.q(false)
                } else {
                    composer.X(-1757175698)
                    t.b(DraftSingletons.title, null,
                        f1.b_2.c(-140806308, IconSlots(9, fourthValue as () -> Unit), composer), null, 0.0f, null,
                        ma.a_2.Q(composer), composer, 390, 186)
                    composer.q(false)
                }
                return result
            }
            // Kind 4, built by the constructor that takes target and onBack. The handler is a
            // BackActions with tag 1 over target, onBack and the two t0_2 values from first and
            // second. It is rebuilt when target or onBack changes, and ma.a_2.f draws it with the
            // nav_back string.
            4 -> {
                val composer = composerObject as x0.p_2
                val changed = (changedObject as Number).toInt()
                val onBack = fourthValue as () -> Unit
                val target = thirdValue as String
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    composer.X(1573643997)
                    val clickChanged = composer.f(target) or composer.f(onBack)
                    val firstState = firstValue as t0_2
                    val secondState = secondValue as t0_2
                    var onClick = composer.N()
                    if (clickChanged || onClick === empty) {
                        onClick = BackActions(target, onBack, firstState, secondState, 1)
                        composer.h0(onClick)
                    }
                    composer.q(false)
                    ma.a_2.f(onClick as () -> Unit, a.a_2.U(R.string.nav_back, composer), composer, 0, 0)
                }
                return result
            }
            // Kind 5. first holds an AuthState in a t0_2, second the MainActivity, third a d2_2
            // lock flag and fourth a d2_2 boolean. It builds navController, then hands four
            // suspend blocks to x0.d_2.h or x0.d_2.f. It then draws the prompt dialog, the
            // NavSlots content, at most one setup screen, an ActivityTasks block, and the error
            // and lock dialogs, in that order.
            5 -> {
                val composer = composerObject as x0.p_2
                val changed = (changedObject as Number).toInt()
                val lockEnabled = thirdValue as d2_2
                val authState = firstValue as t0_2
                val activity = secondValue as MainActivity
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    // The scope later given to NavSlots and the lock dialog is field f of the w_2
                    // returned by composer.N(). When that read returns x0.l_2.a, x.f_2.d builds it
                    // instead.
                    val rememberedScope = composer.N()
                    val scope = ((if (rememberedScope === empty)
                        x.f_2.d(x0.d_2.A(composer), composer) else rememberedScope) as w_2).f
                    // The lock screen is shown when locking is on and the user is signed in.
                    val locked = StateReaders.readFlag(lockEnabled) &&
                        authState.value as AuthState is AuthState.Authenticated
                    val navigators = arrayOfNulls<n0_2>(0)
                    composer.Y(-312215566)
                    val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                    // Both arrays are empty, so k5.s_2.N receives no input values. restore and
                    // m0.p_2 are both built from the same context read from
                    // AndroidCompositionLocals_androidKt.b.
                    val inputs = Arrays.copyOf(navigators, 0)
                    val restore = n1.i_2(context, 19)
                    val navController = k5.s_2.N(inputs, s5.b_2(2, w4.n.f, restore), m0.p_2(context, 14), composer,
                        72, 4) as a0_2
                    composer.q(false)
                    // The activity's navigationRequest is read through x0.d_2.x. Its value is
                    // passed below to x0.d_2.f as the first of three keys, next to the auth state
                    // and the raw lock flag.
                    val navigationRequest = x0.d_2.x(activity.navigationRequest, composer, 0)
                    composer.X(-1494891148)
                    val navChanged = composer.h(navController)
                    var onNavigate = composer.N()
                    if (navChanged || onNavigate === empty) {
                        onNavigate = NavActions(navController, 0)
                        composer.h0(onNavigate)
                    }
                    composer.q(false)
                    val noInputs = arrayOfNulls<Any>(0)
                    composer.X(-1494879077)
                    // Factories(9) is built only when composer.N() returns x0.l_2.a and is then
                    // passed to k5.s_2.N. The resulting launchHandled is shared by the auth effect
                    // and the navigation-request effect, and a change to it rebuilds both.
                    var initHandled = composer.N()
                    if (initHandled === empty) {
                        initHandled = Factories(9)
                        composer.h0(initHandled)
                    }
                    composer.q(false)
                    val launchHandled = k5.s_2.N(noInputs, null, initHandled as () -> Any?, composer, 3072, 6) as t0_2
                    val currentAuth = authState.value as AuthState
                    composer.X(-1494871681)
                    // The auth effect, an ActivityEffects with tag 2, is rebuilt when authState,
                    // activity, navController or launchHandled changes. x0.d_2.h receives
                    // currentAuth, read before the block was built, as its key.
                    val authChanged = composer.f(authState) or composer.h(activity) or composer.h(navController) or
                        composer.f(launchHandled)
                    var authEffect = composer.N()
                    if (authChanged || authEffect === empty) {
                        authEffect = ActivityEffects(activity, navController, authState, launchHandled, null, 2)
                        composer.h0(authEffect)
                    }
                    composer.q(false)
                    x0.d_2.h(currentAuth, authEffect as suspend ua.b0_2.() -> Unit, composer)
                    val request = navigationRequest.value
                    val requestAuth = authState.value as AuthState
                    val requestLocked = lockEnabled.value as Boolean
                    composer.X(-1494798756)
                    // The request effect is rebuilt when any of six inputs changes, but x0.d_2.f
                    // gets only three keys: the request value, the auth state and the lock flag
                    // read as a Boolean.
                    val requestChanged = composer.f(navigationRequest) or composer.f(authState) or
                        composer.f(lockEnabled) or composer.h(navController) or composer.f(launchHandled) or
                        composer.h(activity)
                    // lockState is the same third field already held as lockEnabled, read again
                    // under another name; both refer to one object.
                    val lockState = thirdValue as d2_2
                    var requestEffect = composer.N()
                    if (requestChanged || requestEffect === empty) {
                        requestEffect = NavigationEffect(navController, activity, navigationRequest, authState,
                            lockState, launchHandled, null)
                        composer.h0(requestEffect)
                    }
                    composer.q(false)
                    x0.d_2.f(request, requestAuth, requestLocked, requestEffect as suspend ua.b0_2.() -> Unit,
                        composer)
                    val deepLink = activity.deepLink.value as String
                    val linkAuth = authState.value as AuthState
                    val linkLocked = lockEnabled.value as Boolean
                    composer.X(-1494749971)
                    val linkChanged = composer.h(activity) or composer.f(authState) or composer.f(lockEnabled) or
                        composer.h(navController)
                    val linkLockState = thirdValue as d2_2
                    var linkEffect = composer.N()
                    if (linkChanged || linkEffect === empty) {
                        linkEffect = ActivityEffects(activity, navController, authState, linkLockState, null, 3)
                        composer.h0(linkEffect)
                    }
                    composer.q(false)
                    // The auth and deep-link effects are both ActivityEffects, told apart by tag 2
                    // and tag 3. The deep-link one receives the lock holder where the auth one
                    // receives launchHandled, and its first key is activity.deepLink's string.
                    x0.d_2.f(deepLink, linkAuth, linkLocked, linkEffect as suspend ua.b0_2.() -> Unit, composer)
                    composer.X(-1494691164)
                    var promptRemembered = composer.N()
                    if (promptRemembered === empty) {
                        // promptRemembered comes from x0.d_2.N(false, o0_2.k) only when
                        // composer.N() returns x0.l_2.a, and is then cast to t0_2 as
                        // promptVisible.
                        promptRemembered = x0.d_2.N(false, o0_2.k)
                        composer.h0(promptRemembered)
                    }
                    val promptVisible = promptRemembered as t0_2
                    composer.q(false)
                    composer.X(-1494686840)
                    val jobChanged = composer.h(activity)
                    var promptEffect = composer.N()
                    if (jobChanged || promptEffect === empty) {
                        // ActivityJobs with tag 1 gets promptVisible and is rebuilt only when the
                        // activity changes.
                        promptEffect = ActivityJobs(activity, promptVisible, null, 1)
                        composer.h0(promptEffect)
                    }
                    composer.q(false)
                    // The key passed to x0.d_2.h is result, which is Unit, so this key is the same
                    // value on every pass.
                    x0.d_2.h(result, promptEffect as suspend ua.b0_2.() -> Unit, composer)
                    composer.X(-1494676492)
                    // The prompt dialog is drawn only when promptVisible is true and locked is
                    // false. With the lock flag on and authState Authenticated, it stays hidden
                    // even while promptVisible is true.
                    if (promptVisible.value as Boolean && !locked) {
                        composer.X(-1494672903)
                        val confirmChanged = composer.h(navController)
                        var onConfirm = composer.N()
                        if (confirmChanged || onConfirm === empty) {
                            onConfirm = PairedActions(17, navController, promptVisible)
                            composer.h0(onConfirm)
                        }
                        // The dismiss handler is read through p0.i with its own key instead of
                        // composer.N(). StateResets with tag 14 is built only when that read
                        // returns x0.l_2.a, with no input check.
                        var onDismiss = p0.i(-1494666922, composer, false)
                        if (onDismiss === empty) {
                            onDismiss = StateResets(promptVisible, 14)
                            composer.h0(onDismiss)
                        }
                        composer.q(false)
                        p6.h_2.v(onConfirm as () -> Unit, onDismiss as () -> Unit, composer, 48)
                    }
                    composer.q(false)
                    // NavSlots with tag 6 gets navController, activity, onNavigate and scope. It
                    // is drawn through ma.a_2.g on every pass that draws, whether or not locked.
                    ma.a_2.g(null, f1.b_2.c(2115920439,
                        NavSlots(navController, activity, onNavigate as () -> Unit, scope, 6), composer), composer, 48)
                    val showSetup = x0.d_2.x(activity.showSetup, composer, 0)
                    // introSeen wraps activity.setupModel.introSeen through xa.y_2.j, with the
                    // activity passed to androidx.lifecycle.t0_2.h, before x0.d_2.x reads it.
                    val introSeen = x0.d_2.x(xa.y_2.j(activity.setupModel.introSeen,
                        androidx.lifecycle.t0_2.h(activity), xa.b0_2.a(2), false), composer, 0)
                    // locked takes precedence over setup. With locked true, nothing is drawn here
                    // even if showSetup is true. With showSetup and introSeen both true,
                    // SetupPrompt.show runs with ActivityActions tag 0. With showSetup true and
                    // introSeen false, j5.x_2.s gets four handlers. With showSetup false, only a
                    // composer.X key is opened and closed.
                    if (locked) {
                        composer.X(943200621)
                        composer.q(false)
                    } else if (showSetup.value as Boolean && introSeen.value as Boolean) {
                        composer.X(943373415)
                        composer.X(-1493585945)
                        val doneChanged = composer.h(activity)
                        var onDone = composer.N()
                        if (doneChanged || onDone === empty) {
                            onDone = ActivityActions(activity, 0)
                            composer.h0(onDone)
                        }
                        composer.q(false)
                        SetupPrompt.show(onDone as () -> Unit, composer, 0)
                        composer.q(false)
                    } else if (showSetup.value as Boolean) {
                        composer.X(943625290)
                        composer.X(-1493578489)
                        val skipChanged = composer.h(activity)
                        var onSkip = composer.N()
                        if (skipChanged || onSkip === empty) {
                            onSkip = ActivityActions(activity, 1)
                            composer.h0(onSkip)
                        }
                        composer.q(false)
                        composer.X(-1493575952)
                        val resultChanged = composer.h(activity)
                        var onResult = composer.N()
                        if (resultChanged || onResult === empty) {
                            onResult = ActivityResults(activity)
                            composer.h0(onResult)
                        }
                        composer.q(false)
                        composer.X(-1493570705)
                        val firstOpenChanged = composer.h(activity) or composer.h(navController)
                        var onFirstOpen = composer.N()
                        // The two ActivityNavActions differ only by tag 0 and tag 1, and both are
                        // rebuilt when the activity or navController changes.
                        if (firstOpenChanged || onFirstOpen === empty) {
                            onFirstOpen = ActivityNavActions(activity, navController, 0)
                            composer.h0(onFirstOpen)
                        }
                        composer.q(false)
                        composer.X(-1493554384)
                        val secondOpenChanged = composer.h(activity) or composer.h(navController)
                        var onSecondOpen = composer.N()
                        if (secondOpenChanged || onSecondOpen === empty) {
                            onSecondOpen = ActivityNavActions(activity, navController, 1)
                            composer.h0(onSecondOpen)
                        }
                        composer.q(false)
                        j5.x_2.s(null, onSkip as () -> Unit, onResult as (Any?, Any?, Any?) -> Unit,
                            onFirstOpen as (Any?) -> Unit, onSecondOpen as (Any?) -> Unit, null, null, composer, 6,
                            96)
                        composer.q(false)
                    } else {
                        composer.X(944999520)
                        composer.q(false)
                    }
                    composer.X(-1493525905)
                    // ActivityTasks with tag 6 is passed to x0.d_2.h only while fourth's boolean
                    // is true and authState holds AuthState.Authenticated, again keyed on Unit. It
                    // is rebuilt only when the activity changes.
                    if ((fourthValue as d2_2).value as Boolean &&
                        authState.value as AuthState is AuthState.Authenticated
                    ) {
                        composer.X(-1493522854)
                        val taskChanged = composer.h(activity)
                        var taskEffect = composer.N()
                        if (taskChanged || taskEffect === empty) {
                            taskEffect = ActivityTasks(activity, null, 6)
                            composer.h0(taskEffect)
                        }
                        composer.q(false)
                        x0.d_2.h(result, taskEffect as suspend ua.b0_2.() -> Unit, composer)
                    }
                    composer.q(false)
                    val syncErrors = x0.d_2.x(activity.syncModel.errors, composer, 0)
                    composer.X(-1493498857)
                    // The error dialog tests lockEnabled.value directly, not
                    // StateReaders.readFlag. It needs Authenticated, the lock flag false, and a
                    // non-empty syncErrors list.
                    if (authState.value as AuthState is AuthState.Authenticated && !(lockEnabled.value as Boolean) &&
                        !(syncErrors.value as List<*>).isEmpty()
                    ) {
                        composer.X(-1493493692)
                        var onDismiss = composer.N()
                        if (onDismiss === empty) {
                            onDismiss = Factories(8)
                            composer.h0(onDismiss)
                        }
                        composer.q(false)
                        // Factories(8) is built only when composer.N() returns x0.l_2.a, with no
                        // input check, and the same tag is used for the lock dialog's dismiss
                        // handler below.
                        ma.a_2.d(onDismiss as () -> Unit, h3.t(), MainSingletons.errorDialog, composer, 438, 0)
                    }
                    composer.q(false)
                    // The lock dialog is drawn after the error dialog. Its content is a
                    // PairedSlots with tag 9 over the activity and the scope read at the top of
                    // this body.
                    if (locked) {
                        composer.X(-1493473980)
                        var onDismiss = composer.N()
                        if (onDismiss === empty) {
                            onDismiss = Factories(8)
                            composer.h0(onDismiss)
                        }
                        composer.q(false)
                        ma.a_2.d(onDismiss as () -> Unit, h3.t(),
                            f1.b_2.c(1541018040, PairedSlots(9, activity, scope), composer), composer, 438, 0)
                    }
                }
                return result
            }
            // Kind 6. first is a focusRequester of type o1.o_2, second the query string, third its
            // one-argument change callback and fourth a close callback. Draws a padded row with an
            // icon labeled by action_search, a text field and a close control.
            6 -> {
                val composer = composerObject as x0.p_2
                if (((changedObject as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.e(base, 1.0f), 16f, 4f)
                    val centerVertically = j1.b_2.p
                    val focusRequester = firstValue as o1.o_2
                    val query = secondValue as String
                    val onQueryChange = thirdValue as (Any?) -> Unit
                    val onClose = fourthValue as () -> Unit
                    val rowPolicy = j1_2.b(d0.i_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val nodeModifier = j1.a_2.c(rowModifier, composer)
                    val factory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != keyHash) {
                        p0.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    x0.d_2.V(nodeModifier, i2.j_2.d, composer)
                    z2_2.b(q0.c_2.s(), a.a_2.U(R.string.action_search, composer), null,
                        (composer.k(t0.d1_2.a) as b1_2).s, composer, 0, 4)
                    if (!(1.0f > 0.0)) {
                        val message = p0.k("invalid weight ", "; must be greater than zero", 1.0f)
                        throw IllegalArgumentException(message.toString())
                    }
                    // LayoutWeightElement gets weight 1.0 and fill true, so the text field takes
                    // the width the row has left after the icon and the close control. The result
                    // is then passed with focusRequester to androidx.compose.ui.focus.a_2.a.
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.a_2.n(
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), 8f, 0.0f,
                        2), focusRequester)
                    val keyboardOptions = w0_2(0, 3, 119)
                    val transparent = q1.u_2.i
                    // The same q1.u_2.i value fills four of the color positions passed to s7_2.c.
                    val fieldColors = s7_2.c(transparent, transparent, 0L, transparent, transparent, 0L, composer,
                        2147477455)
                    // query and onQueryChange come straight from the fields, so unlike kinds 0 and
                    // 2, this body builds no handler object and needs no composer.X lookup for its
                    // text field.
                    y7_2.a(query, onQueryChange, fieldModifier, false, false, null, null,
                        SearchBarSingletons.placeholder, null, null, keyboardOptions, null, true, 0, 0, null,
                        fieldColors, composer, 12582912, 12779520, 4030328)
                    // onClose is also passed straight through to k3_2.i, with
                    // SearchBarSingletons.closeIcon as its content.
                    k3_2.i(onClose, null, false, null, SearchBarSingletons.closeIcon, composer, 196608, 30)
                    composer.q(true)
                }
                return result
            }
            // Kind 7. first is the host activity of type i0_2, second a LockHelper, third an
            // unlock callback and fourth an alternative callback. Draws a centered column:
            // dc.d_2.o content labeled with unlock_prompt, the app name, the prompt text, a 48f
            // gap, the unlock button, a 24f gap, the alternative button and a note.
            7 -> {
                val composer = composerObject as x0.p_2
                if (((changedObject as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    // spacing, 24f, serves both as the column's padding through a_2.l and as the
                    // gap argument before the app name and between the two buttons.
                    val fill = androidx.compose.foundation.layout.c_2.c
                    val spacing = 24f
                    val columnModifier = androidx.compose.foundation.layout.a_2.l(fill, spacing)
                    val centerHorizontally = j1.b_2.s
                    val centered = d0.i_2.e
                    val hostActivity = firstValue as i0_2
                    val lockHelper = secondValue as LockHelper
                    val onUnlocked = thirdValue as () -> Unit
                    val onAlternative = fourthValue as () -> Unit
                    val columnPolicy = d0.s_2.a(centered, centerHorizontally, composer, 54)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val nodeModifier = j1.a_2.c(columnModifier, composer)
                    val factory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != keyHash) {
                        p0.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    x0.d_2.V(nodeModifier, i2.j_2.d, composer)
                    dc.d_2.o(p6.h_2.T(), a.a_2.U(R.string.unlock_prompt, composer),
                        androidx.compose.foundation.layout.c_2.l(base, 80f), composer, 384)
                    val appName = x0.m_2.c(base, spacing, composer, R.string.app_display_name, composer)
                    val typography = h8_2.a
                    k5.s_2.c(appName, k0_2.b((composer.k(typography) as g8_2).e, 0L, 0L, w2.k_2.l, null, 0L, 0L,
                        null, 16777211), null, 5000, 0, true, true, composer, 14158848, 308)
                    val prompt = x0.m_2.c(base, 8f, composer, R.string.unlock_prompt, composer)
                    val promptStyle = (composer.k(typography) as g8_2).j
                    val colorScheme = t0.d1_2.a
                    c8_2.b(prompt, null, (composer.k(colorScheme) as b1_2).s, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, promptStyle, composer, 0, 0, 65530)
                    val largeGap = 48f
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(base, largeGap), composer)
                    composer.X(-1116181638)
                    // CallbackActions with tag 17 is rebuilt when hostActivity, lockHelper or
                    // onUnlocked changes. onAlternative has no handler object and goes directly to
                    // k3_2.m.
                    val unlockChanged = composer.h(hostActivity) or composer.h(lockHelper) or composer.f(onUnlocked)
                    var onUnlock = composer.N()
                    if (unlockChanged || onUnlock === empty) {
                        onUnlock = CallbackActions(hostActivity, lockHelper, onUnlocked, 17)
                        composer.h0(onUnlock)
                    }
                    composer.q(false)
                    // sidePadding, 32f, is applied through a_2.n to both the unlock button and the
                    // note, so the two are inset alike.
                    val sidePadding = 32f
                    a.a_2.n(onUnlock as () -> Unit, androidx.compose.foundation.layout.a_2.n(base, sidePadding, 0.0f, 2),
                        false, null, null, null, UnlockSingletons.unlockLabel, composer, 805306416, 508)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(base, spacing), composer)
                    k3_2.m(onAlternative, null, false, null, null, null, UnlockSingletons.alternativeLabel, composer,
                        805306368, 510)
                    val note = x0.m_2.c(base, largeGap, composer, R.string.unlock_protected, composer)
                    val noteStyle = (composer.k(typography) as g8_2).l
                    val noteColor = (composer.k(colorScheme) as b1_2).s
                    c8_2.b(note, androidx.compose.foundation.layout.a_2.n(base, sidePadding, 0.0f, 2), noteColor, 0L,
                        null, null, null, 0L, null, c3.i_2(3), 0L, 0, false, 0, 0, noteStyle, composer, 48, 0, 65016)
                    composer.q(true)
                }
                return result
            }
            // Kinds 8 to 14 forward both arguments unchanged and return what the private method
            // returns, which is Unit in each of them.
            8 -> return pendingTopBar(composerObject, changedObject)
            9 -> return titledTopBar(composerObject, changedObject)
            10 -> return submitButton(composerObject, changedObject)
            11 -> return optionList(composerObject, changedObject)
            12 -> return blacklistContent(composerObject, changedObject)
            13 -> return spamContent(composerObject, changedObject)
            14 -> return saveButton(composerObject, changedObject)
            else -> {
                // second must be the view model set by the kind-15 constructor, third a nullable
                // Long, fourth a callback and first a t0_2. The handler is a StateActions with tag
                // 7, rebuilt when model, itemId or onDone changes. The fifth argument of a.a_2.n
                // comes from t0.b0_2.a with field w of the scheme.
                val composer = composerObject as x0.p_2
                val changed = (changedObject as Number).toInt()
                val onDone = fourthValue as () -> Unit
                // The cast accepts null, so a null item id is passed to StateActions and to
                // composer.f like any other value.
                val itemId = thirdValue as Long?
                val model = secondValue as NorviNoViewModel
                if ((changed and 3) == 2 && composer.E()) {
                    composer.R()
                } else {
                    composer.X(-1608541291)
                    val clickChanged = composer.h(model) or composer.f(itemId) or composer.f(onDone)
                    val dialogState = firstValue as t0_2
                    var onClick = composer.N()
                    if (clickChanged || onClick === empty) {
                        onClick = StateActions(model, itemId, onDone, dialogState, 7)
                        composer.h0(onClick)
                    }
                    composer.q(false)
                    a.a_2.n(onClick as () -> Unit, null, false, null,
                        t0.b0_2.a((composer.k(t0.d1_2.a) as b1_2).w, 0L, 0L, 0L, composer, 14), null,
                        NorviNoSingletons.createLabel, composer, 805306368, 494)
                }
                return result
            }
        }
    }

    /**
     * Each argument is assigned to the field of the same name. kind is not checked, so any value
     * outside 0 to 14 selects the else body of invoke.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Parameter order is second, first, third, fourth, so arguments cannot be read in field order.
     * first and third must already be t0_2 when the object is built, while second and fourth stay
     * untyped.
     */
    constructor(second: Any?, firstState: t0_2, thirdState: t0_2, fourth: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = firstState
        this.third = thirdState
        this.fourth = fourth
    }

    /**
     * Parameter order is fourth, first, second, third. The three t0_2 parameters match the fields
     * that kinds 1, 10 and 14 cast to t0_2, with the remaining value in fourth.
     */
    constructor(fourth: Any?, firstState: t0_2, secondState: t0_2, thirdState: t0_2, kind: Int) {
        this.kind = kind
        this.fourth = fourth
        this.first = firstState
        this.second = secondState
        this.third = thirdState
    }

    /**
     * Fixes kind to 4 and puts target in third and onBack in fourth, the positions kind 4 casts to
     * String and to a no-argument callback.
     */
    constructor(target: String, onBack: () -> Unit, firstState: t0_2, secondState: t0_2) {
        kind = 4
        third = target
        fourth = onBack
        first = firstState
        second = secondState
    }

    /**
     * Fixes kind to 11. scope goes to second and prefs to third, and optionList casts them to
     * ua.b0_2 and PrefsStore. dialogState goes to first and selected to fourth.
     */
    constructor(scope: ua.b0_2, prefs: PrefsStore, dialogState: t0_2, selected: t0_2) {
        kind = 11
        second = scope
        third = prefs
        first = dialogState
        fourth = selected
    }
}
