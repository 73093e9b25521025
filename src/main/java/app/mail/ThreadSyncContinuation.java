/*
 * Resumes a suspended GmailRepository.sendEmailWithAttachments call by saving the incoming value,
 * flagging label and calling the method again with seven nulls and this object.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for GmailRepository.sendEmailWithAttachments().
 */
public final class ThreadSyncContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final GmailRepository outer;

    public ThreadSyncContinuation(GmailRepository gmailRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = gmailRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets the sign bit and leaves the low 31 bits alone, so label 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        Object sendEmailWithAttachments = this.outer.sendEmailWithAttachments(null, null, null, null, null, null, null, this);
        // The suspension marker is passed back untouched so the caller keeps waiting; any other
        // value is boxed in kotlin.Result.
        return sendEmailWithAttachments == CoroutineSingletons.COROUTINE_SUSPENDED ? sendEmailWithAttachments : new Result(sendEmailWithAttachments);
    }
}
