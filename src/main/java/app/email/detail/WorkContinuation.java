/*
 * Resume frame for the owner's cacheSummary instance method, which it re-enters with two nulls and
 * itself after storing the result and flagging label.
 */
package app.email.detail;

import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkContinuation extends ContinuationImpl {
    public EmailEntity email;
    public Object result;
    public int label;
    public final EmailDetailViewModel owner;

    public WorkContinuation(EmailDetailViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the frame as resumed before re-entering the suspend function
        this.label |= 0x80000000;
        return this.owner.cacheSummary(null, null, this);
    }
}
