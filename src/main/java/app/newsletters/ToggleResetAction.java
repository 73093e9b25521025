/*
 * A no-argument action that updates a flag and a holder through NorviNoScreensKt.selectIndex,
 * choosing its steps by kind. Kind 5, which only the two-argument constructor sets, selects index
 * 1 and then sets flag to TRUE. Every other kind sets flag to FALSE and then selects index 0. Each
 * call returns z_2.a.
 */
package app.newsletters;

import ui.screens.NorviNoScreensKt;

import w9.z_2;

import x0.t0_2;
import x0.x0_2;

import ka.a_2;

public final class ToggleResetAction implements a_2 {
    public final int kind;
    public final t0_2 flag;
    public final x0_2 holder;

    public ToggleResetAction(t0_2 flag, x0_2 holder, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.holder = holder;
    }

    /**
     * This gives the same state as the three-argument form with kind 5, but the arguments come in
     * the order holder, then flag.
     */
    public ToggleResetAction(x0_2 holder, t0_2 flag) {
        this.kind = 5;
        this.holder = holder;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.flag.setValue(Boolean.FALSE);
                NorviNoScreensKt.selectIndex(this.holder, 0);
                return z_2.a;
            case 1:
                this.flag.setValue(Boolean.FALSE);
                NorviNoScreensKt.selectIndex(this.holder, 0);
                return z_2.a;
            case 2:
                this.flag.setValue(Boolean.FALSE);
                NorviNoScreensKt.selectIndex(this.holder, 0);
                return z_2.a;
            case 3:
                this.flag.setValue(Boolean.FALSE);
                NorviNoScreensKt.selectIndex(this.holder, 0);
                return z_2.a;
            case 4:
                this.flag.setValue(Boolean.FALSE);
                NorviNoScreensKt.selectIndex(this.holder, 0);
                return z_2.a;
            // Kind 5 reverses the step order used by the other kinds: selectIndex runs before the
            // flag is written.
            case 5:
                NorviNoScreensKt.selectIndex(this.holder, 1);
                this.flag.setValue(Boolean.TRUE);
                return z_2.a;
            default:
                this.flag.setValue(Boolean.FALSE);
                NorviNoScreensKt.selectIndex(this.holder, 0);
                return z_2.a;
        }
    }
}
