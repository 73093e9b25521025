/*
 * Captures a flag, two long values and a bit mask for ComposeHelpersKt.SelectionRing and calls it
 * with the composer, passing the mask to Z with its lowest bit set; for example, a mask of 6
 * becomes 7.
 */
package app.inbox;

import dao.ComposeHelpersKt;

public final class TimedComposable implements ka.e_2 {
    public final boolean $flag;
    public final long $color;
    public final long $time;
    public final int $mask;

    public TimedComposable(boolean z2, long j, long j2, int i2) {
        this.$flag = z2;
        this.$color = j;
        this.$time = j2;
        this.$mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        ComposeHelpersKt.SelectionRing(this.$flag, this.$color, this.$time, composer, x0.d_2.Z(this.$mask | 1));
        return w9.z_2.a;
    }
}
