/*
 * Resets a PendingEmailManager on invoke: actionId 0 delegates to its clear method, and every
 * other id writes null to pendingState and eventState and 0 to pendingCountState itself.
 */
package app.inbox;

import app.drafting.PendingEmailManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final int actionId;
    public final PendingEmailManager viewModel;

    public ResetStateAction(PendingEmailManager pendingEmailManager, int actionId) {
        this.actionId = actionId;
        this.viewModel = pendingEmailManager;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                viewModel.clear();
                break;
            }
            default: {
                PendingEmailManager viewModel = this.viewModel;
                viewModel.pendingState.setValue(null);

                kotlinx.coroutines.flow.MutableStateFlow pendingCountState = viewModel.pendingCountState;
                // getClass throws NullPointerException if the flow field is null, before the count
                // is written.
                pendingCountState.getClass();
                pendingCountState.setValue(0);

                viewModel.eventState.setValue(null);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
