/*
 * Holds the resumption state for SpamRepository.blockSender, with two slots for values kept
 * between suspensions. invokeSuspend saves the result, sets label's top bit to mark a resumption
 * and re-enters blockSender.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupCallContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Object result;
    public int label;
    public final SpamRepository this$0;

    public GroupCallContinuation(SpamRepository spamRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = spamRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.blockSender(null, this);
    }
}
