/*
 * Wraps each user action of the auth flow as a no-argument callback bound to one AuthViewModel,
 * and the variant set at construction selects which action runs. Some cases call view-model
 * methods directly (markAuthenticated, sendOtp, verifyOtp, resetToEmailEntry). Others read the
 * current AuthUiState from getUiState and check it. They then either pass a copy built by
 * copy$default to the state holder's f method, or hand a suspend block bound to the view model to
 * ua.d0_2.v. Every case returns Unit.
 */
package app.ui.compose;

import androidx.lifecycle.t0_2;
import app.coroutines.SuspendBlock;
import app.coroutines.ViewModelSuspendLambda;
import com.ixrovio.raiemail.ui.auth.AuthViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AuthViewModelActions implements Function0 {
    public final int variant;
    public final AuthViewModel viewModel;

    public AuthViewModelActions(AuthViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                AuthViewModel authViewModel = this.viewModel;
                AuthUiState authUiState = (AuthUiState) authViewModel.getUiState().getValue();
                boolean isNewUser = authUiState.isNewUser();
                sa.j_2.X(authUiState.getName());
                // Passes a ViewModelSuspendLambda holding the view model and the state snapshot
                // read above, with selector 6, to ua.d0_2.v.
                ua.d0_2.v(t0_2.j(authViewModel), null, null, new ViewModelSuspendLambda(authViewModel, authUiState, null, 6), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                xa.j0_2 uiState = this.viewModel.getUiState();
                // Passes a copy of the current AuthUiState, built by copy$default with x9.t.f
                // supplied as one argument, to uiState.f.
                uiState.f(null, AuthUiState.copy$default((AuthUiState) uiState.getValue(), false, false, null, null, null, null, null, false, false, x9.t.f, null, null, false, null, 0L, null, false, null, 1037567, null));
                return Unit.INSTANCE;
            }
            case 2:
                this.viewModel.markAuthenticated();
                return Unit.INSTANCE;
            case 3: {
                long currentTimeMillis = System.currentTimeMillis();
                AuthViewModel authViewModel = this.viewModel;
                xa.j0_2 uiState = authViewModel.getUiState();
                // If otpSentAt is 0, elapsed equals the current epoch time, so the wait check
                // passes and sendOtp runs at once.
                long elapsed = currentTimeMillis - ((AuthUiState) uiState.getValue()).getOtpSentAt();
                // A new code may be requested 30 seconds after the last one was sent.
                if (elapsed < 30000L) {
                    // This gives whole seconds left, rounded down. If the code was sent 12,400 ms
                    // ago, (30000 - 12400) / 1000 = 17, so the message says 17s. At 29,500 ms
                    // elapsed it shows 0s.
                    long secondsLeft = (30000L - elapsed) / 1000;
                    uiState.f(null, AuthUiState.copy$default((AuthUiState) uiState.getValue(), false, false, null, null, null, "Please wait " + secondsLeft + "s before requesting a new code", null, false, false, null, null, null, false, null, 0L, null, false, null, 1048543, null));
                } else {
                    authViewModel.sendOtp();
                }
                return Unit.INSTANCE;
            }
            case 4:
                this.viewModel.resetToEmailEntry();
                return Unit.INSTANCE;
            case 5: {
                AuthViewModel authViewModel = this.viewModel;
                xa.j0_2 uiState = authViewModel.getUiState();
                AuthUiState authUiState = (AuthUiState) uiState.getValue();
                // While a request is loading the tap is ignored entirely.
                if (!authUiState.isLoading()) {
                    String ticket = authUiState.getPendingTicket();
                    // Without a pending ticket there is nothing to verify, so the flow returns to
                    // email entry.
                    if (ticket == null) {
                        authViewModel.resetToEmailEntry();
                    } else if (authUiState.getOtpCode().length() < 6) {
                        uiState.f(null, AuthUiState.copy$default(authUiState, false, false, null, null, null, "Enter the code from your authenticator app", null, false, false, null, null, null, false, null, 0L, null, false, null, 1048543, null));
                    } else {
                        // Hands SuspendBlock, holding the ticket and the state snapshot, with
                        // selector 1, to ua.d0_2.v.
                        ua.d0_2.v(t0_2.j(authViewModel), null, null, new SuspendBlock(authViewModel, ticket, authUiState, null, 1), 3);
                    }
                }
                return Unit.INSTANCE;
            }
            case 6:
                this.viewModel.resetToEmailEntry();
                return Unit.INSTANCE;
            case 7:
                this.viewModel.sendOtp();
                return Unit.INSTANCE;
            // Variant 8, and any value above 8 or below 0, runs verifyOtp.
            default:
                this.viewModel.verifyOtp();
                return Unit.INSTANCE;
        }
    }
}
