/*
 * Resume hook for ImapRepository.lookupEmbedding: it saves the value it is resumed with, flags
 * label, re-enters that method with only this object and hands back the outcome.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchFolderContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ImapRepository outer;

    public FetchFolderContinuation(ImapRepository imapRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = imapRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is forced on, so label 1 becomes Integer.MIN_VALUE + 1 while its low
        // bits stay 1.
        this.label |= Integer.MIN_VALUE;
        Object fetchFolder = this.outer.lookupEmbedding(null, null, null, null, this);
        // COROUTINE_SUSPENDED passes through untouched so the caller keeps waiting; any other
        // value is boxed in kotlin.Result.
        return fetchFolder == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchFolder : new Result(fetchFolder);
    }
}
