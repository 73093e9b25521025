/*
 * Renders the bodies of several screens from one three-argument function object. An integer kind
 * picks the branch, and six untyped fields change meaning with that kind. The typed constructors
 * fix kinds 0, 1, 4 and 5 and copy their arguments into the shared fields, while kinds 2 and 3
 * come only through the general constructor. On invoke the arguments are taken as padding,
 * composer and an int change mask. Each branch then either skips through R() or opens nested
 * layout nodes and passes list bodies to item lambdas cached in composer slots. The file-level
 * suppression covers unchecked casts such as the List<EmailAccountEntity> cast in the account
 * menu.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.screens2

import accountmenu.AccountClickLambda
import accountmenu.AccountItemTextLambda
import accountmenu.AccountMenuSingletons
import analyticscontent.AnalyticsItemsLambda
import androidx.compose.foundation.layout.FillElement
import avatar.AvatarColors
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import com.ixrovio.raiemail.ui.drafts.DraftsViewModel
import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import conversationcontent.ConversationItemsLambda
import d0.e1_2
import d0.f1_2
import d0.s_2
import dialogcontent.DialogContentLambda
import draftcontent.DraftItemsLambda
import k0.p0
import listcontent.ListContentLambda
import listcontent.ViewModelActionLambda
import menucontent.MenuClickLambda
import pendingcontent.PendingActionsContent
import app.pending.PendingAction
import pendingmodel.PendingActionType
import q1.n0_2
import spamdialog.SpamConfirmButtonLambda
import spamdialog.SpamDialogSingletons
import spamdialog.SpamDismissButtonLambda
import spamdialog.SpamDismissLambda
import t0.b1_2
import t0.b6_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.k3_2
import t0.z2_2
import textcontent.StateTextLambda
import x0.d2_2
import x0.t0_2

/**
 * Composable content lambdas of several screens; [kind] selects which one runs:
 * 0 conversation list, 1 drafts, 2 account dropdown menu, 3 pending actions,
 * 4 spam domains, otherwise analytics.
 */
class ScreenLambda : (Any?, Any?, Any?) -> Any? {

    /**
     * Read only by invoke. The typed constructors set 0, 1, 4 or 5, and the general constructor
     * accepts any Int. Any value outside 0 to 4, including 5 and negative numbers, reaches the
     * else branch.
     */
    val kind: Int
    /**
     * Holds a different object per kind: the conversation click callback for 0, the delete
     * callback for 1, the primary action for 2, PendingActionsViewModel for 3, SpamManageViewModel
     * for 4 and AnalyticsViewModel otherwise. invoke casts it to the type its branch expects, so a
     * mismatched object fails at that cast with ClassCastException.
     */
    val viewModel: Any?
    val listState: Any?
    val flagState: Any?
    val itemsState: Any?
    val errorState: Any?
    val extraState: Any?

    constructor(
        viewModel: Any?,
        listState: Any?,
        flagState: Any?,
        itemsState: Any?,
        errorState: Any?,
        extraState: t0_2,
        kind: Int,
    ) {
        // Stores kind without checking it. Kinds 2 and 3 reach invoke only through this
        // constructor. Branch 2 casts extraState back to t0_2 and branch 3 casts it to d2_2, while
        // branches 0 and 1 expect view models that only the typed constructors below store there.
        this.kind = kind
        this.viewModel = viewModel
        // listState holds the search-active flag for kind 0, drafts for 1, the secondary action
        // for 2, the selected filter for 3, the domain list for 4 and the stats state otherwise.
        this.listState = listState
        // flagState holds the search query for kind 0, the loading state for 1, the tertiary
        // action for 2, the message state for 3, the show-dialog flag for 4 and the period state
        // otherwise.
        this.flagState = flagState
        // itemsState holds the conversation list for kind 0, the ready flag for 1, the selected
        // account id (a nullable String) for 2, the loading flag for 3, the new-domain input for 4
        // and the chart state otherwise.
        this.itemsState = itemsState
        // errorState holds the theme name for kind 0, the delete confirmation for 1, the account
        // list for 2, the error message for 3, the new-domain error for 4 and the loading flag for
        // the analytics branch.
        this.errorState = errorState
        // extraState holds ConversationListViewModel for kind 0, DraftsViewModel for 1, the menu
        // state for 2, the pending action list for 3, the dialog state for 4 and the error message
        // otherwise.
        this.extraState = extraState
    }

    /**
     * Body for kind 4, called from invoke with the same padding, composer and mask arguments. It
     * draws either an empty-state column or a lazy list of domains. Separately, it adds the
     * add-domain dialog whenever the flag in flagState is true, so the dialog can appear over
     * either state.
     */
    private fun invokeSpam(p1: Any?, p2: Any?, p3: Any?): Any? {
        val paddingValues = p1 as e1_2
        val composer = p2 as x0.p_2
        val changed = (p3 as Number).toInt()
        // itemsState carries the typed new-domain text. The same object goes to both the confirm
        // button lambda and the dialog body lambda, so both read one value.
        val newDomainInput = itemsState as d2_2
        val domains = listState as d2_2
        val spamViewModel = viewModel as SpamManageViewModel
        // Skip test on the change mask. When bits 2 and 4 (mask 6) are clear, 4 is ORed in if f
        // reports paddingValues as changed, otherwise 2. R() is called only if the result masked
        // with 0x13 equals 18 and E() holds. Example: changed 0 with f false gives 2, and 2 and
        // 0x13 is 2, so the body runs. Changed 18 keeps 18 and can skip.
        if (((if ((changed and 6) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x13) == 18 && composer.E()) {
            composer.R()
        } else {
            // The cast requires domains.value to be a List. An empty list selects the empty-state
            // branch and any element selects the list branch.
            val noDomains = (domains.value as List<*>).isEmpty()
            // Sentinel compared with the slot value returned by N(). A match means nothing has
            // been stored yet, so the list content and the dialog dismiss lambda are both built on
            // the first pass.
            val noValue = x0.l_2.a
            if (noDomains) {
                // Group for the empty branch. Other branches end one node plus a group with
                // q(true) then q(false). This branch opens two nodes plus this group and ends at
                // x0.m_2.i(composer, true, true, false), so adding or removing a node here needs a
                // matching change there.
                composer.X(421851047)
                // The box fills the space given by the fill element c_2.c with the scaffold
                // padding applied. Its content is centred through the j1.b_2.j alignment passed to
                // the box policy below.
                val boxModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c, paddingValues)
                val boxPolicy = d0.o_2.e(j1.b_2.j, false)
                val boxHash = composer.P
                val boxLocals = composer.m()
                val boxMaterialized = j1.a_2.c(boxModifier, composer)
                val nodeFactory = i2.j_2.b
                // Node setup used for every node in this file: b0, then l(nodeFactory) when O is
                // true or k0 otherwise, then the V calls for measure policy, locals, key hash and
                // modifier. The steps must keep this order.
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
                val setKeyHash = i2.j_2.g
                // p0.t runs only when O is set or the value from N() differs from boxHash, so a
                // matching hash is not written again.
                if (composer.O || composer.N() != boxHash) {
                    p0.t(boxHash, composer, boxHash, setKeyHash)
                }
                val setModifier = i2.j_2.d
                x0.d_2.V(boxMaterialized, setModifier, composer)
                val centerHorizontally = j1.b_2.s
                // The column spaces its children 16 apart, is padded by 32 and centres them
                // horizontally. The policy call receives 54 as its flag, like the other centred
                // columns in this file.
                val arrangement = d0.i_2.h(16f)
                val modifierBase = j1.n.a
                val columnModifier = androidx.compose.foundation.layout.a_2.l(modifierBase, 32f)
                val columnPolicy = s_2.a(arrangement, centerHorizontally, composer, 54)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnMaterialized = j1.a_2.c(columnModifier, composer)
                composer.b0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
                x0.d_2.V(columnLocals, setLocals, composer)
                if (composer.O || composer.N() != columnHash) {
                    p0.t(columnHash, composer, columnHash, setKeyHash)
                }
                x0.d_2.V(columnMaterialized, setModifier, composer)
                val icon = s5.c_2.f0()
                val iconModifier = androidx.compose.foundation.layout.c_2.l(modifierBase, 64f)
                val colorScheme = t0.d1_2.a
                // Icon sized 64, tinted with the scheme colour s at alpha 0.5. The subtitle below
                // uses the same colour at 0.7, and the title uses it at full strength.
                z2_2.b(icon, null, iconModifier, q1.u_2.c(0.5f, (composer.k(colorScheme) as b1_2).s), composer, 432, 0)
                val emptyLabel = a.a_2.U(R.string.spam_no_domains, composer)
                val typography = h8_2.a
                val titleStyle = (composer.k(typography) as g8_2).h
                c8_2.b(emptyLabel, null, (composer.k(colorScheme) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                        0, 0, 65530)
                val subtitle = a.a_2.U(R.string.spam_desc, composer)
                val bodyStyle = (composer.k(typography) as g8_2).k
                c8_2.b(subtitle, null, q1.u_2.c(0.7f, (composer.k(colorScheme) as b1_2).s), 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, bodyStyle, composer, 0, 0, 65530)
                x0.m_2.i(composer, true, true, false)
            } else {
                composer.X(423229865)
                // List branch: the scaffold padding goes on the outer modifier, plus content
                // padding of 16 on all four sides and spacing of 8 between items.
                val paddedModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c, paddingValues)
                val padding = 16f
                val contentPadding = f1_2(padding, padding, padding, padding)
                val arrangement = d0.i_2.h(8f)
                composer.X(844945115)
                // Kotlin's or on Boolean does not short-circuit, so both f(domains) and
                // h(spamViewModel) run on every pass. Replacing it with || would skip the later
                // check once the first is true.
                val inputsChanged = composer.f(domains) or composer.h(spamViewModel)
                var listContent = composer.N()
                // The content lambda is rebuilt only when an input changed or the slot still holds
                // noValue. Otherwise the stored object from N() is reused unchanged.
                if (inputsChanged || listContent == noValue) {
                    listContent = ListContentLambda(24, domains, spamViewModel)
                    composer.h0(listContent)
                }
                val content = listContent as Function1<*, *>
                composer.q(false)
                // The list receives the cached content lambda. The group opened for this branch is
                // ended by the q(false) that follows.
                s5.c_2.D(paddedModifier, null, contentPadding, arrangement, null, null, false, content, composer, 24960, 234)
                composer.q(false)
            }
            // Add-domain dialog
            if ((flagState as d2_2).value as Boolean) {
                // Container colour for the dialog, read from the composer before the dismiss
                // lambda is looked up.
                val containerColor = ma.a_2.K(composer)
                composer.X(845004650)
                // The dismiss lambda is keyed only on spamViewModel. The flag and input states are
                // not part of the key, so a new state object alone does not rebuild it.
                val viewModelChanged = composer.h(spamViewModel)
                var dismiss = composer.N()
                if (viewModelChanged || dismiss == noValue) {
                    dismiss = SpamDismissLambda(spamViewModel, 2)
                    composer.h0(dismiss)
                }
                val onDismiss = dismiss as Function0<*>
                composer.q(false)
                // The dialog gets the dismiss callback, a confirm button wired to newDomainInput,
                // a dismiss button, a fixed title and a body lambda. errorState and extraState are
                // cast to d2_2 for that body, so both must hold that type.
                k3_2.a(onDismiss, f1.b_2.c(478636027, SpamConfirmButtonLambda(spamViewModel, newDomainInput, 0), composer), null,
                        f1.b_2.c(-393774535, SpamDismissButtonLambda(spamViewModel, 1), composer), null, SpamDialogSingletons.title,
                        f1.b_2.c(445093270, DialogContentLambda(spamViewModel, newDomainInput, errorState as d2_2, extraState as d2_2, 13), composer),
                        null, containerColor, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 16020)
            }
        }
        // Every path of this method returns Unit, which invoke passes back for kind 4.
        return Unit
    }

    /**
     * Dispatches on kind. Each branch casts the shared fields to what its constructor stored, so
     * any type mismatch throws at the cast. Kind 4 returns the result of invokeSpam, and every
     * other branch falls through to the final return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val paddingValues = p1 as e1_2
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                val center = j1.b_2.j
                // Same mask test as invokeSpam: clear bits 2 and 4 are filled from
                // f(paddingValues), then R() runs only when the mask and 0x13 is 18 and E() holds.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x13) == 18 && composer.E()) {
                    composer.R()
                } else {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    // The outer column fills the space, takes the scaffold padding and holds the
                    // no-results text and one of three bodies below.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(fillMaxSize, paddingValues)
                    val searchActive = listState as d2_2
                    val searchQuery = flagState as d2_2
                    val conversations = itemsState as d2_2
                    val themeName = errorState as d2_2
                    // Field names do not match contents here: viewModel carries the click callback
                    // and extraState carries ConversationListViewModel, as the kind 0 constructor
                    // stores them.
                    val onConversationClick = viewModel as Function1<*, *>
                    val conversationViewModel = extraState as ConversationListViewModel
                    val columnPolicy = s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = j1.a_2.c(paddedModifier, composer)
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
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != columnHash) {
                        p0.t(columnHash, composer, columnHash, setKeyHash)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(columnMaterialized, setModifier, composer)
                    // This group is opened and closed on every pass even when the text is skipped,
                    // so the group count stays the same whether or not results exist.
                    composer.X(2043485547)
                    val searching = searchActive.value as Boolean
                    val modifierBase = j1.n.a
                    // Shows the no-results text only when search is active, the query is not empty
                    // and the list is empty. With search active, query "ab" and no matches, the
                    // text appears. With an empty query it does not.
                    if (searching && (searchQuery.value as String).length > 0 && (conversations.value as List<*>).isEmpty()) {
                        val noResults = a.a_2.U(R.string.conversation_no_search_results, composer)
                        val bodyStyle = (composer.k(h8_2.a) as g8_2).k
                        val dimmedColor = q1.u_2.c(0.6f, (composer.k(t0.d1_2.a) as b1_2).s)
                        // Body style at alpha 0.6, with padding values 16 and 12 passed through
                        // a_2.m.
                        c8_2.b(noResults, androidx.compose.foundation.layout.a_2.m(modifierBase, 16f, 12f), dimmedColor, 0L, null, null, null,
                                0L, null, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 65528)
                    }
                    composer.q(false)
                    // Three-way choice. An empty list with search inactive shows the empty state.
                    // A non-empty list shows the background and the list. An empty list during
                    // search reaches the last branch, which opens and closes an empty group.
                    if ((conversations.value as List<*>).isEmpty() && !(searchActive.value as Boolean)) {
                        composer.X(-1075906642)
                        val colorScheme = t0.d1_2.a
                        // The background uses the scheme colour n with the n0_2.a shape value over
                        // the full fill element, so the empty state covers the whole padded
                        // column.
                        val backgroundModifier = androidx.compose.foundation.a_2.b(fillMaxSize, (composer.k(colorScheme) as b1_2).n, n0_2.a)
                        val boxPolicy = d0.o_2.e(center, false)
                        val boxHash = composer.P
                        val boxLocals = composer.m()
                        val boxMaterialized = j1.a_2.c(backgroundModifier, composer)
                        composer.b0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        x0.d_2.V(boxPolicy, setMeasurePolicy, composer)
                        x0.d_2.V(boxLocals, setLocals, composer)
                        if (composer.O || composer.N() != boxHash) {
                            p0.t(boxHash, composer, boxHash, setKeyHash)
                        }
                        x0.d_2.V(boxMaterialized, setModifier, composer)
                        val centerHorizontally = j1.b_2.s
                        // The inner column centres its children horizontally with spacing 24
                        // between image, title and hint.
                        val innerPolicy = s_2.a(d0.i_2.h(24f), centerHorizontally, composer, 54)
                        val innerHash = composer.P
                        val innerLocals = composer.m()
                        val innerMaterialized = j1.a_2.c(modifierBase, composer)
                        composer.b0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        x0.d_2.V(innerPolicy, setMeasurePolicy, composer)
                        x0.d_2.V(innerLocals, setLocals, composer)
                        if (composer.O || composer.N() != innerHash) {
                            p0.t(innerHash, composer, innerHash, setKeyHash)
                        }
                        x0.d_2.V(innerMaterialized, setModifier, composer)
                        // The image resource depends on the theme name. Only an exact match on
                        // "reeder" picks the reeder logo, and null or any other value picks
                        // bg_empty_state. The modifier is the 200 size with the p call that passes
                        // 16 as its fourth value.
                        q0.e_2.c(s5.c_2.L(if ((themeName.value as String?) == "reeder")
                                R.drawable.reeder_logo_rectangle else R.drawable.bg_empty_state, composer),
                                a.a_2.U(R.string.conversation_background_pattern, composer),
                                androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.p(modifierBase,
                                200f), 0.0f, 0.0f, 0.0f, 16f, 7), null, null, 0.0f, composer, 384, 120)
                        // Title and hint both use scheme colour o, and differ only in text style
                        // (f versus k).
                        val emptyTitle = a.a_2.U(R.string.conversation_no_conversations, composer)
                        val typography = h8_2.a
                        val titleStyle = (composer.k(typography) as g8_2).f
                        c8_2.b(emptyTitle, null, (composer.k(colorScheme) as b1_2).o, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, titleStyle, composer, 0, 0, 65530)
                        val startNew = a.a_2.U(R.string.conversation_start_new, composer)
                        val bodyStyle = (composer.k(typography) as g8_2).k
                        c8_2.b(startNew, null, (composer.k(colorScheme) as b1_2).o, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, bodyStyle, composer, 0, 0, 65530)
                        x0.m_2.i(composer, true, true, false)
                    } else if (!(conversations.value as List<*>).isEmpty()) {
                        composer.X(-1074037900)
                        // The outer box uses alignment j1.b_2.f and fills the space. The
                        // background box is emitted into it before the list, so both share the
                        // same area.
                        val outerPolicy = d0.o_2.e(j1.b_2.f, false)
                        val outerHash = composer.P
                        val outerLocals = composer.m()
                        val outerMaterialized = j1.a_2.c(fillMaxSize, composer)
                        composer.b0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        x0.d_2.V(outerPolicy, setMeasurePolicy, composer)
                        x0.d_2.V(outerLocals, setLocals, composer)
                        if (composer.O || composer.N() != outerHash) {
                            p0.t(outerHash, composer, outerHash, setKeyHash)
                        }
                        x0.d_2.V(outerMaterialized, setModifier, composer)
                        // Same theme rule as the empty state. The resource is picked before the
                        // background node is set up.
                        val backgroundRes = if ((themeName.value as String?) == "reeder")
                            R.drawable.reeder_logo_rectangle else R.drawable.bg_empty_state
                        val backgroundPolicy = d0.o_2.e(center, false)
                        val backgroundHash = composer.P
                        val backgroundLocals = composer.m()
                        val backgroundMaterialized = j1.a_2.c(fillMaxSize, composer)
                        composer.b0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        x0.d_2.V(backgroundPolicy, setMeasurePolicy, composer)
                        x0.d_2.V(backgroundLocals, setLocals, composer)
                        if (composer.O || composer.N() != backgroundHash) {
                            p0.t(backgroundHash, composer, backgroundHash, setKeyHash)
                        }
                        x0.d_2.V(backgroundMaterialized, setModifier, composer)
                        // The image gets a 200 size plus a value passed to k5.s_2.k: 0.05 for the
                        // "reeder" theme and 0.1 otherwise.
                        q0.e_2.c(s5.c_2.L(backgroundRes, composer), a.a_2.U(R.string.conversation_background_pattern, composer),
                                k5.s_2.k(androidx.compose.foundation.layout.c_2.p(modifierBase, 200f),
                                if ((themeName.value as String?) == "reeder") 0.05f else 0.1f), null,
                                g2.i_2.b, 0.0f, composer, 24576, 104)
                        // Ends the background box node before the list is added to the outer box.
                        composer.q(true)
                        val spacing = 8f
                        val contentPadding = f1_2(spacing, spacing, spacing, spacing)
                        val arrangement = d0.i_2.h(spacing)
                        composer.X(-854135599)
                        // Three inputs decide a rebuild: conversations, the click callback and the
                        // view model. As elsewhere, the non-short-circuit or runs every check each
                        // pass.
                        val inputsChanged = composer.f(conversations) or composer.f(onConversationClick) or composer.h(conversationViewModel)
                        var listContent = composer.N()
                        if (inputsChanged || listContent == x0.l_2.a) {
                            // The trailing 2 is passed to ConversationItemsLambda unchanged along
                            // with the three inputs used as keys.
                            listContent = ConversationItemsLambda(conversations, onConversationClick, conversationViewModel, 2)
                            composer.h0(listContent)
                        }
                        val content = listContent as Function1<*, *>
                        composer.q(false)
                        s5.c_2.D(fillMaxSize, null, contentPadding, arrangement, null, null, false, content, composer, 24966, 234)
                        // Ends the outer box node. The following q(false) ends the group of this
                        // branch.
                        composer.q(true)
                        composer.q(false)
                    } else {
                        // Empty group for the case of an empty list during search. It keeps a
                        // group on this path like on the other two.
                        composer.X(-1072031332)
                        composer.q(false)
                    }
                    // Ends the outer column node opened at the top of this branch.
                    composer.q(true)
                }
            }
            1 -> {
                val paddingValues = p1 as e1_2
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                if (((if ((changed and 6) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x13) == 18 && composer.E()) {
                    composer.R()
                } else {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(fillMaxSize, paddingValues)
                    // Drafts come from listState and readiness from itemsState. The delete
                    // confirmation in errorState is cast to t0_2 rather than d2_2.
                    val drafts = listState as d2_2
                    val loading = flagState as d2_2
                    val deleteConfirm = errorState as t0_2
                    val draftsViewModel = extraState as DraftsViewModel
                    // viewModel carries the delete callback and extraState carries
                    // DraftsViewModel, following the kind 1 constructor.
                    val deleteCallback = viewModel as Function1<*, *>
                    val ready = itemsState as d2_2
                    val columnPolicy = s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = j1.a_2.c(paddedModifier, composer)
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
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != columnHash) {
                        p0.t(columnHash, composer, columnHash, setKeyHash)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(columnMaterialized, setModifier, composer)
                    composer.X(-2142456449)
                    // While ready is false, a.a_2.j(0, composer) is called at the top of the
                    // column. Its group is opened on both paths so the group structure does not
                    // depend on readiness.
                    if (!(ready.value as Boolean)) {
                        a.a_2.j(0, composer)
                    }
                    composer.q(false)
                    // Readiness does not gate the choice below. With ready false and drafts
                    // present, the a.a_2.j call and the list are both emitted.
                    if ((drafts.value as List<*>).isEmpty()) {
                        composer.X(-1991504666)
                        // Empty state: a centred box filling the space, with a column of icon,
                        // title and description spaced 16 apart. It ends through the same x0.m_2.i
                        // pattern as the spam empty state.
                        val boxPolicy = d0.o_2.e(j1.b_2.j, false)
                        val boxHash = composer.P
                        val boxLocals = composer.m()
                        val boxMaterialized = j1.a_2.c(fillMaxSize, composer)
                        composer.b0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        x0.d_2.V(boxPolicy, setMeasurePolicy, composer)
                        x0.d_2.V(boxLocals, setLocals, composer)
                        if (composer.O || composer.N() != boxHash) {
                            p0.t(boxHash, composer, boxHash, setKeyHash)
                        }
                        x0.d_2.V(boxMaterialized, setModifier, composer)
                        val centerHorizontally = j1.b_2.s
                        val innerPolicy = s_2.a(d0.i_2.h(16f), centerHorizontally, composer, 54)
                        val innerHash = composer.P
                        val innerLocals = composer.m()
                        val modifierBase = j1.n.a
                        val innerMaterialized = j1.a_2.c(modifierBase, composer)
                        composer.b0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        x0.d_2.V(innerPolicy, setMeasurePolicy, composer)
                        x0.d_2.V(innerLocals, setLocals, composer)
                        if (composer.O || composer.N() != innerHash) {
                            p0.t(innerHash, composer, innerHash, setKeyHash)
                        }
                        x0.d_2.V(innerMaterialized, setModifier, composer)
                        // Icon sized 64 from the j1.n.a base modifier, with the flag 432 that the
                        // spam icon call also uses.
                        dc.d_2.o(a.a_2.K(), null, androidx.compose.foundation.layout.c_2.l(modifierBase, 64f), composer, 432)
                        val emptyTitle = a.a_2.U(R.string.drafts_no_drafts, composer)
                        val typography = h8_2.a
                        val titleStyle = (composer.k(typography) as g8_2).f
                        // The title passes w2.k_2.l as its sixth argument and no explicit colour,
                        // unlike the description, which uses scheme colour s.
                        c8_2.b(emptyTitle, null, 0L, 0L, null, w2.k_2.l, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                                196608, 0, 65502)
                        val description = a.a_2.U(R.string.drafts_empty_description, composer)
                        val bodyStyle = (composer.k(typography) as g8_2).k
                        c8_2.b(description, null, (composer.k(t0.d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, bodyStyle, composer, 0, 0, 65530)
                        x0.m_2.i(composer, true, true, false)
                    } else {
                        composer.X(-1990376328)
                        // Content padding built by a_2.a with 0 and 4 plus the flag 1. No
                        // arrangement is passed to the list, so items have no extra spacing beyond
                        // their own.
                        val contentPadding = androidx.compose.foundation.layout.a_2.a(0.0f, 4f, 1)
                        composer.X(-2142410383)
                        // Five inputs key the cached item lambda: drafts, loading, delete
                        // confirmation, view model and callback. All five checks run each pass.
                        val inputsChanged = composer.f(drafts) or composer.f(loading) or composer.f(deleteConfirm) or composer.h(draftsViewModel) or composer.f(deleteCallback)
                        var listContent = composer.N()
                        if (inputsChanged || listContent == x0.l_2.a) {
                            // The argument order differs from the key order: drafts, confirmation,
                            // view model, callback, loading, then the trailing 0.
                            val items = DraftItemsLambda(drafts, deleteConfirm, draftsViewModel, deleteCallback, loading, 0)
                            composer.h0(items)
                            listContent = items
                        }
                        val content = listContent as Function1<*, *>
                        composer.q(false)
                        s5.c_2.D(fillMaxSize, null, contentPadding, null, null, null, false, content, composer, 390, 250)
                        composer.q(false)
                    }
                    composer.q(true)
                }
            }
            2 -> {
                // p1 is not read here, so the skip test uses only the mask: with changed 16, 16
                // and 0x11 is 16 and R() can run. With 17 the result is 17 and the items are
                // emitted.
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                // errorState must hold a List of accounts and itemsState a nullable String id. The
                // three actions come from viewModel, listState and flagState.
                val accounts = errorState as List<*>
                val selectedAccountId = itemsState as String?
                val tertiaryAction = flagState as Function1<*, *>
                val secondaryAction = listState as Function1<*, *>
                val primaryAction = viewModel as Function1<*, *>
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val allAccountsText = AccountMenuSingletons.allAccountsText
                    composer.X(1557676024)
                    // The all-accounts click lambda is keyed on the three actions only. menuState
                    // is captured but not checked, so a new menuState alone reuses the old lambda.
                    val actionsChanged = composer.f(primaryAction) or composer.f(secondaryAction) or composer.f(tertiaryAction)
                    val menuState = extraState as t0_2
                    var allClick = composer.N()
                    val noValue = x0.l_2.a
                    if (actionsChanged || allClick == noValue) {
                        val click = MenuClickLambda(primaryAction, secondaryAction, tertiaryAction, menuState, 2)
                        composer.h0(click)
                        allClick = click
                    }
                    val onAllClick = allClick as Function0<*>
                    composer.q(false)
                    // The check icon goes on the all-accounts row only when no account id is
                    // selected.
                    t0.k_2.b(allAccountsText, onAllClick, null, if (selectedAccountId == null) AccountMenuSingletons.allAccountsCheck else null, null, false, null, null, composer, 6, 500)
                    composer.X(1557691677)
                    // k3_2.h is called only when at least one account follows, so with an empty
                    // list only the all-accounts row is emitted.
                    if (!accounts.isEmpty()) {
                        k3_2.h(null, 0.0f, 0L, composer, 0, 7)
                    }
                    composer.q(false)
                    // Unchecked cast: each element must be an EmailAccountEntity or the loop
                    // throws when it reads the element.
                    for (entity in accounts as List<EmailAccountEntity>) {
                        // AvatarColors.colorsFor returns a pair whose first and second values are
                        // cast to q1.u_2, and field a is read from each as background and
                        // foreground.
                        val colors = AvatarColors.colorsFor(entity.colorKey)
                        val background = (colors.first as q1.u_2).a
                        val foreground = (colors.second as q1.u_2).a
                        val itemText = f1.b_2.c(2115788868, AccountItemTextLambda(background, foreground, entity), composer)
                        // Each account opens a group with the same key on every iteration and
                        // closes it with q(false) after its click lambda is resolved.
                        composer.X(1921538964)
                        // The per-row lambda is keyed on the entity as well as the three actions,
                        // so a changed entity object rebuilds its row's callback.
                        val itemChanged = composer.f(primaryAction) or composer.f(entity) or composer.f(secondaryAction) or composer.f(tertiaryAction)
                        var itemClick = composer.N()
                        if (itemChanged || itemClick == noValue) {
                            val click = AccountClickLambda(primaryAction, entity, secondaryAction, tertiaryAction, menuState)
                            composer.h0(click)
                            itemClick = click
                        }
                        val onItemClick = itemClick as Function0<*>
                        composer.q(false)
                        // A row is checked when selectedAccountId equals entity.id by ==. Two
                        // entities with the same id would both show the check.
                        t0.k_2.b(itemText, onItemClick, null, if (selectedAccountId == entity.id) AccountMenuSingletons.accountCheck else null, null,
                                false, null, null, composer, 6, 500)
                    }
                }
            }
            3 -> {
                val paddingValues = p1 as e1_2
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                val center = j1.b_2.j
                if (((if ((changed and 6) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x13) == 18 && composer.E()) {
                    composer.R()
                } else {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(fillMaxSize, paddingValues)
                    // viewModel must be PendingActionsViewModel here. The five state fields are
                    // all cast to d2_2, including extraState, which holds the action list.
                    val pendingViewModel = viewModel as PendingActionsViewModel
                    val filterState = listState as d2_2
                    val messageState = flagState as d2_2
                    val loadingState = itemsState as d2_2
                    val errorMessageState = errorState as d2_2
                    val actionsState = extraState as d2_2
                    val columnPolicy = s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = j1.a_2.c(paddedModifier, composer)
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
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != columnHash) {
                        p0.t(columnHash, composer, columnHash, setKeyHash)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(columnMaterialized, setModifier, composer)
                    val selectedFilter = filterState.value as PendingActionType?
                    composer.X(-914699806)
                    val viewModelChanged = composer.h(pendingViewModel)
                    var filterCallback = composer.N()
                    val noValue = x0.l_2.a
                    if (viewModelChanged || filterCallback == noValue) {
                        // The filter callback is keyed only on the view model and built with the
                        // tag 7. filterRow receives it together with the current filter value.
                        filterCallback = ViewModelActionLambda(pendingViewModel, 7)
                        composer.h0(filterCallback)
                    }
                    val onFilterSelected = filterCallback as Function1<*, *>
                    composer.q(false)
                    PendingActionsContent.filterRow(selectedFilter, onFilterSelected, composer, 0)
                    composer.X(-914695527)
                    // A bordered card spanning full width (fraction 1.0) with padding values 16
                    // and 8 shows the message whenever messageState holds a non-null String. It
                    // sits between the filter row and the body.
                    if ((messageState.value as String?) != null) {
                        val cardModifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.e(j1.n.a,
                                1.0f), 16f, 8f)
                        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
                        k3_2.c(cardModifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
                                f1.b_2.c(-2059641552, StateTextLambda(messageState, 4), composer), composer, 196614, 10)
                    }
                    composer.q(false)
                    // Order of precedence: loading, then error, then content. With loading true
                    // and an error set, only the loading box with b6_2 is emitted, and the error
                    // waits until loading is false.
                    if (loadingState.value as Boolean) {
                        composer.X(1710461951)
                        val boxPolicy = d0.o_2.e(center, false)
                        val boxHash = composer.P
                        val boxLocals = composer.m()
                        val boxMaterialized = j1.a_2.c(fillMaxSize, composer)
                        composer.b0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        x0.d_2.V(boxPolicy, setMeasurePolicy, composer)
                        x0.d_2.V(boxLocals, setLocals, composer)
                        if (composer.O || composer.N() != boxHash) {
                            p0.t(boxHash, composer, boxHash, setKeyHash)
                        }
                        x0.d_2.V(boxMaterialized, setModifier, composer)
                        b6_2.a(null, ma.a_2.N(composer), 0.0f, 0L, 0, composer, 0, 29)
                        composer.q(true)
                        composer.q(false)
                    } else if ((errorMessageState.value as String?) != null) {
                        composer.X(1710783700)
                        val boxPolicy = d0.o_2.e(center, false)
                        val boxHash = composer.P
                        val boxLocals = composer.m()
                        val boxMaterialized = j1.a_2.c(fillMaxSize, composer)
                        composer.b0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        x0.d_2.V(boxPolicy, setMeasurePolicy, composer)
                        x0.d_2.V(boxLocals, setLocals, composer)
                        if (composer.O || composer.N() != boxHash) {
                            p0.t(boxHash, composer, boxHash, setKeyHash)
                        }
                        x0.d_2.V(boxMaterialized, setModifier, composer)
                        val errorMessage = errorMessageState.value as String?
                        val text = if (errorMessage == null) "Unknown error" else errorMessage
                        c8_2.b(text, null, (composer.k(t0.d1_2.a) as b1_2).w, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, composer, 0, 0, 131066)
                        composer.q(true)
                        composer.q(false)
                    } else {
                        composer.X(1711229201)
                        val visibleActions: List<*>
                        // A null filter shows every action. Otherwise each action is kept when its
                        // type equals the filter. With types [A, B, A] and filter A, two actions
                        // remain.
                        if ((filterState.value as PendingActionType?) == null) {
                            visibleActions = actionsState.value as List<*>
                        } else {
                            val allActions = actionsState.value as List<*>
                            val filtered = ArrayList<Any?>()
                            for (action in allActions) {
                                // Each element is cast to PendingAction, so a list holding any
                                // other type throws during filtering.
                                if ((action as PendingAction).type == filterState.value as PendingActionType?) {
                                    filtered.add(action)
                                }
                            }
                            visibleActions = filtered
                        }
                        // An empty result, whether from an empty list or a filter matching
                        // nothing, shows PendingActionsContent.emptyState instead of the list.
                        if (visibleActions.isEmpty()) {
                            composer.X(1711485044)
                            PendingActionsContent.emptyState(0, composer)
                            composer.q(false)
                        } else {
                            composer.X(1711591901)
                            val listModifier: FillElement = androidx.compose.foundation.layout.c_2.c
                            val padding = 16f
                            val contentPadding = f1_2(padding, padding, padding, padding)
                            val arrangement = d0.i_2.h(12f)
                            composer.X(-914610273)
                            // When a filter is set, visibleActions is a new ArrayList on every
                            // pass, so a different object reaches h each time. With no filter it
                            // is the list from actionsState itself.
                            val inputsChanged = composer.h(visibleActions) or composer.h(pendingViewModel)
                            var listContent = composer.N()
                            if (inputsChanged || listContent == noValue) {
                                // The list content receives the filtered actions and the view
                                // model with the tag 19, and is drawn with padding 16 all round
                                // and spacing 12.
                                listContent = ListContentLambda(19, visibleActions, pendingViewModel)
                                composer.h0(listContent)
                            }
                            val content = listContent as Function1<*, *>
                            composer.q(false)
                            s5.c_2.D(listModifier, null, contentPadding, arrangement, null, null, false, content, composer, 24966, 234)
                            composer.q(false)
                        }
                        // Ends the content group opened before filtering, after whichever inner
                        // group ran.
                        composer.q(false)
                    }
                    // Ends the column node that holds the filter row, message card and body.
                    composer.q(true)
                }
            }
            // Kind 4 is handled in its own method. Its return value is passed straight back from
            // invoke.
            4 -> return invokeSpam(p1, p2, p3)
            else -> {
                val paddingValues = p1 as e1_2
                val composer = p2 as x0.p_2
                val changed = (p3 as Number).toInt()
                // Analytics mapping: stats in listState, period in flagState, chart in itemsState,
                // the loading flag in errorState and the error message in extraState.
                val chartState = itemsState as d2_2
                val analyticsViewModel = viewModel as AnalyticsViewModel
                val periodState = flagState as d2_2
                val statsState = listState as d2_2
                val errorMessageState = extraState as d2_2
                val center = j1.b_2.j
                if (((if ((changed and 6) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x13) == 18 && composer.E()) {
                    composer.R()
                } else if ((errorState as d2_2).value as Boolean) {
                    composer.X(625643379)
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val boxPolicy = d0.o_2.e(center, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = j1.a_2.c(fillMaxSize, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(boxPolicy, i2.j_2.f, composer)
                    x0.d_2.V(boxLocals, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != boxHash) {
                        p0.t(boxHash, composer, boxHash, setKeyHash)
                    }
                    x0.d_2.V(boxMaterialized, i2.j_2.d, composer)
                    b6_2.a(null, ma.a_2.N(composer), 0.0f, 0L, 0, composer, 0, 29)
                    composer.q(true)
                    composer.q(false)
                } else if ((errorMessageState.value as String?) != null) {
                    composer.X(625933725)
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val boxPolicy = d0.o_2.e(center, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = j1.a_2.c(fillMaxSize, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(boxPolicy, i2.j_2.f, composer)
                    x0.d_2.V(boxLocals, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != boxHash) {
                        p0.t(boxHash, composer, boxHash, setKeyHash)
                    }
                    x0.d_2.V(boxMaterialized, i2.j_2.d, composer)
                    val errorMessage = errorMessageState.value as String?
                    composer.X(1293106202)
                    val text = if (errorMessage == null) a.a_2.U(R.string.error_unknown, composer) else errorMessage
                    composer.q(false)
                    c8_2.b(text, null, (composer.k(t0.d1_2.a) as b1_2).w, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 0, 0, 131066)
                    composer.q(true)
                    composer.q(false)
                } else {
                    // Content branch: padded full-size list with content padding of 16 on all
                    // sides and spacing of 16 between items.
                    composer.X(626387782)
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c,
                            paddingValues)
                    val padding = 16f
                    val contentPadding = f1_2(padding, padding, padding, padding)
                    val arrangement = d0.i_2.h(padding)
                    composer.X(-1503805155)
                    // Four inputs key the cached item lambda: stats, period, view model and chart.
                    // All checks run each pass because or does not short-circuit.
                    val inputsChanged = composer.f(statsState) or composer.f(periodState) or composer.h(analyticsViewModel) or composer.f(chartState)
                    var listContent = composer.N()
                    if (inputsChanged || listContent == x0.l_2.a) {
                        // AnalyticsItemsLambda receives stats, view model, period and chart in
                        // that order, with the trailing 4.
                        val items = AnalyticsItemsLambda(statsState, analyticsViewModel, periodState, chartState, 4)
                        composer.h0(items)
                        listContent = items
                    }
                    val content = listContent as Function1<*, *>
                    composer.q(false)
                    s5.c_2.D(paddedModifier, null, contentPadding, arrangement, null, null, false, content, composer, 24960, 234)
                    composer.q(false)
                }
            }
        }
        // Every branch except kind 4 ends here and returns Unit.
        return Unit
    }

    /**
     * Spam constructor: fixes kind 4 and stores the domain list, view model, dialog flag,
     * new-domain input, error and dialog state in the fields invokeSpam reads.
     */
    constructor(
        domains: t0_2,
        spamViewModel: SpamManageViewModel,
        showAddDialog: t0_2,
        newDomainInput: t0_2,
        newDomainError: t0_2,
        dialogState: t0_2,
    ) {
        this.kind = 4
        this.listState = domains
        this.viewModel = spamViewModel
        this.flagState = showAddDialog
        this.itemsState = newDomainInput
        this.errorState = newDomainError
        this.extraState = dialogState
    }

    /**
     * Analytics constructor: fixes kind 5, which invoke reaches only through its else branch. The
     * loading flag goes into errorState and the error message into extraState.
     */
    constructor(
        statsState: t0_2,
        periodState: t0_2,
        analyticsViewModel: AnalyticsViewModel,
        chartState: t0_2,
        loading: t0_2,
        errorMessage: t0_2,
    ) {
        this.kind = 5
        this.listState = statsState
        this.flagState = periodState
        this.viewModel = analyticsViewModel
        this.itemsState = chartState
        this.errorState = loading
        this.extraState = errorMessage
    }

    /**
     * Drafts constructor: fixes kind 1. The view model goes into extraState, the delete callback
     * into viewModel and the ready flag into itemsState.
     */
    constructor(
        drafts: t0_2,
        loading: t0_2,
        deleteConfirm: t0_2,
        vm: DraftsViewModel,
        deleteCallback: Function1<*, *>,
        ready: t0_2,
    ) {
        this.kind = 1
        this.listState = drafts
        this.flagState = loading
        this.errorState = deleteConfirm
        this.extraState = vm
        this.viewModel = deleteCallback
        this.itemsState = ready
    }

    /**
     * Conversation constructor: fixes kind 0. The click callback is stored in viewModel and the
     * ConversationListViewModel in extraState, the reverse of what the field names suggest.
     */
    constructor(
        searchState: t0_2,
        searchQuery: t0_2,
        conversations: t0_2,
        themeName: t0_2,
        onConversationClick: Function1<*, *>,
        viewModel: ConversationListViewModel,
    ) {
        this.kind = 0
        this.listState = searchState
        this.flagState = searchQuery
        this.itemsState = conversations
        this.errorState = themeName
        this.viewModel = onConversationClick
        this.extraState = viewModel
    }
}
