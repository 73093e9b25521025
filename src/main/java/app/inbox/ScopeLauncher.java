package app.inbox;

/**
 * Works like ActionLauncher but with no action. Kind 0 runs SuspendTask step 0, any other kind
 * runs step 10, and nothing runs afterwards.
 */
public final class ScopeLauncher implements ka.a_2 {
    public final int kind;
    public final ua.b0_2 scope;
    public final t0.y1_2 state;

    public ScopeLauncher(ua.b0_2 scope, t0.y1_2 state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Object obj = w9.z_2.a;
        switch (this.kind) {
            case 0:
                ua.d0_2.v(this.scope, null, null, new SuspendTask(this.state, null, 0), 3);
                return obj;
            default:
                ua.d0_2.v(this.scope, null, null, new SuspendTask(this.state, null, 10), 3);
                return obj;
        }
    }
}
