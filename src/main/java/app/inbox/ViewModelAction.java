/*
 * No-argument callback that sets a shared visibility flag and then forwards a choice to
 * InboxViewModel. Kind 2 sets the flag true and calls startOption. Kinds 0, 1 and 3 set it false
 * and call confirmOption, declineOption or chooseOption(true). Any other kind sets it false and
 * calls chooseOption(false).
 */
package app.inbox;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;

public final class ViewModelAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final InboxViewModel viewModel;
    public final androidx.compose.runtime.MutableState visible$delegate;

    public ViewModelAction(InboxViewModel viewModel, androidx.compose.runtime.MutableState visibleState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.visible$delegate = visibleState;
    }

    @Override
    public final Object invoke() {
        Boolean bool = Boolean.FALSE;
        switch (this.kind) {
            case 0:
                // In every branch the flag is written before the view model call, so anything that
                // reads the flag during that call already sees the new value.
                this.visible$delegate.setValue(bool);
                this.viewModel.confirmOption();
                break;
            case 1:
                this.visible$delegate.setValue(bool);
                this.viewModel.declineOption();
                break;
            case 2:
                this.visible$delegate.setValue(Boolean.TRUE);
                this.viewModel.startOption();
                break;
            case 3:
                this.visible$delegate.setValue(bool);
                this.viewModel.chooseOption(true);
                break;
            default:
                this.visible$delegate.setValue(bool);
                this.viewModel.chooseOption(false);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
