/*
 * Holds the resumption state for SpamRepository.deleteSenderDomains. invokeSuspend saves the
 * incoming result, sets label's top bit to mark a resumption and calls deleteSenderDomains again,
 * returning its value.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SpamRepository this$0;

    public RetryContinuation(SpamRepository spamRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = spamRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteSenderDomains(null, this);
    }
}
