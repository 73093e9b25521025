/*
 * Resume frame for EmailDetailViewModel.loadAccounts, which it re-enters with null and itself
 * after storing the incoming result and flagging label.
 */
package app.email.detail;

import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSenderContinuation extends ContinuationImpl {
    public EmailDetailViewModel viewModel;
    public String address;
    public Object result;
    public int label;
    public final EmailDetailViewModel owner;

    public LoadSenderContinuation(EmailDetailViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the frame as resumed before re-entering the suspend function
        this.label |= 0x80000000;
        return EmailDetailViewModel.loadAccounts(this.owner, null, this);
    }
}
