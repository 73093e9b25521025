/*
 * Keeps a suspended addBoxTag call resumable and, on resume, re-enters it and returns its answer
 * with no Result box.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for NorviNoRepository.addBoxTag().
 */
public final class TimedCallContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final NorviNoRepository outer;

    public TimedCallContinuation(NorviNoRepository norviNoRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = norviNoRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes, so label 3 becomes Integer.MIN_VALUE + 3.
        this.label |= Integer.MIN_VALUE;
        // This object is passed as the middle argument, between 0L and null.
        return this.outer.addBoxTag(0L, this, null);
    }
}
