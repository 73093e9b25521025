/*
 * Resume state for AuthRepository.confirmDeleteAccount: the incoming value is kept, label is
 * flagged and that method is called again with null and this object.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshTokenContinuation extends ContinuationImpl {
    public Object savedState;
    public int label;
    public final AuthRepository outer;
    public /* synthetic */ Object value;

    public RefreshTokenContinuation(AuthRepository authRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = authRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored in the value field, the one marked synthetic.
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        Object deleteAccount = this.outer.confirmDeleteAccount(null, this);
        // The suspension marker goes back unchanged so the caller keeps waiting; anything else is
        // wrapped in kotlin.Result.
        return deleteAccount == CoroutineSingletons.COROUTINE_SUSPENDED ? deleteAccount : new Result(deleteAccount);
    }
}
