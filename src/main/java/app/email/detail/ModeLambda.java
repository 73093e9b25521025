package app.email.detail;

// Composable lambda that renders one of two composables for the checked flag, chosen by kind.
public final class ModeLambda implements ka.e_2 {

    public final boolean checked; public final int kind;
    /**
     * The middle argument is not stored; only checked and kind are kept.
     */
    public ModeLambda(boolean checked, int ignored, int kind) {
        this.kind = kind; this.checked = checked;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // kind 0 calls selectionDot. Every other value, negatives included, takes the second
        // branch.
        switch (kind) {
            case 0:
                EmailScreenKt.selectionDot(x0.d_2.Z(1), (x0.p_2) composer, checked);
                break;
            default:
                x9.a0_2.k(x0.d_2.Z(1), (x0.p_2) composer, checked);
                break;
        }
        return w9.z_2.a;
    }
}
