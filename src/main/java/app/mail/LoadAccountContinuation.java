/*
 * Resume state for AuthRepository.completeSignup: it saves the resumed value, flags label and
 * re-enters that method with null, false and this object.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAccountContinuation extends ContinuationImpl {
    public AuthRepository cachedRepository;
    public /* synthetic */ Object result;
    public final AuthRepository repository;
    public int label;

    public LoadAccountContinuation(AuthRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so label 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        Object buildMessagePdf = this.repository.completeSignup(null, null, false, null, this);
        // COROUTINE_SUSPENDED passes through so the caller stays suspended; any other outcome is
        // wrapped in kotlin.Result.
        return buildMessagePdf == CoroutineSingletons.COROUTINE_SUSPENDED ? buildMessagePdf : new Result(buildMessagePdf);
    }
}
