/*
 * Resume state for AuthRepository.loadProfile: the incoming value is stored, label is flagged and
 * loadProfile is called again with only this object.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimestampedFetchContinuation extends ContinuationImpl {
    public AuthRepository cachedRepository;
    public int label;
    public Object result;
    public final AuthRepository outer;
    public long timestamp;

    public TimestampedFetchContinuation(AuthRepository authRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = authRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the low 31 bits, so label 2 ends up as Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        Object fetchGitHubWorkflow = this.outer.loadProfile(this);
        // COROUTINE_SUSPENDED is returned as is so the caller stays suspended; a finished value is
        // wrapped in kotlin.Result.
        return fetchGitHubWorkflow == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchGitHubWorkflow : new Result(fetchGitHubWorkflow);
    }
}
