/*
 * Holds the suspended state of AuthViewModel.loadLegalDocuments between resumptions. The spilled
 * view model, text and list keep locals across a suspension point.
 */
package app.ui.compose;

import com.ixrovio.raiemail.ui.auth.AuthViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

public final class AuthEmailContinuation extends ContinuationImpl {
    public AuthViewModel spilledViewModel;
    public String spilledText;
    public ArrayList spilledList;
    public Object result;
    public int label;
    public final AuthViewModel viewModel;

    public AuthEmailContinuation(AuthViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadLegalDocuments with null as its middle argument. On resumption the
        // function takes its real state from the fields of this continuation.
        return AuthViewModel.loadLegalDocuments(this.viewModel, null, this);
    }
}
