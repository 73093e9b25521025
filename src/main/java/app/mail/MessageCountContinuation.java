/*
 * Resume hook for ImapRepository.fetchEmailsForAccount: the resumed value is stored, label is
 * flagged and the method is called again with null, null, 0 and this object.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for ImapRepository.fetchEmailsForAccount().
 */
public final class MessageCountContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ImapRepository outer;

    public MessageCountContinuation(ImapRepository imapRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = imapRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set, so label 2 becomes Integer.MIN_VALUE + 2 with its low bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        Object fetchUnreadCount = this.outer.fetchEmailsForAccount(null, null, 0, this);
        // COROUTINE_SUSPENDED is returned untouched so the caller stays suspended; any other value
        // is boxed in kotlin.Result.
        return fetchUnreadCount == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchUnreadCount : new Result(fetchUnreadCount);
    }
}
