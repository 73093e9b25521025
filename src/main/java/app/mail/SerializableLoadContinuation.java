/*
 * On resume, stores the incoming value, flags label and calls ChatRepository.checkHealth again
 * with this object, returning its outcome boxed unless it suspended.
 */
package app.mail;

import java.io.Serializable;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for ChatRepository.checkHealth().
 */
public final class SerializableLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ChatRepository outer;

    public SerializableLoadContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = chatRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is forced on and the low bits kept, so label 1 reads as Integer.MIN_VALUE +
        // 1.
        this.label |= Integer.MIN_VALUE;
        Serializable obj = this.outer.checkHealth(this);
        // Comparing a Serializable to COROUTINE_SUSPENDED compiles because CoroutineSingletons is
        // an enum and every Java enum is Serializable.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : new Result(obj);
    }
}
