/*
 * Draws the body of an email compose screen inside the padding it is given. The body is one outer
 * vertical container with an optional loading bar and a scrollable inner container. The inner
 * container holds these parts in order: the sender field and its account menu, the recipient
 * field, optional suggestion chips, a toggle for an animated block, the subject field, then either
 * a RAI suggestion panel or the body editor with its actions and attachments. A colour pair chosen
 * from the account theme is computed once per theme and reused for every divider. State objects
 * passed into the constructor are both read during layout and handed to callbacks that the view
 * model and the nested content use.
 */
package app.compose

import app.actions.ModelStateContent
import app.actions.StateAction
import app.callbacks.ModelItemAction
import app.callbacks.PositionCallback
import app.common.ComposeWidgets
import app.components.HintText
import app.components.RecipientField
import app.rai.RaiSuggestion
import app.shared.ComposableBlock
import app.shared.NoOpCallback
import app.shared.StateIconContent
import app.theme.ThemeGradients
import app.util.Tagging
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.compose.ComposeViewModel

import d0.e1_2
import d0.j1_2

import t0.b1_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.k3_2
import t0.s7_2
import t0.y7_2

import x0.d2_2

import app.email.l1_2

import kotlin.reflect.KFunction

/**
 * Holds every state holder, flag and callback target that the compose body needs, so each
 * recomposition can read current values without further lookups. Most d2_2 fields are only read
 * here. The x0.t0_2 fields dropdownExpanded and sendInProgress are handed to StateAction
 * instances, so the menus driven by those actions share them with this layout. The navController
 * field is passed to q0.f_2.x with the scroll base. It is also a change key and an argument for
 * both focus callbacks, so those callbacks tie focus events to the same object the inner container
 * scrolls with.
 */
class ComposeContentLambda4(
    val navController: l1_2,
    val isSending: d2_2<*>,
    val recipientState: d2_2<*>,
    val viewModel: ComposeViewModel,
    val subjectState: d2_2<*>,
    val focusCallback: za.e_2,
    val raiEnabled: Boolean,
    val showCc: Boolean,
    val fallbackSender: d2_2<*>,
    val isEditing: d2_2<*>,
    val dropdownExpanded: x0.t0_2<*>,
    val bodyTextState: x0.t0_2<*>,
    val recipients: d2_2<*>,
    val suggestions: d2_2<*>,
    val showAttachmentBar: d2_2<*>,
    val ccState: d2_2<*>,
    val bccState: d2_2<*>,
    val bodyText: d2_2<*>,
    val errorState: d2_2<*>,
    val isBusy: d2_2<*>,
    val bodyTextValue: x0.t0_2<*>,
    val showCcFields: d2_2<*>,
    val showBccFields: d2_2<*>,
    val ccVisible: d2_2<*>,
    val bccVisible: d2_2<*>,
    val toVisible: d2_2<*>,
    val fromVisible: d2_2<*>,
    val sendEnabled: d2_2<*>,
    val isDraftSaved: d2_2<*>,
    val isSendBlocked: d2_2<*>,
    val sendInProgress: x0.t0_2<*>,
    val attachments: d2_2<*>
) : Function3<e1_2, x0.p_2, Int, Unit> {
    /**
     * Entry point the caller runs with the scaffold padding, the composer and a change bitmask.
     * The method either skips all work or emits the whole tree in one pass. It keeps no state of
     * its own: every remembered callback or value is stored through the composer, keyed by the
     * change checks that come before each composer.h0 call.
     */
    override fun invoke(paddingValues: e1_2, composer: x0.p_2, changed: Int) {
        // When the low bits (mask 6) of changed are clear, the code asks composer.f about
        // paddingValues and ORs in 4 if it reports true, or 2 if not. For example, changed = 16
        // with f false gives dirty = 18. Otherwise changed is used unchanged.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed
        // The mask 0x13 keeps bits 1, 2 and 16, and the test needs 2 and 16 set with 1 clear. The
        // dirty = 18 example therefore passes, and composer.R() runs only if composer.E() also
        // returns true. Any other pattern falls through and rebuilds the whole tree.
        if ((dirty and 0x13) == 18 && composer.E()) {
            composer.R()
        } else {
            // The same root value is the starting point for every modifier chain below, so each
            // child builds its own chain from it rather than sharing a decorated one.
            val root = j1.n.a
            val columnModifier = j1.a_2.a(
                androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.d(root), paddingValues),
                d0.m0_2(3, 3)
            )
            val verticalArrangement = d0.i_2.c
            val horizontalAlignment = j1.b_2.r
            val columnPolicy = d0.s_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val columnHash = x0.d_2.H(composer)
            val columnLocals = composer.A()
            val columnMaterialized = j1.a_2.c(columnModifier, composer)
            val columnFactory = i2.j_2.a()
            // This sequence repeats for every nested container in the method. Call composer.b0(),
            // then run composer.l with the factory when composer.D() is true, or composer.k0()
            // otherwise. Next apply the policy, the locals and, only when D() is true or the
            // stored value differs from the hash, the hash setter. Apply the materialized modifier
            // last. Every b0() here is later matched by a composer.s(), so the bracket must stay
            // balanced when a child is added or removed.
            composer.b0()
            if (composer.D()) {
                composer.l(columnFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(columnPolicy, i2.j_2.c(), composer)
            x0.d_2.V(columnLocals, i2.j_2.e(), composer)
            val columnHashSetter = i2.j_2.b()
            if (composer.D() || composer.N() != columnHash) {
                k0.p0.t(columnHash, composer, columnHash, columnHashSetter)
            }
            x0.d_2.V(columnMaterialized, i2.j_2.d(), composer)
            // Each composer.X(key) in this method is closed by a composer.t() before its sibling
            // starts. Here the loading bar is emitted only while isSending holds false.
            composer.X(-72679344)
            if (!(isSending.value as Boolean)) {
                ComposeWidgets.loadingBar(0, composer)
            }
            composer.t()
            val recipient = recipientState
            val account = recipient.value as AccountSettings?
            val themeName = account?.theme
            composer.X(-72672472)
            // The gradient pair is rebuilt only when composer.f(themeName) reports a change or the
            // stored slot still equals emptySlot. When there is no account, or its theme is null,
            // the key falls back to "blue_turquoise", so a theme pair always exists before the
            // casts below.
            val themeChanged = composer.f(themeName)
            var gradientPair = composer.N()
            val emptySlot = x0.l_2.a
            if (themeChanged || gradientPair === emptySlot) {
                val current = recipient.value as AccountSettings?
                val themeKey = current?.theme ?: "blue_turquoise"
                gradientPair = ThemeGradients.forName(themeKey)
                composer.h0(gradientPair)
            }
            // Two slots are filled at index 0 and index 1 further down, before fadedBrush reads
            // them. Reading the array earlier would pass nulls into the brush.
            val fadedColors = arrayOfNulls<q1.u_2>(2)
            val themeColors = gradientPair as Pair<*, *>
            composer.t()
            // dividerBrush uses the full theme colours and is drawn under the recipient section
            // and under the subject. The lighter fadedBrush built below is drawn only under the
            // sender row.
            val dividerBrush = lb.n.u(
                listOf(themeColors.first as q1.u_2, themeColors.second as q1.u_2),
                j5.x_2.l(Float.POSITIVE_INFINITY, 0.0f), 8
            )
            // Each theme colour is mixed halfway towards white for the lighter divider
            val firstOpaque = q1.u_2.c(1.0f, (themeColors.first as q1.u_2).k())
            // Each channel v becomes v + (1 - v) * 0.5 and is then clamped to 0..1. For example, a
            // red of 0.2 becomes 0.6, and 1.0 stays 1.0. The result is then rebuilt through
            // q1.n0_2.e with 1.0f as its fourth argument.
            val firstRed = q1.u_2.i(firstOpaque)
            val lightFirstRed = ComposeWidgets.clamp((1.0f - q1.u_2.i(firstOpaque)) * 0.5f + firstRed, 0.0f, 1.0f)
            val firstGreen = q1.u_2.h(firstOpaque)
            val lightFirstGreen = ComposeWidgets.clamp((1.0f - q1.u_2.h(firstOpaque)) * 0.5f + firstGreen, 0.0f, 1.0f)
            val firstBlue = q1.u_2.f(firstOpaque)
            fadedColors[0] = q1.u_2.a(
                q1.n0_2.e(
                    lightFirstRed, lightFirstGreen,
                    ComposeWidgets.clamp((1.0f - q1.u_2.f(firstOpaque)) * 0.5f + firstBlue, 0.0f, 1.0f), 1.0f, null, 16
                )
            )
            // Same per-channel mix for the second theme colour. It writes slot 1 so the two faded
            // colours keep the order of the original pair.
            val secondOpaque = q1.u_2.c(1.0f, (themeColors.second as q1.u_2).k())
            val secondRed = q1.u_2.i(secondOpaque)
            val lightSecondRed = ComposeWidgets.clamp((1.0f - q1.u_2.i(secondOpaque)) * 0.5f + secondRed, 0.0f, 1.0f)
            val secondGreen = q1.u_2.h(secondOpaque)
            val lightSecondGreen = ComposeWidgets.clamp((1.0f - q1.u_2.h(secondOpaque)) * 0.5f + secondGreen, 0.0f, 1.0f)
            val secondBlue = q1.u_2.f(secondOpaque)
            fadedColors[1] = q1.u_2.a(
                q1.n0_2.e(
                    lightSecondRed, lightSecondGreen,
                    ComposeWidgets.clamp((1.0f - q1.u_2.f(secondOpaque)) * 0.5f + secondBlue, 0.0f, 1.0f), 1.0f, null, 16
                )
            )
            val fadedBrush = lb.n.u(listOf(*fadedColors), j5.x_2.l(Float.POSITIVE_INFINITY, 0.0f), 8)
            // The same fieldColors value is passed to the sender, recipient, subject and body
            // fields and to the animated block. One change here therefore restyles all of them
            // together.
            val fieldColors = s7_2.c(
                q1.n0_2.r(), q1.n0_2.r(), q1.n0_2.r(), q1.n0_2.r(), q1.n0_2.r(), q1.n0_2.r(), composer,
                2147469199
            )
            val scrollBase = d0.v_2.a()
            // The scroll modifier is built from navController, and this same reference is later a
            // change key for both focus callbacks. Swapping one without the other would make focus
            // scrolling act on a different object than the container.
            val scrollState = navController
            val scrollModifier = q0.f_2.x(scrollBase, scrollState)
            val innerPolicy = d0.s_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val innerHash = x0.d_2.H(composer)
            val innerLocals = composer.A()
            val innerMaterialized = j1.a_2.c(scrollModifier, composer)
            val innerFactory = i2.j_2.a()
            composer.b0()
            if (composer.D()) {
                composer.l(innerFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(innerPolicy, i2.j_2.c(), composer)
            x0.d_2.V(innerLocals, i2.j_2.e(), composer)
            val innerHashSetter = i2.j_2.b()
            if (composer.D() || composer.N() != innerHash) {
                k0.p0.t(innerHash, composer, innerHash, innerHashSetter)
            }
            x0.d_2.V(innerMaterialized, i2.j_2.d(), composer)
            // The "compose_from" tag sits on the box that wraps both the sender field and its
            // click overlay, so a lookup by that tag finds both.
            val fromModifier = Tagging.withTag(androidx.compose.foundation.layout.c_2.f(root), "compose_from")
            val topStart = j1.b_2.f
            val fromPolicy = d0.o_2.e(topStart, false)
            val fromHash = x0.d_2.H(composer)
            val fromLocals = composer.A()
            val fromMaterialized = j1.a_2.c(fromModifier, composer)
            val fromFactory = i2.j_2.a()
            composer.b0()
            if (composer.D()) {
                composer.l(fromFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(fromPolicy, i2.j_2.c(), composer)
            x0.d_2.V(fromLocals, i2.j_2.e(), composer)
            val fromHashSetter = i2.j_2.b()
            if (composer.D() || composer.N() != fromHash) {
                k0.p0.t(fromHash, composer, fromHash, fromHashSetter)
            }
            x0.d_2.V(fromMaterialized, i2.j_2.d(), composer)
            // With no account the text comes straight from fallbackSender. With an account it is
            // displayName followed by the address in angle brackets, so a name D and address A
            // give "D <A>".
            val sender = recipient.value as AccountSettings?
            val senderText = if (sender == null) {
                fallbackSender.value as String
            } else {
                "${sender.displayName} <${sender.address}>"
            }
            val fromFieldModifier = androidx.compose.foundation.layout.c_2.f(root)
            // The rule showCc and not editing is evaluated three times: for this flag, for the
            // trailing icon and for the overlay. The menu can be opened only when all three agree,
            // so a change to one condition must be copied to the other two.
            val canPickSender = showCc && !(isEditing.value as Boolean)
            composer.X(-980926744)
            val expanded = dropdownExpanded
            val trailingIcon = if (showCc && !(isEditing.value as Boolean)) {
                f1.b_2.c(-1516425372, StateIconContent(expanded, 4), composer)
            } else {
                null
            }
            // The change callback for the sender field is created once as NoOpCallback(20) when
            // the slot is empty, and never rebuilt afterwards.
            var noOpChange = androidx.activity.b_2.l(-980936724, composer)
            if (noOpChange === emptySlot) {
                noOpChange = NoOpCallback(20)
                composer.h0(noOpChange)
            }
            val onSenderChange = noOpChange as Function1<*, *>
            composer.t()
            y7_2.a(
                senderText, onSenderChange, fromFieldModifier, canPickSender, true, null,
                ComposeContentSingletons.fromLabel, null, trailingIcon, null, null, null, false, 0, 0, null,
                fieldColors, composer, 1597872, 0, 4193696
            )
            composer.X(-980904551)
            // When picking is allowed, a second box is stacked over the sender field and sized
            // from root through c_2.d. Its click runs the StateAction built on expanded.
            if (showCc && !(isEditing.value as Boolean)) {
                // Clickable overlay that opens the sender menu
                val overlayModifier = androidx.compose.foundation.layout.b_2.a.b()
                val overlayPolicy = d0.o_2.e(topStart, false)
                val overlayHash = x0.d_2.H(composer)
                val overlayLocals = composer.A()
                val overlayMaterialized = j1.a_2.c(overlayModifier, composer)
                val overlayFactory = i2.j_2.a()
                composer.b0()
                if (composer.D()) {
                    composer.l(overlayFactory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(overlayPolicy, i2.j_2.c(), composer)
                x0.d_2.V(overlayLocals, i2.j_2.e(), composer)
                val overlayHashSetter = i2.j_2.b()
                if (composer.D() || composer.N() != overlayHash) {
                    k0.p0.t(overlayHash, composer, overlayHash, overlayHashSetter)
                }
                x0.d_2.V(overlayMaterialized, i2.j_2.d(), composer)
                composer.X(24103367)
                // This action is remembered with no change key, so it is built only while the slot
                // equals emptySlot. After that, the instance built first is reused on every pass.
                var openMenu = composer.N()
                if (openMenu === emptySlot) {
                    openMenu = StateAction(expanded, 14)
                    composer.h0(openMenu)
                }
                val onOverlayClick = openMenu as Function0<*>
                composer.t()
                k3_2.m(
                    onOverlayClick, androidx.compose.foundation.layout.c_2.d(root), false, null, null, null,
                    ComposeContentSingletons.fromOverlayContent, composer, 805306422, 508
                )
                // composer.s() closes the overlay box, and the composer.t() after it closes the
                // key group opened before the showCc check. These two closes must stay in this
                // order.
                composer.s()
            }
            composer.t()
            // The menu's open state is read from expanded, the same holder the overlay action and
            // the trailing icon use. Dismissal goes through another StateAction on that holder,
            // with 11 instead of 14.
            val menuOpen = expanded.value as Boolean
            composer.X(-980883287)
            var dismissMenu = composer.N()
            if (dismissMenu === emptySlot) {
                dismissMenu = StateAction(expanded, 11)
                composer.h0(dismissMenu)
            }
            val onDismissMenu = dismissMenu as Function0<*>
            composer.t()
            val model = viewModel
            // The account menu gets a width modifier of root with 0.9f. Its content is a
            // ComposableBlock that receives bodyTextState, the view model, the recipient state and
            // expanded, so the menu's own content has access to the open flag.
            t0.k_2.a(
                menuOpen, onDismissMenu, androidx.compose.foundation.layout.c_2.e(root, 0.9f), 0L, null, null, null, 0L,
                0.0f, 0.0f, f1.b_2.c(200471120, ComposableBlock(bodyTextState, model, recipient, expanded), composer),
                composer, 432, 2040
            )
            // Closes the sender box. After it, the 1f-tall divider painted with fadedBrush spans
            // the full width under the sender row.
            composer.s()
            val dividerBase = androidx.compose.foundation.layout.c_2.f(root)
            val dividerHeight = 1f
            d0.o_2.a(
                androidx.compose.foundation.a_2.a(
                    androidx.compose.foundation.layout.c_2.g(dividerBase, dividerHeight), fadedBrush, null, 6
                ),
                composer, 0
            )
            val toState = subjectState
            // The recipient field's editable text is read from subjectState. Its change handler is
            // ComposeFieldReference(model, 6), rebuilt only when composer.h(model) reports a new
            // view model.
            val toValue = toState.value as String
            composer.X(333828862)
            val toModelChanged = composer.h(model)
            var toChange = composer.N()
            if (toModelChanged || toChange === emptySlot) {
                toChange = ComposeFieldReference(model, 6)
                composer.h0(toChange)
            }
            val toChangeRef = toChange as KFunction<*>
            composer.t()
            val onToChange = toChangeRef as Function1<*, *>
            val recipientList = recipients.value as List<*>
            composer.X(333832623)
            val pickModelChanged = composer.h(model)
            var recipientPicked = composer.N()
            if (pickModelChanged || recipientPicked === emptySlot) {
                recipientPicked = ComposeModelCallback(model, 0)
                composer.h0(recipientPicked)
            }
            val onRecipientPicked = recipientPicked as Function1<*, *>
            composer.t()
            composer.X(333835267)
            // The remove handler depends on both the model and toState. It is rebuilt if either
            // changes, so a replaced state object is never held by an old handler.
            val removeChanged = composer.h(model) or composer.f(toState)
            var recipientRemoved = composer.N()
            if (removeChanged || recipientRemoved === emptySlot) {
                recipientRemoved = RecipientCallback(model, toState)
                composer.h0(recipientRemoved)
            }
            val onRecipientRemoved = recipientRemoved as Function1<*, *>
            composer.t()
            // The chip list comes from the recipients state, picks go to
            // ComposeModelCallback(model, 0), and the label is loaded from R.string.compose_to.
            RecipientField.render(
                toValue, onToChange, recipientList, onRecipientPicked, onRecipientRemoved,
                a.a_2.U(R.string.compose_to, composer), androidx.compose.foundation.layout.c_2.f(root), false, 5, false,
                null, fieldColors, composer, 114819072, 1536
            )
            composer.X(333854123)
            val suggestionState = suggestions
            // The suggestion section exists only while the suggestions list is non-empty. An empty
            // list emits nothing, not even the tagged container.
            if (!(suggestionState.value as List<*>).isEmpty()) {
                val suggestionsModifier = Tagging.withTag(
                    androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.f(root), 16f, 0.0f, 2),
                    "compose_ai_suggestions"
                )
                val suggestionsPolicy = d0.s_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                val suggestionsHash = x0.d_2.H(composer)
                val suggestionsLocals = composer.A()
                val suggestionsMaterialized = j1.a_2.c(suggestionsModifier, composer)
                val suggestionsFactory = i2.j_2.a()
                composer.b0()
                if (composer.D()) {
                    composer.l(suggestionsFactory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(suggestionsPolicy, i2.j_2.c(), composer)
                x0.d_2.V(suggestionsLocals, i2.j_2.e(), composer)
                val suggestionsHashSetter = i2.j_2.b()
                if (composer.D() || composer.N() != suggestionsHash) {
                    k0.p0.t(suggestionsHash, composer, suggestionsHash, suggestionsHashSetter)
                }
                x0.d_2.V(suggestionsMaterialized, i2.j_2.d(), composer)
                val suggestionsTitle = a.a_2.U(R.string.compose_suggestions, composer)
                // The title style merges the theme typography entry n with the value from
                // y7.a_2.b, and the title carries an 8f value in one of the a_2.p padding slots.
                val titleStyle = r2.k0_2.a((composer.k(h8_2.a) as g8_2).n, y7.a_2.b(composer))
                val titleWeight = w2.k_2.l
                c8_2.b(
                    suggestionsTitle, androidx.compose.foundation.layout.a_2.p(root, 0.0f, 0.0f, 0.0f, 8f, 7), 0L, 0L, null,
                    titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196656, 0, 65500
                )
                val chipSpacing = d0.i_2.h(12f)
                val chipPadding = androidx.compose.foundation.layout.a_2.a(4f, 0.0f, 2)
                composer.X(-980746181)
                // The chips callback is rebuilt when either the suggestion state or the view model
                // changes. It receives the suggestion state first and the model second, the
                // reverse of the order used for the recipient remove handler.
                val chipsChanged = composer.f(suggestionState) or composer.h(model)
                var chipsContent = composer.N()
                if (chipsChanged || chipsContent === emptySlot) {
                    chipsContent = RecipientCallback(suggestionState, model)
                    composer.h0(chipsContent)
                }
                val suggestionChips = chipsContent as Function1<*, *>
                composer.t()
                // Chips are laid out with 12f spacing from d0.i_2.h and 4f padding from a_2.a.
                s5.c_2.E(null, null, chipPadding, chipSpacing, null, null, false, suggestionChips, composer, 24960, 235)
                composer.s()
            }
            composer.t()
            composer.X(333908705)
            // The toggle button's click handler wraps the view model in androidx.activity.j0_2 and
            // is rebuilt only when the model changes. Its icon reads showAttachmentBar through
            // ToggleIconContent.
            val toggleModelChanged = composer.h(model)
            var toggleAction = composer.N()
            if (toggleModelChanged || toggleAction === emptySlot) {
                toggleAction = androidx.activity.j0_2(model)
                composer.h0(toggleAction)
            }
            val toggleRef = toggleAction as KFunction<*>
            composer.t()
            val onToggleBar = toggleRef as Function0<*>
            val horizontalPadding = 4f
            val attachmentBar = showAttachmentBar
            k3_2.m(
                onToggleBar, androidx.compose.foundation.layout.a_2.n(root, horizontalPadding, 0.0f, 2), false, null, null,
                null, f1.b_2.c(815761186, ToggleIconContent(attachmentBar, 1), composer), composer, 805306416, 508
            )
            // Visibility of this animated block follows showAttachmentBar, the same state the
            // toggle icon reads. The block's content receives the model, fieldColors, ccState and
            // bccState.
            androidx.compose.animation.a_2.c(
                attachmentBar.value as Boolean, null, null, null, null,
                f1.b_2.c(-1942390915, ComposableBlock(model, fieldColors, ccState, bccState, 2), composer), composer,
                1572870, 30
            )
            d0.o_2.a(
                androidx.compose.foundation.a_2.a(
                    androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.f(root), dividerHeight),
                    dividerBrush, null, 6
                ),
                composer, 0
            )
            composer.X(333987434)
            // A float holder starting at 0.0f is created once. It is passed both to
            // PositionCallback(subjectTop, 10) and to FocusScrollCallback(…, 0), so those two
            // callbacks share one value.
            var subjectOffset = composer.N()
            if (subjectOffset === emptySlot) {
                subjectOffset = x0.d_2.O(0.0f)
                composer.h0(subjectOffset)
            }
            val subjectTop = subjectOffset as x0.t0_2<*>
            composer.t()
            // The subject field's text is read from bodyText. Its edits go to
            // ComposeFieldReference(model, 9).
            val subjectValue = bodyText.value as String
            composer.X(333994243)
            val subjectModelChanged = composer.h(model)
            var subjectChange = composer.N()
            if (subjectModelChanged || subjectChange === emptySlot) {
                subjectChange = ComposeFieldReference(model, 9)
                composer.h0(subjectChange)
            }
            val subjectChangeRef = subjectChange as KFunction<*>
            composer.t()
            val subjectBase = androidx.compose.foundation.layout.c_2.f(root)
            composer.X(334001765)
            var subjectPlaced = composer.N()
            if (subjectPlaced === emptySlot) {
                subjectPlaced = PositionCallback(subjectTop, 10)
                composer.h0(subjectPlaced)
            }
            val onSubjectPlaced = subjectPlaced as Function1<*, *>
            composer.t()
            val subjectPositioned = androidx.compose.ui.layout.a_2.d(subjectBase, onSubjectPlaced)
            composer.X(334007270)
            val scope = focusCallback
            // The focus callback is rebuilt when focusCallback or the scroll object changes. It
            // does not use subjectTop as a key, because that holder itself never changes after
            // creation.
            val subjectFocusChanged = composer.h(scope) or composer.f(scrollState)
            var subjectFocus = composer.N()
            if (subjectFocusChanged || subjectFocus === emptySlot) {
                subjectFocus = FocusScrollCallback(scope, scrollState, subjectTop, 0)
                composer.h0(subjectFocus)
            }
            val onSubjectFocus = subjectFocus as Function1<*, *>
            composer.t()
            // Modifier order: the position callback is attached to subjectBase first, and the
            // focus handler is wrapped around that result.
            val subjectModifier = androidx.compose.ui.focus.a_2.c(subjectPositioned, onSubjectFocus)
            val subjectKeyboard = k0.w0_2(0, 6, 119)
            y7_2.a(
                subjectValue, subjectChangeRef as Function1<*, *>, subjectModifier, false, false, null,
                ComposeContentSingletons.subjectLabel, null, null, null, subjectKeyboard, null, true, 0, 0, null,
                fieldColors, composer, 1572864, 12779520, 4030392
            )
            d0.o_2.a(
                androidx.compose.foundation.a_2.a(
                    androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.f(root), dividerHeight),
                    dividerBrush, null, 6
                ),
                composer, 0
            )
            // Only one branch is emitted per pass. When editing is true and errorState holds a
            // RaiSuggestion, the panel replaces the body editor, the action row, the hint and the
            // attachment list. Otherwise those parts are shown.
            val editing = isEditing.value as Boolean
            val busy = isBusy
            if (editing && (errorState.value as RaiSuggestion?) != null) {
                composer.X(1765264490)
                val suggestion = errorState.value as RaiSuggestion?
                val suggestionText = suggestion!!.text
                // The busy flag is computed once for the panel. The three panel actions are kept
                // separately, each rebuilt only when the view model changes.
                val busyNow = ComposeWidgets.isSet(busy)
                composer.X(334046151)
                val acceptModelChanged = composer.h(model)
                var acceptAction = composer.N()
                if (acceptModelChanged || acceptAction === emptySlot) {
                    // Accept and reject use ComposeModelAction with 5 and 6. Refine uses
                    // ComposeModelCallback with 1 because it is passed on as a Function1.
                    acceptAction = ComposeModelAction(model, 5)
                    composer.h0(acceptAction)
                }
                val onAccept = acceptAction as Function0<*>
                composer.t()
                composer.X(334048521)
                val rejectModelChanged = composer.h(model)
                var rejectAction = composer.N()
                if (rejectModelChanged || rejectAction === emptySlot) {
                    rejectAction = ComposeModelAction(model, 6)
                    composer.h0(rejectAction)
                }
                val onReject = rejectAction as Function0<*>
                composer.t()
                composer.X(334050854)
                val refineModelChanged = composer.h(model)
                var refineAction = composer.N()
                if (refineModelChanged || refineAction === emptySlot) {
                    refineAction = ComposeModelCallback(model, 1)
                    composer.h0(refineAction)
                }
                val onRefine = refineAction as Function1<*, *>
                composer.t()
                ComposeWidgets.raiPanel(suggestionText, busyNow, onAccept, onReject, onRefine, composer, 0)
                composer.t()
            } else {
                // Two groups open here. The inner one closes after bodyTop is read, and the outer
                // one stays open until the attachment list ends.
                composer.X(1766175394)
                composer.X(334057578)
                // The body uses the same position-and-focus pairing as the subject, with
                // PositionCallback 11 and FocusScrollCallback 1, and a separate holder. Each field
                // therefore keeps its own offset.
                var bodyOffset = composer.N()
                if (bodyOffset === emptySlot) {
                    bodyOffset = x0.d_2.O(0.0f)
                    composer.h0(bodyOffset)
                }
                val bodyTop = bodyOffset as x0.t0_2<*>
                composer.t()
                val bodyValue = bodyTextValue.value as String
                composer.X(334064896)
                val bodyModelChanged = composer.h(model)
                var bodyChange = composer.N()
                if (bodyModelChanged || bodyChange === emptySlot) {
                    bodyChange = ComposeFieldReference(model, 0)
                    composer.h0(bodyChange)
                }
                val bodyChangeRef = bodyChange as KFunction<*>
                composer.t()
                // The body field's modifier chain starts from c_2.f(root) and then applies c_2.i
                // with 200f. Edits go to ComposeFieldReference(model, 0).
                val bodyBase = androidx.compose.foundation.layout.c_2.i(
                    androidx.compose.foundation.layout.c_2.f(root), 200f, 0.0f, 2
                )
                composer.X(334074506)
                var bodyPlaced = composer.N()
                if (bodyPlaced === emptySlot) {
                    bodyPlaced = PositionCallback(bodyTop, 11)
                    composer.h0(bodyPlaced)
                }
                val onBodyPlaced = bodyPlaced as Function1<*, *>
                composer.t()
                val bodyPositioned = androidx.compose.ui.layout.a_2.d(bodyBase, onBodyPlaced)
                composer.X(334080323)
                val bodyFocusChanged = composer.h(scope) or composer.f(scrollState)
                var bodyFocus = composer.N()
                if (bodyFocusChanged || bodyFocus === emptySlot) {
                    bodyFocus = FocusScrollCallback(scope, scrollState, bodyTop, 1)
                    composer.h0(bodyFocus)
                }
                val onBodyFocus = bodyFocus as Function1<*, *>
                composer.t()
                val bodyModifier = androidx.compose.ui.focus.a_2.c(bodyPositioned, onBodyFocus)
                val bodyKeyboard = k0.w0_2(1, 0, 123)
                val onBodyChange = bodyChangeRef as Function1<*, *>
                val bodyLabel = ComposeContentSingletons.bodyLabel
                // This flag starts true and is set to false further down if RAI is off, sending is
                // blocked or the busy state is set.
                var raiButtonEnabled = true
                y7_2.a(
                    bodyValue, onBodyChange, bodyModifier, false, false, null, bodyLabel, null, null, null, bodyKeyboard,
                    null, false, Int.MAX_VALUE, 0, null, fieldColors, composer, 1572864, 100859904, 3899320
                )
                // The animated options block is shown while showCcFields is true. It receives the
                // model and every visibility, send and busy state it needs, so it can render
                // without this class.
                androidx.compose.animation.a_2.c(
                    showCcFields.value as Boolean, null, null, null, null,
                    f1.b_2.c(
                        -592216552,
                        AnimatedOptionsContent(
                            model, showBccFields, ccVisible, bccVisible, toVisible, fromVisible, sendEnabled, busy
                        ),
                        composer
                    ),
                    composer, 1572870, 30
                )
                val smallGap = 8f
                // An 8f spacer separates the editor from the action row. The same smallGap later
                // separates the two buttons.
                d0.b_2.a(androidx.compose.foundation.layout.c_2.g(root, smallGap), composer)
                val rowBase = androidx.compose.foundation.layout.c_2.f(root)
                val edgePadding = 16f
                val rowModifier = androidx.compose.foundation.layout.a_2.n(rowBase, edgePadding, 0.0f, 2)
                val rowPolicy = j1_2.b(d0.i_2.b, j1.b_2.p, composer, 54)
                val rowHash = x0.d_2.H(composer)
                val rowLocals = composer.A()
                val rowMaterialized = j1.a_2.c(rowModifier, composer)
                val rowFactory = i2.j_2.a()
                composer.b0()
                if (composer.D()) {
                    composer.l(rowFactory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(rowPolicy, i2.j_2.c(), composer)
                x0.d_2.V(rowLocals, i2.j_2.e(), composer)
                val rowHashSetter = i2.j_2.b()
                if (composer.D() || composer.N() != rowHash) {
                    k0.p0.t(rowHash, composer, rowHash, rowHashSetter)
                }
                x0.d_2.V(rowMaterialized, i2.j_2.d(), composer)
                composer.X(-980409506)
                val sendModelChanged = composer.h(model)
                var sendAction = composer.N()
                if (sendModelChanged || sendAction === emptySlot) {
                    sendAction = ComposeModelAction(model, 7)
                    composer.h0(sendAction)
                }
                val onSend = sendAction as Function0<*>
                composer.t()
                val draftSaved = isDraftSaved
                val saved = draftSaved.value as Boolean
                val blocked = isSendBlocked
                // The send button is enabled only when the draft is saved, sending is not blocked
                // and busy is not set. For example, saved true, blocked false and busy set give
                // false.
                val sendButtonEnabled = saved && !(blocked.value as Boolean) && !ComposeWidgets.isSet(busy)
                val sendColor: Long
                // The send colour depends only on whether the draft is saved. A saved draft that
                // is blocked or busy therefore keeps the full colour from theme entry f while
                // being disabled. An unsaved draft uses 0.38f applied to theme entry b().
                if (draftSaved.value as Boolean) {
                    composer.X(-980399821)
                    sendColor = (composer.k(t0.d1_2.a) as b1_2).f
                    composer.t()
                } else {
                    composer.X(-980396003)
                    sendColor = q1.u_2.c(0.38f, (composer.k(t0.d1_2.a) as b1_2).b())
                    composer.t()
                }
                a.a_2.p(
                    onSend, null, sendButtonEnabled, null, null, t0.b0_2.e(sendColor, 0L, composer, 13), null,
                    ComposeContentSingletons.sendButtonContent, composer, 12582912, 90
                )
                d0.b_2.a(androidx.compose.foundation.layout.c_2.p(root, smallGap), composer)
                // The "compose_finish_with_rai" tag is on the box that contains both the RAI
                // button and its dropdown, so the menu is anchored inside the tagged box.
                val raiModifier = Tagging.withTag(root, "compose_finish_with_rai")
                val raiPolicy = d0.o_2.e(topStart, false)
                val raiHash = x0.d_2.H(composer)
                val raiLocals = composer.A()
                val raiMaterialized = j1.a_2.c(raiModifier, composer)
                val raiFactory = i2.j_2.a()
                composer.b0()
                if (composer.D()) {
                    composer.l(raiFactory)
                } else {
                    composer.k0()
                }
                x0.d_2.V(raiPolicy, i2.j_2.c(), composer)
                x0.d_2.V(raiLocals, i2.j_2.e(), composer)
                val raiHashSetter = i2.j_2.b()
                if (composer.D() || composer.N() != raiHash) {
                    k0.p0.t(raiHash, composer, raiHash, raiHashSetter)
                }
                x0.d_2.V(raiMaterialized, i2.j_2.d(), composer)
                composer.X(24633375)
                // The RAI menu's open flag is the sendInProgress holder. Opening uses StateAction
                // 12, and closing further down uses StateAction 13 on the same holder. Both
                // actions are remembered once.
                var openRaiMenu = composer.N()
                val raiMenuOpen = sendInProgress
                if (openRaiMenu === emptySlot) {
                    openRaiMenu = StateAction(raiMenuOpen, 12)
                    composer.h0(openRaiMenu)
                }
                val onRaiClick = openRaiMenu as Function0<*>
                composer.t()
                val raiAvailable = raiEnabled
                // For example, raiEnabled true, blocked false and busy not set keep the button
                // enabled. Any single one of those three conditions failing disables it.
                if (!raiAvailable || blocked.value as Boolean || ComposeWidgets.isSet(busy)) {
                    raiButtonEnabled = false
                }
                val raiColor: Long
                // The RAI colour depends only on raiEnabled. When it is true the colour comes from
                // ma.a_2.H, otherwise 0.38f is applied to theme entry b(), the same as an unsaved
                // send button.
                if (raiAvailable) {
                    composer.X(24643060)
                    raiColor = ma.a_2.H(composer)
                    composer.t()
                } else {
                    composer.X(24647196)
                    raiColor = q1.u_2.c(0.38f, (composer.k(t0.d1_2.a) as b1_2).b())
                    composer.t()
                }
                a.a_2.p(
                    onRaiClick, null, raiButtonEnabled, null, null, t0.b0_2.e(raiColor, 0L, composer, 13), null,
                    f1.b_2.c(-1995215266, RaiButtonContent(blocked, busy, 0), composer), composer, 12582918, 90
                )
                val raiExpanded = raiMenuOpen.value as Boolean
                composer.X(24694944)
                var closeRaiMenu = composer.N()
                if (closeRaiMenu === emptySlot) {
                    closeRaiMenu = StateAction(raiMenuOpen, 13)
                    composer.h0(closeRaiMenu)
                }
                val onRaiDismiss = closeRaiMenu as Function0<*>
                composer.t()
                // The dropdown's content is ModelStateContent(4, model, raiMenuOpen), so items
                // inside the menu can act on the view model and on the open flag.
                t0.k_2.a(
                    raiExpanded, onRaiDismiss, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                    f1.b_2.c(364648527, ModelStateContent(4, model, raiMenuOpen), composer), composer, 48, 2044
                )
                // The first close ends the RAI box and the second ends the action row. This order
                // matches the two b0() calls that opened them.
                composer.s()
                composer.s()
                composer.X(334452755)
                // The hint appears only when RAI is disabled but sending is neither blocked nor
                // busy, which is exactly the case where the RAI button is disabled for that reason
                // alone.
                if (!raiAvailable && !(blocked.value as Boolean) && !ComposeWidgets.isSet(busy)) {
                    val hint = a.a_2.U(R.string.compose_rai_hint, composer)
                    val hintStyle = (composer.k(h8_2.a) as g8_2).a()
                    // The hint uses 0.6f applied to theme entry b(), with padding edgePadding and
                    // horizontalPadding.
                    val hintColor = q1.u_2.c(0.6f, (composer.k(t0.d1_2.a) as b1_2).b())
                    HintText.render(
                        hint,
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.c_2.f(root), edgePadding, horizontalPadding
                        ),
                        hintStyle, hintColor, null, 0, 0, c3.i_2(6), composer, 48, 112
                    )
                }
                composer.t()
                val attachmentList = attachments
                // The attachment section, with its title and 8f spacer, is emitted only for a
                // non-empty list. Each entry opens and closes its own group with the same key.
                if (!(attachmentList.value as List<*>).isEmpty()) {
                    val attachmentsTitle = a2.a_2.g(root, edgePadding, composer, R.string.compose_attachments, composer)
                    val attachmentsStyle = (composer.k(h8_2.a) as g8_2).i
                    c8_2.b(
                        attachmentsTitle, androidx.compose.foundation.layout.a_2.n(root, edgePadding, 0.0f, 2), 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, attachmentsStyle, composer, 48, 0, 65532
                    )
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(root, smallGap), composer)
                    for (attachment in attachmentList.value as List<AttachmentInfo>) {
                        composer.X(-980134380)
                        // Each row's remove action is rebuilt when either the model or that
                        // attachment changes, and is passed to attachmentRow as
                        // ModelItemAction(10, model, attachment).
                        val itemChanged = composer.h(model) or composer.h(attachment)
                        var removeAttachment = composer.N()
                        if (itemChanged || removeAttachment === emptySlot) {
                            removeAttachment = ModelItemAction(10, model, attachment)
                            composer.h0(removeAttachment)
                        }
                        val onRemove = removeAttachment as Function0<*>
                        composer.t()
                        ComposeWidgets.attachmentRow(attachment, onRemove, composer, 0)
                    }
                }
                composer.t()
            }
            // A 16f spacer ends the scrollable content. The two closes that follow end the inner
            // scroll container and then the outer padded container, in that order.
            d0.b_2.a(androidx.compose.foundation.layout.c_2.g(root, 16f), composer)
            composer.s()
            composer.s()
        }
    }
}
