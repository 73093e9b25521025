/*
 * Starts work for a PendingActionsViewModel: each invoke passes a new coroutine object for
 * viewModel to d0_2.v, together with t0_2.j(viewModel). Kinds 0 and 1 start a
 * LoadPendingActionsCoroutine of the same kind, and any other kind starts a ScanAndSaveCoroutine.
 */
package app.pending;

import androidx.lifecycle.t0_2;

import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel;

import app.inbox.ScanAndSaveCoroutine;

import ua.d0_2;

import w9.z_2;

public final class PendingActionsRunner implements ka.a_2 {
    public final int kind;
    public final PendingActionsViewModel viewModel;

    public PendingActionsRunner(PendingActionsViewModel pendingActionsViewModel, int i) {
        this.kind = i;
        this.viewModel = pendingActionsViewModel;
    }

    @Override
    public final Object invoke() {
        // kind is fixed when the runner is built, so a given runner always starts the same type of
        // coroutine.
        switch (this.kind) {
            case 0:
                PendingActionsViewModel pendingActionsViewModel = this.viewModel;
                d0_2.v(t0_2.j(pendingActionsViewModel), null, null, new LoadPendingActionsCoroutine(pendingActionsViewModel, null, 0), 3);
                return z_2.a;
            case 1:
                PendingActionsViewModel pendingActionsViewModel2 = this.viewModel;
                d0_2.v(t0_2.j(pendingActionsViewModel2), null, null, new LoadPendingActionsCoroutine(pendingActionsViewModel2, null, 1), 3);
                return z_2.a;
            default:
                PendingActionsViewModel pendingActionsViewModel3 = this.viewModel;
                d0_2.v(t0_2.j(pendingActionsViewModel3), null, null, new ScanAndSaveCoroutine(pendingActionsViewModel3, null), 3);
                return z_2.a;
        }
    }
}
