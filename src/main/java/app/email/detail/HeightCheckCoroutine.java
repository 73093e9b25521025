/*
 * A two-argument suspend lambda with two behaviours picked by kind. Kind 0, built by the float
 * constructor, passes its stored value to d3.e_2.c and returns Unit; kind 1, built by the int
 * constructor, takes a float at invoke time and yields whether it is greater than zero. In both
 * kinds invoke builds a fresh copy through create and runs its invokeSuspend at once.
 */
package app.email.detail;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HeightCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    /**
     * Set by the float constructor for kind 0, and filled by create from the invoke argument for
     * kind 1.
     */
    public float value;

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                HeightCheckCoroutine coroutine = (HeightCheckCoroutine) create((CoroutineScope) first, (Continuation) second);
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is discarded and Unit returned in its place.
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                // The argument is unboxed through Number, so any numeric box such as an Integer 3
                // is accepted and read as 3.0f.
                float floatValue = ((Number) first).floatValue();
                Continuation continuation = (Continuation) second;
                return ((HeightCheckCoroutine) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                d3.e_2.c(value);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // Returns a boxed Boolean: 0.5f gives true, while 0.0f, -0.0f and NaN give false
                // because the test is strictly greater and any comparison with NaN is false.
                return value > 0.0F;
            }
        }
    }

    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        switch (kind) {
            case 0:
                return new HeightCheckCoroutine(value, continuation);
            default: {
                // The int constructor always sets kind to 1, so the copy keeps the kind-1
                // behaviour; the 2 here is the arity handed to SuspendLambda.
                HeightCheckCoroutine coroutine = new HeightCheckCoroutine(2, continuation);
                coroutine.value = ((Number) argument).floatValue();
                return coroutine;
            }
        }
    }

    public HeightCheckCoroutine(float value, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.value = value;
    }

    public HeightCheckCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
        this.kind = 1;
    }
}
