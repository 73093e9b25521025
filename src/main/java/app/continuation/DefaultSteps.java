/*
 * Fallback step contract whose defaults ignore every argument and yield zero. The two suspending
 * variants return an o_2 holding 0L and never touch completion.
 */
package app.continuation;

import d3.o_2;

public interface DefaultSteps {
    default long fallbackIndexed(int i, long budget) {
        return 0L;
    }

    default long fallbackTimed(long time, long budget, int i) {
        return 0L;
    }

    default Object fallbackSuspendTimed(long i, long j, ba.d_2 completion) {
        return new o_2(0L);
    }

    default Object fallbackSuspend(long budget, ba.d_2 completion) {
        return new o_2(0L);
    }
}
