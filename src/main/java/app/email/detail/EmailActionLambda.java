/*
 * Turns one of several email-detail actions into a no-argument function bound to an
 * EmailDetailViewModel and a dialog visibility state. invoke picks the action from kind: some
 * kinds start a coroutine in the view model's scope, others call a prepare method on the view
 * model directly. Every kind ends by handing false for the dialog state, either written directly
 * or passed to RunMaintenanceContinuation.setBoolean.
 */
package app.email.detail;

import app.coroutines.ViewModelTasks;
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmailActionLambda implements Function0 {
    /**
     * Selects the action: 0 and 2 launch EmailActionCoroutine with kind 3, 1 and 6 launch it with
     * kind 2, 3 to 5 call prepareForward, prepareReply and prepareReplyFresh, and any other value
     * launches ViewModelTasks with kind 16.
     */
    public final int kind;
    public final EmailDetailViewModel viewModel;
    public final androidx.compose.runtime.MutableState dialogState;

    public EmailActionLambda(EmailDetailViewModel viewModel, androidx.compose.runtime.MutableState dialogState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                EmailDetailViewModel viewModel = this.viewModel;
                // launch returns a Job at once and the result is dropped, so the coroutine belongs
                // to the view model's scope and is cancelled when that scope is cleared, not when
                // this lambda is released.
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new EmailActionCoroutine(viewModel, null, 3), 3, null);
                // The dialog is hidden right after the launch call returns, without waiting for
                // the coroutine's work to finish.
                Boolean hidden = Boolean.FALSE;
                this.dialogState.setValue(hidden);
                break;
            }
            case 1: {
                EmailDetailViewModel viewModel = this.viewModel;
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new EmailActionCoroutine(viewModel, null, 2), 3, null);
                Boolean hidden = Boolean.FALSE;
                this.dialogState.setValue(hidden);
                break;
            }
            case 2: {
                EmailDetailViewModel viewModel = this.viewModel;
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new EmailActionCoroutine(viewModel, null, 3), 3, null);
                Boolean hidden = Boolean.FALSE;
                this.dialogState.setValue(hidden);
                break;
            }
            case 3:
                // The prepare calls run synchronously before the dialog state is touched, so an
                // exception thrown by prepareForward propagates out of invoke and the setBoolean
                // call below is never reached.
                this.viewModel.prepareForward();
                RunMaintenanceContinuation.setBoolean(this.dialogState, false);
                break;
            case 4:
                this.viewModel.prepareReply();
                RunMaintenanceContinuation.setBoolean(this.dialogState, false);
                break;
            case 5:
                this.viewModel.prepareReplyFresh();
                RunMaintenanceContinuation.setBoolean(this.dialogState, false);
                break;
            case 6: {
                EmailDetailViewModel viewModel = this.viewModel;
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new EmailActionCoroutine(viewModel, null, 2), 3, null);
                Boolean hidden = Boolean.FALSE;
                this.dialogState.setValue(hidden);
                break;
            }
            default: {
                EmailDetailViewModel viewModel = this.viewModel;
                // Any unlisted kind, such as 7 or a negative value, ends up here, so a new action
                // needs its own case above this default.
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ViewModelTasks(viewModel, null, 16), 3, null);
                Boolean hidden = Boolean.FALSE;
                this.dialogState.setValue(hidden);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
