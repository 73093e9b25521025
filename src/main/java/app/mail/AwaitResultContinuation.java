/*
 * Holds the suspended state of BillingRepository.verifySession. On resume it saves the incoming
 * result and sets label's top bit so the call is treated as a resumption. It then calls
 * verifySession again, passing the suspended marker through and wrapping any finished value in a
 * Result.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitResultContinuation extends ContinuationImpl {
    public BillingRepository L$0;
    public Object result;
    public int label;
    public final BillingRepository this$0;

    public AwaitResultContinuation(BillingRepository billingRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = billingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object obj2 = this.this$0.verifySession(null, this);
        if (obj2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj2;
        }
        return new Result(obj2);
    }
}
