/*
 * Works as a two-argument suspend lambda that yields its Boolean first argument: invoke passes
 * that value to create, which stores it in a fresh instance, and invokeSuspend on that instance
 * returns it boxed without suspending.
 */
package app.inbox;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CollectFlagLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Written by create; invokeSuspend returns it.
     */
    public boolean flag;

    public CollectFlagLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CollectFlagLambda newState = new CollectFlagLambda(2, continuation);
        newState.flag = ((Boolean) obj).booleanValue();
        return newState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null or non-Boolean first argument fails here on the cast or the unboxing, and the
        // second argument must be a Continuation.
        return ((CollectFlagLambda) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if result holds a failure; invoke passes Unit, so on that path only the flag
        // comes back.
        kotlin.ResultKt.throwOnFailure(result);
        return Boolean.valueOf(flag);
    }
}
