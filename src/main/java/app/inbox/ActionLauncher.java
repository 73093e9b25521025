package app.inbox;

/**
 * Runs one SuspendTask step, chosen by kind, in scope, then the caller's action. Kinds 0 to 4 map
 * to steps 1, 4, 5, 6 and 7, and any other kind maps to step 9.
 */
public final class ActionLauncher implements ka.a_2 {
    public final int kind;
    public final ua.b0_2 scope;
    public final ka.a_2 action;
    public final t0.y1_2 state;

    public ActionLauncher(ua.b0_2 scope, ka.a_2 action, t0.y1_2 state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.action = action;
        this.state = state;
    }

    // Launches the task for this step in the scope, then runs the action
    @Override
    public final Object invoke() {
        Object obj = w9.z_2.a;
        // Kinds 0 to 4 call action without a null check, so they need a non-null action. Only the
        // default branch accepts a null action.
        switch (this.kind) {
            case 0:
                ua.d0_2.v(this.scope, null, null, new SuspendTask(this.state, null, 1), 3);
                this.action.invoke();
                return obj;
            case 1:
                ua.d0_2.v(this.scope, null, null, new SuspendTask(this.state, null, 4), 3);
                this.action.invoke();
                return obj;
            case 2:
                ua.d0_2.v(this.scope, null, null, new SuspendTask(this.state, null, 5), 3);
                this.action.invoke();
                return obj;
            case 3:
                ua.d0_2.v(this.scope, null, null, new SuspendTask(this.state, null, 6), 3);
                this.action.invoke();
                return obj;
            case 4:
                ua.d0_2.v(this.scope, null, null, new SuspendTask(this.state, null, 7), 3);
                this.action.invoke();
                return obj;
            default:
                ua.d0_2.v(this.scope, null, null, new SuspendTask(this.state, null, 9), 3);
                ka.a_2 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return obj;
        }
    }
}
