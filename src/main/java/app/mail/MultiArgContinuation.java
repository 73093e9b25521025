/*
 * Holds the resumption state for ImapRepository.loadFolders. On resume it saves the result and
 * sets label's top bit so the call counts as a resumption. It then calls loadFolders with eight
 * null arguments, returning the suspended marker as is and boxing any finished value in a Result.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MultiArgContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ImapRepository this$0;

    public MultiArgContinuation(ImapRepository imapRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = imapRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object obj2 = this.this$0.loadFolders(null, null, null, null, null, null, null, null, this);
        if (obj2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj2;
        }
        return new Result(obj2);
    }
}
