/*
 * Holds a set of no-argument actions on a ComposeViewModel, selected by kind; each returns Unit.
 * Several reset or copy values held in the view model's MutableStateFlows. Kind 3 checks the
 * sender account, the generated HTML and the recipients before it launches a send coroutine in the
 * view model scope, and posts an error message to errorEvent when either of the first two is
 * missing.
 */
package app.compose;

import androidx.lifecycle.ViewModelKt;

import com.ixrovio.raiemail.ui.compose.ComposeViewModel;

import coroutines.CoroutineBuilders;

import email.html.GeneratedHtmlEmail;

import functions.Function0;

import base.Unit;

import flow.MutableStateFlow;

import app.coroutines.ViewModelSuspendLambda;

/**
 * Action lambdas bound to a {@link ComposeViewModel}.
 */
public final class ComposeActions implements Function0 {
    public final int kind;
    public final ComposeViewModel viewModel;

    public ComposeActions(ComposeViewModel vm, int kind) {
        this.kind = kind;
        this.viewModel = vm;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: // clearSendStatus
                this.viewModel.sendStatus.setValue(null);
                break;
            case 1: { // clearAndResend
                MutableStateFlow statusFlow = this.viewModel.sendStatus;
                // The resend runs only when a status is present. Clearing it first means a
                // repeated call does nothing until a status is set again.
                if (statusFlow.getValue() != null) {
                    statusFlow.setValue(null);
                    this.viewModel.trySend();
                }
                break;
            }
            case 2: // clearSendStatus
                this.viewModel.sendStatus.setValue(null);
                break;
            case 3: { // sendRaiEmail
                MutableStateFlow stream = this.viewModel.errorEvent;
                AccountInfo2 account = (AccountInfo2) this.viewModel.selectedSenderAccount.getValue();
                // The sender is checked before the generated HTML, so when both are missing only
                // the sender message is posted.
                if (account == null) {
                    stream.updateState(null, new ChatRepository("No sender account selected"));
                } else {
                    GeneratedHtmlEmail html = (GeneratedHtmlEmail) this.viewModel.pendingAttachment.getValue();
                    if (html == null) {
                        stream.updateState(null, new ChatRepository("Please generate HTML first"));
                    } else if (this.viewModel.validateRecipients()) {
                        // The account and HTML read above are handed to the lambda, so this send
                        // uses those values even if the flows change afterwards.
                        CoroutineBuilders.launch(
                            ViewModelKt.getViewModelScope(this.viewModel),
                            null,
                            null,
                            new ViewModelSuspendLambda(this.viewModel, account, html, null, 17),
                            3);
                    }
                }
                break;
            }
            case 4:
                this.viewModel.trySend();
                break;
            case 5: {
                MutableStateFlow s = this.viewModel.isSearching;
                Boolean value = Boolean.FALSE;
                s.getClass();
                s.updateState(null, value);
                break;
            }
            case 6:
                this.viewModel.send();
                break;
            case 7: { // consumeComposePrefill
                MutableStateFlow recipientFlow = this.viewModel.draftSaveSource;
                MutableStateFlow bodyFlow = this.viewModel.sendEventSource;
                // Each pending value is copied into its field and then cleared, so a prefill is
                // applied once. The sendEventSource value feeds bodyField, and the draftSaveSource
                // value feeds subjectField.
                String bodyText = (String) bodyFlow.getValue();
                if (bodyText != null) {
                    MutableStateFlow bf = this.viewModel.bodyField;
                    bf.getClass();
                    bf.updateState(null, bodyText);
                    bodyFlow.setValue(null);
                }
                String recipient = (String) recipientFlow.getValue();
                if (recipient != null) {
                    MutableStateFlow rf = this.viewModel.subjectField;
                    rf.getClass();
                    rf.updateState(null, recipient);
                    recipientFlow.setValue(null);
                }
                break;
            }
            default:
                this.viewModel.send();
                break;
        }
        return Unit.INSTANCE;
    }
}
