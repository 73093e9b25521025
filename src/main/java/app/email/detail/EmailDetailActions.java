/*
 * Maps an integer actionId, fixed at construction, to one call on EmailDetailViewModel each time
 * invoke runs, then returns Unit. Several ids lead to the same call. Ids 0, 5, 10 and 27 prepare a
 * reply with draft text, and 1, 6, 11 and 28 a forward. Ids 2, 7, 19 and 24 give a plain reply, 3,
 * 8, 20 and 25 a fresh reply, and 4, 9, 21 and 26 a quoted reply.
 */
package app.email.detail;

import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;

import app.coroutines.ViewModelTasks;

// Runs one of the detail view model's actions, chosen by actionId.
public final class EmailDetailActions implements kotlin.jvm.functions.Function0 {

    public final int actionId;
    public final EmailDetailViewModel viewModel;
    public EmailDetailActions(EmailDetailViewModel viewModel, int actionId) {
        this.actionId = actionId; this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (actionId) {
            case 0: viewModel.prepareReplyWithDraftText(); break;
            case 1: viewModel.prepareForward(); break;
            case 2: viewModel.prepareReply(); break;
            case 3: viewModel.prepareReplyFresh(); break;
            case 4: viewModel.prepareReplyWithQuote(); break;
            case 5: viewModel.prepareReplyWithDraftText(); break;
            case 6: viewModel.prepareForward(); break;
            case 7: viewModel.prepareReply(); break;
            case 8: viewModel.prepareReplyFresh(); break;
            case 9: viewModel.prepareReplyWithQuote(); break;
            case 10: viewModel.prepareReplyWithDraftText(); break;
            case 11: viewModel.prepareForward(); break;
            case 12: {
                // The selected email is read at the moment of the call, and when none is selected
                // the summary load is skipped entirely.
                EmailEntity readyEmail = (EmailEntity) viewModel.selectedEmail.getValue();
                if (readyEmail != null) { viewModel.loadSummary(readyEmail, true); }
                break;
            }
            case 13: {
                kotlinx.coroutines.flow.MutableStateFlow canSend = viewModel.canSend;
                // Toggles canSend by reading and negating its current value. The value must be a
                // non-null Boolean, since unboxing null throws NullPointerException.
                canSend.f(null, !(Boolean) canSend.getValue());
                break;
            }
            // Mask 3 to launch$default leaves the coroutine context and start mode at their
            // defaults, so the work runs in the view model's scope and is cancelled with it.
            case 14: kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ViewModelSuspendLambda(viewModel, null), 3, null); break;
            case 15: viewModel.saveAndCloseDraft(); break;
            case 16: viewModel.isSummaryEnabled.f(null, Boolean.TRUE); break;
            case 17: viewModel.submitFeedback(true); break;
            case 18: viewModel.submitFeedback(false); break;
            case 19: viewModel.prepareReply(); break;
            case 20: viewModel.prepareReplyFresh(); break;
            case 21: viewModel.prepareReplyWithQuote(); break;
            case 22: {
                kotlinx.coroutines.flow.MutableStateFlow visibleFlow = viewModel.composeVisible;
                visibleFlow.f(null, Boolean.FALSE);
                break;
            }
            case 23: kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ViewModelTasks(viewModel, null, 16), 3, null); break;
            case 24: viewModel.prepareReply(); break;
            case 25: viewModel.prepareReplyFresh(); break;
            case 26: viewModel.prepareReplyWithQuote(); break;
            case 27: viewModel.prepareReplyWithDraftText(); break;
            case 28: viewModel.prepareForward(); break;
            // Any id above 28, or any negative id, falls here and toggles canSend exactly as case
            // 13 does.
            default: {
                kotlinx.coroutines.flow.MutableStateFlow canSend = viewModel.canSend;
                canSend.f(null, !(Boolean) canSend.getValue());
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
