/*
 * Supplies a boxed float on each call, either range-limited or as stored, depending on kind.
 */
package app.inbox;

public final class ClampedFloat implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final float value;

    public ClampedFloat(int kind, float value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Object valueOf;
        switch (this.kind) {
            // Example: 1.4f yields 1.0f, -0.2f yields 0.0f, and 0.3f passes through.
            case 0:
                // Clamped into [0, 1]
                valueOf = Float.valueOf(kotlin.ranges.RangesKt.coerceIn(this.value, 0.0f, 1.0f));
                break;
            // Any nonzero kind returns the value unclamped, so 2.5f stays 2.5f.
            default:
                valueOf = Float.valueOf(this.value);
                break;
        }
        return valueOf;
    }
}
