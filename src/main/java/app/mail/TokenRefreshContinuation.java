/*
 * On resume, saves the incoming value, flags label and re-enters the Google login method with
 * null, false, null and this object, boxing its result unless it suspended.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for AuthRepository.googleLogin().
 */
public final class TokenRefreshContinuation extends ContinuationImpl {
    public AuthRepository cachedRepository;
    public int label;
    public Object result;
    public final AuthRepository outer;

    public TokenRefreshContinuation(AuthRepository authRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = authRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is forced on, so label 1 becomes Integer.MIN_VALUE + 1 with its low
        // bits unchanged.
        this.label |= Integer.MIN_VALUE;
        Object operation = this.outer.googleLogin(null, false, null, this);
        // The suspension marker goes back untouched so the caller keeps waiting; any other value
        // is boxed in kotlin.Result.
        return operation == CoroutineSingletons.COROUTINE_SUSPENDED ? operation : new Result(operation);
    }
}
