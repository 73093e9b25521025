/*
 * Continuation for TimedSteps.fallbackSuspend, with owner and budget as plain fields.
 * invokeSuspend stores the resumed value, sets the sign bit of label, then re-enters with zero and
 * itself.
 */
package app.continuation;

public final class FourthStepContinuation extends da.c_2 {
    public TimedSteps owner;

    public long budget;
    public Object result;

    public int label;
    public final TimedSteps step;

    public FourthStepContinuation(TimedSteps step, da.c_2 completion) {
        super(completion);
        this.step = step;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return step.fallbackSuspend(0L, this);
    }
}
