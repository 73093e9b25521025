/*
 * Picks, by kind, one of three variants that each pass a ToggleResetAction and a fixed content
 * slot from ComposableLambdaCache to k3_2.m, using the composer given to invoke. The action is
 * built from the shared state and holder fields. Kinds 3, 4 and 6 of ToggleResetAction all behave
 * the same: they set state to FALSE, then select index 0 in holder. Every path returns z_2.a.
 */
package app.newsletters;

import t0.k3_2;

import w9.z_2;

import x0.p_2;
import x0.l_2;
import x0.t0_2;
import x0.x0_2;

import ka.a_2;
import ka.e_2;

public final class ButtonContent implements e_2 {
    public final int kind;
    public final t0_2 state;
    public final x0_2 holder;

    public ButtonContent(t0_2 state, x0_2 holder, int kind) {
        this.kind = kind;
        this.state = state;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 0 uses action kind 3 with lambdaSlot06, kind 1 uses action kind 4 with
        // lambdaSlot10, and any other value uses action kind 6 with lambdaSlot02.
        switch (kind) {
            case 0: {
                p_2 composer = (p_2) composerArg;
                // Suppose the low two bits of changedArg are 2 (for example 6, since 6 & 3 = 2)
                // and composer.E() returns true. Then only R() is called, and no action or k3_2.m
                // call is made.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    composer.X(1160314436);
                    // A new action is built only when N() returns the l_2.a marker, and it is then
                    // passed to h0. Any other value from N() is cast to a_2 and used as it is.
                    Object holderValue = composer.N();
                    Object composerRef = l_2.a;
                    if (holderValue == composerRef) {
                        holderValue = new ToggleResetAction(this.state, this.holder, 3);
                        composer.h0(holderValue);
                    }
                    a_2 callback = (a_2) holderValue;
                    composer.q(false);
                    k3_2.m(callback, null, false, null, null, null, ComposableLambdaCache.lambdaSlot06, composer, 805306374, 510);
                }
                return z_2.a;
            }
            case 1: {
                p_2 composer = (p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    composer.X(1160375268);
                    Object callback = composer.N();
                    Object composerRef = l_2.a;
                    if (callback == composerRef) {
                        callback = new ToggleResetAction(this.state, this.holder, 4);
                        composer.h0(callback);
                    }
                    a_2 callback2 = (a_2) callback;
                    composer.q(false);
                    k3_2.m(callback2, null, false, null, null, null, ComposableLambdaCache.lambdaSlot10, composer, 805306374, 510);
                }
                return z_2.a;
            }
            default: {
                p_2 composer = (p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    composer.X(1160260068);
                    Object callback = composer.N();
                    Object composerRef = l_2.a;
                    if (callback == composerRef) {
                        callback = new ToggleResetAction(this.state, this.holder, 6);
                        composer.h0(callback);
                    }
                    a_2 callback3 = (a_2) callback;
                    composer.q(false);
                    k3_2.m(callback3, null, false, null, null, null, ComposableLambdaCache.lambdaSlot02, composer, 805306374, 510);
                }
                return z_2.a;
            }
        }
    }
}
