/*
 * Resume state for AuthRepository.requestDeleteAccount with only a result and label. invokeSuspend
 * re-enters that method with itself and wraps its answer.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import w9.Result;

public final class SyncContinuationP extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository this$0;

    public SyncContinuationP(AuthRepository authRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objRequestDeleteAccount = this.this$0.requestDeleteAccount(null, this);
        // Only the suspension marker is returned bare; any finished value is wrapped in a new
        // Result.
        return objRequestDeleteAccount == CoroutineSingletons.COROUTINE_SUSPENDED ? objRequestDeleteAccount : new Result(objRequestDeleteAccount);
    }
}
