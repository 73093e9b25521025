/*
 * Resume state for GmailRepository.fetchRecentEmails with only a result and label; invokeSuspend
 * calls it again with itself and wraps the answer.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import w9.Result;

public final class SyncContinuationN2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final GmailRepository this$0;

    public SyncContinuationN2(GmailRepository gmailRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = gmailRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objFetchRecentEmails = this.this$0.fetchRecentEmails(0, this);
        // The COROUTINE_SUSPENDED marker passes through unchanged; a finished value, even null,
        // becomes a new Result.
        return objFetchRecentEmails == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchRecentEmails : new Result(objFetchRecentEmails);
    }
}
