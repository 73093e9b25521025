/*
 * Resume state for AuthRepository.refreshAccessToken, keeping one object and one long between
 * calls. invokeSuspend re-enters that method with itself and wraps a finished result.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import java.io.Serializable;

import w9.Result;

public final class SyncContinuationM extends ContinuationImpl {
    public Object L$0;
    public long J$0;
    public Object result;
    public int label;
    public final AuthRepository this$0;

    public SyncContinuationM(AuthRepository authRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Serializable refreshAccessToken = this.this$0.refreshAccessToken(this);
        // Only the suspension marker returns bare; any other value from refreshAccessToken is
        // wrapped in a new Result.
        return refreshAccessToken == CoroutineSingletons.COROUTINE_SUSPENDED ? refreshAccessToken : new Result(refreshAccessToken);
    }
}
