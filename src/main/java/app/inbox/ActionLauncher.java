/*
 * Builds no-argument callbacks that start a SuspendTask on the stored coroutine scope with the
 * shared state and then call the wrapped action. kind picks the SuspendTask selector: kinds 0 to 4
 * map to 1, 4, 5, 6 and 7, and any other kind maps to 9. launch returns without waiting for the
 * task to complete, so the action is not held back until the task finishes. InboxScreenContent
 * builds these with kinds 0 to 5 for its drawer callbacks.
 */
package app.inbox;

public final class ActionLauncher implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlin.jvm.functions.Function0 action;
    public final t0.y1_2 state;

    public ActionLauncher(kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function0 action, t0.y1_2 state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.action = action;
        this.state = state;
    }

    // Launches the task for this step in the scope, then runs the action
    @Override
    public final Object invoke() {
        Object obj = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SuspendTask(this.state, null, 1), 3, null);
                this.action.invoke();
                return obj;
            case 1:
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SuspendTask(this.state, null, 4), 3, null);
                this.action.invoke();
                return obj;
            case 2:
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SuspendTask(this.state, null, 5), 3, null);
                this.action.invoke();
                return obj;
            case 3:
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SuspendTask(this.state, null, 6), 3, null);
                this.action.invoke();
                return obj;
            case 4:
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SuspendTask(this.state, null, 7), 3, null);
                this.action.invoke();
                return obj;
            // Every kind outside 0 to 4 lands here, including the 5 used for settings; only this
            // branch accepts a null action, skipping the call but still launching the task.
            default:
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SuspendTask(this.state, null, 9), 3, null);
                kotlin.jvm.functions.Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return obj;
        }
    }
}
