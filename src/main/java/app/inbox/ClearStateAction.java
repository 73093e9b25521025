package app.inbox;

public final class ClearStateAction implements ka.a_2 {
    public final x0.t0_2 state$delegate;

    public ClearStateAction(x0.t0_2 state) {
        this.state$delegate = state;
    }

    @Override
    public final Object invoke() {
        // Readers of this state must accept null once this has run.
        this.state$delegate.setValue(null);
        return w9.z_2.a;
    }
}
