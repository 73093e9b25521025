/*
 * A no-argument action that calls NorviNoScreensKt.selectIndex on holder with 2 for kind 0 and
 * with 3 for any other kind, returning z_2.a.
 */
package app.newsletters;

import ui.screens.NorviNoScreensKt;

import w9.z_2;

import x0.x0_2;

import ka.a_2;

public final class StateSetterAction implements a_2 {
    public final int kind;
    public final x0_2 holder;

    public StateSetterAction(x0_2 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // TextButtonContent builds kind 0 and kind 1.
        switch (kind) {
            case 0:
                NorviNoScreensKt.selectIndex(this.holder, 2);
                return z_2.a;
            default:
                NorviNoScreensKt.selectIndex(this.holder, 3);
                return z_2.a;
        }
    }
}
