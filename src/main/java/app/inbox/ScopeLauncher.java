/*
 * No-argument callback that starts a SuspendTask on the stored scope with the shared state and
 * does nothing else. Kind 0 uses selector 0 and any other kind uses selector 10. It returns Unit
 * as soon as launch returns.
 */
package app.inbox;

public final class ScopeLauncher implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final t0.y1_2 state;

    public ScopeLauncher(kotlinx.coroutines.CoroutineScope scope, t0.y1_2 state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Object obj = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SuspendTask(this.state, null, 0), 3, null);
                return obj;
            default:
                // Every nonzero kind lands here, so kinds 1 and 5 both launch selector 10.
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new SuspendTask(this.state, null, 10), 3, null);
                return obj;
        }
    }
}
