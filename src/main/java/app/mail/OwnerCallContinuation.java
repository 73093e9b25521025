/*
 * Holds the resumption state for SpamRepository.removeSenderDomain, with three slots for values
 * kept across suspensions. invokeSuspend saves the result, sets label's top bit to mark a
 * resumption and re-enters removeSenderDomain.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerCallContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final SpamRepository this$0;

    public OwnerCallContinuation(SpamRepository spamRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = spamRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeSenderDomain(null, null, this);
    }
}
