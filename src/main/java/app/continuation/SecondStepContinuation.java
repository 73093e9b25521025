/*
 * Continuation for DelayTimer.perform. On resumption it records the resumed value, sets the sign
 * bit of label, and re-enters perform with zero and itself as the completion.
 */
package app.continuation;

public final class SecondStepContinuation extends da.c_2 {
    public Object result;

    public int label;
    public final DelayTimer step;

    public SecondStepContinuation(DelayTimer step, da.c_2 completion) {
        super(completion);
        this.step = step;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return step.perform(0L, this);
    }
}
