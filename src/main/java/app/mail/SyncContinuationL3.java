/*
 * Resume state for ImapRepository.deleteStaleEmbeddings with just a result and a label;
 * invokeSuspend calls that method again with itself and wraps the answer.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import w9.Result;

public final class SyncContinuationL3 extends ContinuationImpl {
    public Object result;
    public int label;
    public final ImapRepository this$0;

    public SyncContinuationL3(ImapRepository imapRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = imapRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objDeleteStaleEmbeddings = this.this$0.deleteStaleEmbeddings(0, this);
        // The COROUTINE_SUSPENDED marker is returned as is; every other value is wrapped in a new
        // Result.
        return objDeleteStaleEmbeddings == CoroutineSingletons.COROUTINE_SUSPENDED ? objDeleteStaleEmbeddings : new Result(objDeleteStaleEmbeddings);
    }
}
