/*
 * Coroutine body that reads one MutableState and, depending on kind, may set another to true. Kind
 * 0 sets the target when the source's ChatUiState reports isLoading, and kind 1 does so when the
 * source holds true. Other kinds only read the source as an UnsubscribeState. create() makes a
 * fresh instance with the same kind and states bound to the given continuation, and invoke() runs
 * that copy's invokeSuspend at once.
 */
package app.chat;

import com.ixrovio.raiemail.data.models.UnsubscribeState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class StateUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which state check invokeSuspend() runs.
    public final int kind;
    public final MutableState source;
    public final MutableState state;

    public StateUpdateCoroutine(MutableState mutableState, MutableState mutableState2, Continuation continuation, int i) {
        // The arity 2 passed to SuspendLambda matches invoke's two parameters.
        super(2, continuation);
        this.kind = i;
        this.source = mutableState;
        this.state = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new coroutine keeps this instance's kind, so it runs the same branch of
        // invokeSuspend.
        switch (this.kind) {
            case 0:
                return new StateUpdateCoroutine(this.source, this.state, continuation, 0);
            case 1:
                return new StateUpdateCoroutine(this.source, this.state, continuation, 1);
            default:
                return new StateUpdateCoroutine(this.source, this.state, continuation, 2);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj must be a CoroutineScope and obj2 a Continuation; create ignores the scope
                // and keeps only the continuation.
                StateUpdateCoroutine stateUpdateCoroutine = (StateUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                stateUpdateCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                StateUpdateCoroutine stateUpdateCoroutine2 = (StateUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                stateUpdateCoroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                StateUpdateCoroutine stateUpdateCoroutine3 = (StateUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                stateUpdateCoroutine3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows a failed resume value, so an exception passed in ends
                // the body before either state is touched.
                kotlin.ResultKt.throwOnFailure(obj);
                // Only ever writes true and never clears the target, so once set it stays true as
                // far as this body is concerned.
                if (((ChatUiState) this.source.getValue()).isLoading()) {
                    this.state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                if (((Boolean) this.source.getValue()).booleanValue()) {
                    this.state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // The cast throws ClassCastException if the source holds anything other than an
                // UnsubscribeState or null.
                UnsubscribeState unsubscribeState = (UnsubscribeState) this.source.getValue();
                return Unit.INSTANCE;
        }
    }
}
