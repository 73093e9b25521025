/*
 * Resume state for GmailRepository.forwardEmail holding only a result and a label; invokeSuspend
 * re-enters forwardEmail with itself and wraps what it gets back.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import w9.Result;

public final class SyncContinuationL2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final GmailRepository this$0;

    public SyncContinuationL2(GmailRepository gmailRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = gmailRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objForwardEmail = this.this$0.forwardEmail(null, null, null, null, null, null, this);
        // Only the suspension marker comes back unwrapped, so a finished call reaches the caller
        // as a new Result.
        return objForwardEmail == CoroutineSingletons.COROUTINE_SUSPENDED ? objForwardEmail : new Result(objForwardEmail);
    }
}
