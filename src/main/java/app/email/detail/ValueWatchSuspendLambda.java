package app.email.detail;

import java.util.Set;

// Suspend lambda that only acts while the watched count is positive.
public final class ValueWatchSuspendLambda extends da.j_2 implements ka.e_2 {

    public final float threshold; public final x0.t0_2 valueState;
    public ValueWatchSuspendLambda(float threshold, x0.t0_2 valueState, ba.d_2 continuation) {
        super(2, continuation); this.threshold = threshold; this.valueState = valueState;
    }

    @Override
    public final ba.d_2 create(Object value, ba.d_2 continuation) {
        // Each call returns a fresh instance carrying the same threshold and valueState. The
        // received value is not kept.
        return new ValueWatchSuspendLambda(threshold, valueState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValueWatchSuspendLambda) create((ua.b0_2) scope, (ba.d_2) continuation)).invokeSuspend(w9.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ca.a_2 coroutineSingletons = ca.a_2.COROUTINE_SUSPENDED;
        x9.a0_2.G(result);
        Set weakRefSet = EmailScreenKt.weakRefSet;
        x0.d2_2 stateHolder = valueState;
        // The stored value must be a Number or the cast fails. Zero or negative does nothing, and
        // threshold, not the count, is what gets passed on.
        if (((Number) stateHolder.getValue()).intValue() > 0) {
            ((Number) stateHolder.getValue()).intValue();
            float progress = threshold;
            d3.e_2.c(progress);
        }
        return w9.z_2.a;
    }
}
