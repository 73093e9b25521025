/*
 * Holds the state of a suspended GmailRepository.replyToEmail call; resuming saves the value,
 * flags label and re-runs that method with this object after seven null arguments.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for GmailRepository.replyToEmail().
 */
public final class MailboxSyncContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final GmailRepository outer;

    public MailboxSyncContinuation(GmailRepository gmailRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = gmailRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set and the low bits are kept, so label 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        Object replyToEmail = this.outer.replyToEmail(null, null, null, null, null, null, null, this);
        // A suspension marker is handed back unchanged so the caller keeps waiting; a finished
        // value is boxed in kotlin.Result.
        return replyToEmail == CoroutineSingletons.COROUTINE_SUSPENDED ? replyToEmail : new Result(replyToEmail);
    }
}
