/*
 * Resume state for GmailRepository.fetchMessages with a result and label only; invokeSuspend
 * re-enters fetchMessages with itself and wraps its answer.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import w9.Result;

public final class SyncContinuationO2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final GmailRepository this$0;

    public SyncContinuationO2(GmailRepository gmailRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = gmailRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objFetchMessages = this.this$0.fetchMessages(null, 0, null, this);
        // The suspension marker is passed through unchanged; any other value becomes a new Result.
        return objFetchMessages == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchMessages : new Result(objFetchMessages);
    }
}
