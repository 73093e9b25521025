/*
 * A Runnable holding a target, an int and a classId. WebHeightBridge posts it to its Handler so
 * that a reported height reaches the bridge's onHeight function on the main looper thread.
 */
package app.email.detail;

import java.util.function.IntConsumer;

public final class IntDispatchTask implements Runnable {
    public final int classId;
    public final Object target;
    public final int value;

    /**
     * The second parameter becomes value and the third becomes classId. A target that does not
     * match its classId fails with ClassCastException only when run executes.
     */
    public IntDispatchTask(Object target, int onHeightChange, int i) {
        this.classId = i;
        this.target = target;
        this.value = onHeightChange;
    }

    @Override
    public final void run() {
        // classId 0 targets a WebHeightBridge, anything else an IntConsumer
        switch (classId) {
            case 0:
                {
                    ((WebHeightBridge) this.target).onHeight.invoke(this.value);
                    return;
                }
            default:
                ((IntConsumer) this.target).accept(this.value);
                return;
        }
    }
}
