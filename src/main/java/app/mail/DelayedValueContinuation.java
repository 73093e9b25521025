/*
 * Keeps the state of a suspended ChatRepository.rateMessage call and re-enters that method when
 * resumed, passing its return value straight back.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for ChatRepository.rateMessage().
 */
public final class DelayedValueContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ChatRepository outer;
    public String key;
    public long timeout;
    public /* synthetic */ Object value;

    public DelayedValueContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = chatRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resumed value is kept in the value field; result is not written here.
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // This object is passed as the middle argument, between 0L and null, and the return value
        // is not boxed in kotlin.Result.
        return this.outer.rateMessage(0L, this, null);
    }
}
