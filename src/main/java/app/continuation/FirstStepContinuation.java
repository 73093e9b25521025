/*
 * Continuation for DelayTimer.performTimed. On resumption it records the resumed value, sets the
 * sign bit of label, and re-enters performTimed with zeros and itself as the completion.
 */
package app.continuation;

public final class FirstStepContinuation extends da.c_2 {
    public Object result;

    public int label;
    public final DelayTimer step;

    public FirstStepContinuation(DelayTimer step, da.c_2 completion) {
        super(completion);
        this.step = step;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return step.performTimed(0L, 0L, this);
    }
}
