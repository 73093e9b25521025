/*
 * Keeps a suspended ExchangeAutodiscover.discoverSettings call resumable; resuming saves the
 * value, flags label and re-enters discoverSettings with two nulls and this object.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ExchangeAutodiscover outer;

    public ProfileLoadContinuation(ExchangeAutodiscover exchangeAutodiscover, ContinuationImpl continuation) {
        super(continuation);
        this.outer = exchangeAutodiscover;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the low 31 bits and sets the sign bit, so label 1 becomes Integer.MIN_VALUE
        // + 1.
        this.label |= Integer.MIN_VALUE;
        Object discoverSettings = this.outer.discoverSettings(null, null, this);
        // A suspension marker passes through as is; a finished value is boxed in kotlin.Result
        // before it is returned.
        return discoverSettings == CoroutineSingletons.COROUTINE_SUSPENDED ? discoverSettings : new Result(discoverSettings);
    }
}
