/*
 * Resume state for AuthRepository.register, keeping an AuthRepository between calls. invokeSuspend
 * re-enters register with itself and wraps a finished result.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import w9.Result;

public final class SyncContinuationO extends ContinuationImpl {
    public AuthRepository L$0;
    public Object result;
    public int label;
    public final AuthRepository this$0;

    public SyncContinuationO(AuthRepository authRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objRegister = this.this$0.register(null, null, null, false, this);
        // The suspension marker is returned bare; every other outcome of register is wrapped in a
        // new Result.
        return objRegister == CoroutineSingletons.COROUTINE_SUSPENDED ? objRegister : new Result(objRegister);
    }
}
