/*
 * Picks, by kind, one of two variants that each pass a StateSetterAction, a value from b0_2.a and
 * a content slot to ScreenComposables.ScaleOnPressButton. Kind 0 pairs StateSetterAction kind 0
 * (select index 2 in holder) with lambdaSlot01. Any other kind pairs StateSetterAction kind 1
 * (select index 3) with lambdaSlot05. Every path returns z_2.a.
 */
package app.newsletters;

import d0.f1_2;

import t0.b0_2;
import t0.b1_2;
import t0.d1_2;

import app.ui.screens.ScreenComposables;

import ka.a_2;
import ka.e_2;

import w9.z_2;

import x0.p_2;
import x0.l_2;
import x0.x0_2;

public final class TextButtonContent implements e_2 {
    public final int kind;
    public final x0_2 holder;

    public TextButtonContent(x0_2 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                p_2 composer = (p_2) composerArg;
                // If the low two bits of changedArg equal 2 (such as 10, since 10 & 3 = 2) and
                // composer.E() is true, only R() runs. No action is built and ScaleOnPressButton
                // is not called.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    composer.X(1160245690);
                    // The StateSetterAction is created only when N() returns the l_2.a marker, and
                    // it is then passed to h0. Any other result from N() is cast to a_2 and used.
                    Object holderValue = composer.N();
                    Object callback = l_2.a;
                    if (holderValue == callback) {
                        holderValue = new StateSetterAction(this.holder, 0);
                        composer.h0(holderValue);
                    }
                    a_2 callback2 = (a_2) holderValue;
                    composer.q(false);
                    f1_2 syncScheduler = b0_2.a;
                    ScreenComposables.ScaleOnPressButton(callback2, null, false, null, b0_2.a(((b1_2) composer.k(d1_2.a)).w, 0L, 0L, 0L, composer, 14), null, ComposableLambdaCache.lambdaSlot01, composer, 805306374, 494);
                }
                return z_2.a;
            }
            default: {
                p_2 composer2 = (p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.E()) {
                    composer2.R();
                } else {
                    composer2.X(1160300090);
                    Object callback = composer2.N();
                    Object holderValue = l_2.a;
                    if (callback == holderValue) {
                        callback = new StateSetterAction(this.holder, 1);
                        composer2.h0(callback);
                    }
                    a_2 callback3 = (a_2) callback;
                    composer2.q(false);
                    f1_2 syncScheduler = b0_2.a;
                    ScreenComposables.ScaleOnPressButton(callback3, null, false, null, b0_2.a(((b1_2) composer2.k(d1_2.a)).w, 0L, 0L, 0L, composer2, 14), null, ComposableLambdaCache.lambdaSlot05, composer2, 805306374, 494);
                }
                return z_2.a;
            }
        }
    }
}
