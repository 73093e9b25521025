/*
 * Checks valueState once per run and passes threshold to d3.e_2.c only when the state's value,
 * taken as an int, is above zero. It then completes with Unit without suspending. invoke follows
 * the SuspendLambda pattern: create builds a fresh copy carrying the same threshold and state,
 * bound to the given continuation, and invokeSuspend runs on that copy.
 */
package app.email.detail;

import java.util.Set;

// Suspend lambda that only acts while the watched count is positive.
public final class ValueWatchSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final float threshold; public final androidx.compose.runtime.MutableState valueState;
    public ValueWatchSuspendLambda(float threshold, androidx.compose.runtime.MutableState valueState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation); this.threshold = threshold; this.valueState = valueState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ValueWatchSuspendLambda(threshold, valueState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValueWatchSuspendLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here before any state is read.
        kotlin.ResultKt.throwOnFailure(result);
        Set weakRefSet = EmailScreenKt.weakRefSet;
        androidx.compose.runtime.State stateHolder = valueState;
        // intValue truncates, so if the state held 0.5f it would count as 0 and skip the call,
        // while a value of 3 passes.
        if (((Number) stateHolder.getValue()).intValue() > 0) {
            ((Number) stateHolder.getValue()).intValue();
            float progress = threshold;
            d3.e_2.c(progress);
        }
        return kotlin.Unit.INSTANCE;
    }
}
