/*
 * Resume frame for EmailDetailViewModel.requestRemoteSummary: when resumed it records the result,
 * flags label and calls that static method again with itself as the continuation and null for the
 * other argument.
 */
package app.email.detail;

import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadEmailContinuation extends ContinuationImpl {
    public EmailDetailViewModel viewModel;
    public EmailEntity email;
    public Object result;
    public int label;
    public final EmailDetailViewModel owner;

    public LoadEmailContinuation(EmailDetailViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the frame as resumed before re-entering the suspend function
        this.label |= 0x80000000;
        return EmailDetailViewModel.requestRemoteSummary(this.owner, null, this);
    }
}
