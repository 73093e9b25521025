/*
 * Holds the suspended state of AuthViewModel.autoAddGmailAccount between resumptions. The spilled
 * fields keep locals across a suspension point, and label records where to resume.
 */
package app.ui.compose;

import com.ixrovio.raiemail.ui.auth.AuthViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthContinuation extends ContinuationImpl {
    public AuthViewModel spilledViewModel;
    public String spilledText;
    public String spilledOtherText;
    public Object result;
    public int label;
    public final AuthViewModel viewModel;

    public AuthContinuation(AuthViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells autoAddGmailAccount that it is being resumed with
        // this continuation rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return AuthViewModel.autoAddGmailAccount(this.viewModel, this);
    }
}
