/*
 * Renders the compose screen's scaffold from a large set of state holders captured at
 * construction. invoke skips the whole group when the flags and composer allow it. Otherwise it
 * reads the colour scheme from the composition and builds three remembered lambdas: a header
 * (VoiceEmailScreen), a toggle slot (ComposeSlotLambda with kind 0) and a body
 * (ComposeContentLambda4). It then hands them to ModalScaffold.scaffold with a transparent
 * container colour. invoke itself reads none of the states; it only forwards them.
 */
package app.compose;

import com.ixrovio.raiemail.ui.compose.ComposeViewModel;

import app.voice.VoiceEmailScreen;

import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;

import accounts.AccountPicker;

import functions.Function0;
import functions.Function2;

import graphics.ColorAlphaKt;

import material.ColorScheme;
import material.LocalColorScheme;
import material.ModalScaffold;
import material.ToggleState;

import base.Unit;

import runtime.Composer;
import runtime.MutableState;
import runtime.ReadOnlyState;

import app.email.ListScrollController;

import scope.CoroutineScope;

/**
 * Captures everything the three slot lambdas need. The fields are final, so each instance
 * describes one fixed set of state holders.
 */
public final class ComposeContent implements Function2 {
    public final ReadOnlyState contentState;
    public final Function0 sendAction;
    public final ComposeViewModel viewModel;
    public final AccountPicker accountPicker;
    public final Function0 draftAction;
    public final ReadOnlyState recipientState;
    public final ReadOnlyState fromState;
    public final ReadOnlyState toState;
    public final ReadOnlyState ccState;
    public final ToggleState toggleState;
    public final ListScrollController listScroll;
    public final ReadOnlyState bodyTextState;
    public final ReadOnlyState attachmentsState;
    public final CoroutineScope scope;
    public final boolean showAttachments;
    public final boolean isEditing;
    public final ReadOnlyState errorState;
    public final MutableState showCc;
    public final MutableState showBcc;
    public final ReadOnlyState focusState;
    public final ReadOnlyState dropdownState;
    public final ReadOnlyState isBusyState;
    public final ReadOnlyState draftSavedState;
    public final ReadOnlyState sendInProgressState;
    public final ReadOnlyState attachmentBarState;
    public final ReadOnlyState recipientSuggestionState;
    public final MutableState raiEnabledState;
    public final ReadOnlyState suggestionsState;
    public final ReadOnlyState sendBlockedState;
    public final ReadOnlyState ccVisibleState;
    public final ReadOnlyState bodyValueState;
    public final ReadOnlyState attachmentsListState;
    public final ReadOnlyState subjectState;
    public final ReadOnlyState bodyTextValueState;
    public final ReadOnlyState toVisibleState;
    public final ReadOnlyState fromVisibleState;
    public final MutableState fallbackSender;
    public final ReadOnlyState isSending;

    /**
     * Argument order must match the field list exactly. Many parameters share the MutableState
     * type, so a swap still compiles. Most are stored as ReadOnlyState, but showCc, showBcc,
     * raiEnabledState and fallbackSender keep MutableState, so only those four can be written
     * through these fields without a cast.
     */
    public ComposeContent(
            MutableState contentState,
            Function0 sendAction,
            ComposeViewModel viewModel,
            AccountPicker accountPicker,
            Function0 draftAction,
            MutableState recipientState,
            MutableState fromState,
            MutableState toState,
            MutableState ccState,
            ToggleState toggleState,
            ListScrollController listScroll,
            MutableState bodyTextState,
            MutableState attachmentsState,
            CoroutineScope scope,
            boolean showAttachments,
            boolean isEditing,
            MutableState errorState,
            MutableState showCc,
            MutableState showBcc,
            MutableState focusState,
            MutableState dropdownState,
            MutableState isBusyState,
            MutableState draftSavedState,
            MutableState sendInProgressState,
            MutableState attachmentBarState,
            MutableState recipientSuggestionState,
            MutableState raiEnabledState,
            MutableState suggestionsState,
            MutableState sendBlockedState,
            MutableState ccVisibleState,
            MutableState bodyValueState,
            MutableState attachmentsListState,
            MutableState subjectState,
            MutableState bodyTextValueState,
            MutableState toVisibleState,
            MutableState fromVisibleState,
            MutableState fallbackSender,
            MutableState isSending) {
        this.contentState = contentState;
        this.sendAction = sendAction;
        this.viewModel = viewModel;
        this.accountPicker = accountPicker;
        this.draftAction = draftAction;
        this.recipientState = recipientState;
        this.fromState = fromState;
        this.toState = toState;
        this.ccState = ccState;
        this.toggleState = toggleState;
        this.listScroll = listScroll;
        this.bodyTextState = bodyTextState;
        this.attachmentsState = attachmentsState;
        this.scope = scope;
        this.showAttachments = showAttachments;
        this.isEditing = isEditing;
        this.errorState = errorState;
        this.showCc = showCc;
        this.showBcc = showBcc;
        this.focusState = focusState;
        this.dropdownState = dropdownState;
        this.isBusyState = isBusyState;
        this.draftSavedState = draftSavedState;
        this.sendInProgressState = sendInProgressState;
        this.attachmentBarState = attachmentBarState;
        this.recipientSuggestionState = recipientSuggestionState;
        this.raiEnabledState = raiEnabledState;
        this.suggestionsState = suggestionsState;
        this.sendBlockedState = sendBlockedState;
        this.ccVisibleState = ccVisibleState;
        this.bodyValueState = bodyValueState;
        this.attachmentsListState = attachmentsListState;
        this.subjectState = subjectState;
        this.bodyTextValueState = bodyTextValueState;
        this.toVisibleState = toVisibleState;
        this.fromVisibleState = fromVisibleState;
        this.fallbackSender = fallbackSender;
        this.isSending = isSending;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips only when the low two bits of the flags are exactly 2 and the composer allows
        // skipping. For example, 6 & 3 = 2 can skip, while 7 & 3 = 3 and 4 & 3 = 0 always run the
        // body.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The container is transparent, while the content colour comes from the ColorScheme
            // supplied by LocalColorScheme in the current composition.
            long containerColor = ColorAlphaKt.transparent;
            long contentColor = ((ColorScheme) composer.consume(LocalColorScheme.local)).contentColor;
            // rememberLambda takes an int key, the lambda and the composer. The header receives
            // the content, action, picker and address states it needs.
            ComposableLambda headerLambda = ComposableLambdas.rememberLambda(
                    -585064860,
                    new VoiceEmailScreen(contentState, sendAction, viewModel, accountPicker, draftAction,
                            recipientState, fromState, toState, ccState),
                    composer);
            ComposableLambda toggleLambda = ComposableLambdas.rememberLambda(
                    -854230238,
                    new ComposeSlotLambda(toggleState, 0),
                    composer);
            // Arguments are positional: the nulls leave optional slots empty, the header and
            // toggle lambdas fill the second and fourth slots, and the two trailing ints are
            // passed to the scaffold unchanged.
            ModalScaffold.scaffold(
                    null,
                    headerLambda,
                    null,
                    toggleLambda,
                    null,
                    0,
                    containerColor,
                    contentColor,
                    null,
                    ComposableLambdas.rememberLambda(
                            -798482503,
                            new ComposeContentLambda4(
                                    listScroll, bodyTextState, attachmentsState,
                                    viewModel, recipientState, scope, showAttachments, isEditing,
                                    errorState, contentState, showCc, showBcc, focusState,
                                    dropdownState, isBusyState, draftSavedState, sendInProgressState,
                                    ccState, attachmentBarState, recipientSuggestionState,
                                    raiEnabledState, suggestionsState, sendBlockedState,
                                    ccVisibleState, bodyValueState, attachmentsListState,
                                    subjectState, bodyTextValueState, toVisibleState,
                                    fromVisibleState, fallbackSender, isSending),
                            composer),
                    composer,
                    806882352,
                    309);
        }
        return Unit.INSTANCE;
    }
}
