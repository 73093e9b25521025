/*
 * Continuation for TimedSteps.fallbackSuspendTimed, with owner, first and second as plain fields.
 * invokeSuspend stores the resumed value, sets the sign bit of label, then re-enters with zeros
 * and itself.
 */
package app.continuation;

public final class ThirdStepContinuation extends da.c_2 {
    public TimedSteps owner;

    public long first;

    public long second;
    public Object result;

    public int label;
    public final TimedSteps step;

    public ThirdStepContinuation(TimedSteps step, da.c_2 completion) {
        super(completion);
        this.step = step;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return step.fallbackSuspendTimed(0L, 0L, this);
    }
}
