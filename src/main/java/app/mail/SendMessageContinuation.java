/*
 * Carries a suspended updateMessageFlags call across resumption, re-entering it with this object
 * and handing back either the suspension marker or a boxed result.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for AccountRepository.updateMessageFlags().
 */
public final class SendMessageContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final AccountRepository outer;

    public SendMessageContinuation(AccountRepository accountRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = accountRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes; label 3 becomes Integer.MIN_VALUE + 3 with its low bits still
        // 3.
        this.label |= Integer.MIN_VALUE;
        Object sendMessage = this.outer.updateMessageFlags(null, 0, null, null, this);
        // COROUTINE_SUSPENDED is passed through so the caller stays suspended; a completed value
        // is boxed in kotlin.Result.
        return sendMessage == CoroutineSingletons.COROUTINE_SUSPENDED ? sendMessage : new Result(sendMessage);
    }
}
