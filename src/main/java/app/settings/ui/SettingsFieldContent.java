/*
 * Emits a ScaleOnPressButton whose click action is a ComposeTasks built from the callback and the
 * value state. The action is stored through the composer and rebuilt only when the callback
 * changes or no stored action exists. Variant 0 enables the button whenever no exchange check is
 * running, and any other variant also checks the value's length. Both variants pass the checking
 * flag to ButtonContent for the button's content, with tag 8 for variant 0 and 9 otherwise.
 */
package app.settings.ui;

import app.compose.ComposeTasks;
import app.ui.compose.ButtonContent;
import app.ui.screens.ScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Confirm button of a settings field; variant 1 is only enabled for a six character value. */
public final class SettingsFieldContent implements Function2 {
    public final int variant;
    /**
     * Given to ComposeTasks. When composer.f reports a change in it, the click action is rebuilt.
     */
    public final ka.c_2 $callback;
    /**
     * When true, the button is disabled in both variants. The flag is also passed to
     * ButtonContent.
     */
    public final boolean $isCheckingExchange;
    /**
     * Passed to ComposeTasks, and read for the length check in the second variant.
     */
    public final x0.t0_2 $valueState;

    public SettingsFieldContent(ka.c_2 callback, boolean isCheckingExchange, x0.t0_2 valueState, int variant) {
        this.variant = variant;
        this.$callback = callback;
        this.$isCheckingExchange = isCheckingExchange;
        this.$valueState = valueState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                x0.p_2 composer = (x0.p_2) obj;
                // If the low two bits of the second argument equal 2 and composer.E() returns
                // true, no button is emitted and only composer.R() runs.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    composer.X(372219075);
                    boolean changed = composer.f(this.$callback);
                    Object nextSlot = composer.N();
                    x0.o0_2 composerSlotEmpty = x0.l_2.a;
                    // A new ComposeTasks with tag 2 is stored through h0 only if the callback
                    // changed or N returned x0.l_2.a. Otherwise the stored action is reused across
                    // calls.
                    if (changed || nextSlot == composerSlotEmpty) {
                        nextSlot = new ComposeTasks(this.$callback, this.$valueState, 2);
                        composer.h0(nextSlot);
                    }
                    Function0 function0 = (Function0) nextSlot;
                    composer.q(false);
                    d0.f1_2 buttonDefaults = t0.b0_2.a;
                    // Here enabled is just the negated checking flag. The entered value is not
                    // inspected.
                    ScreenComposables.ScaleOnPressButton(function0, null, !this.$isCheckingExchange, null, t0.b0_2.a(q1.n0_2.d(4290190364L), 0L, 0L, 0L, composer, 14), null, f1.b_2.c(-206601183, new ButtonContent(this.$isCheckingExchange, 8), composer), composer, 805306368, 490);
                }
                return Unit.INSTANCE;
            }
            default: {
                x0.p_2 composer2 = (x0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.E()) {
                    composer2.R();
                } else {
                    composer2.X(-530053772);
                    boolean changed2 = composer2.f(this.$callback);
                    Object nextSlot2 = composer2.N();
                    x0.o0_2 composerSlotEmpty2 = x0.l_2.a;
                    if (changed2 || nextSlot2 == composerSlotEmpty2) {
                        // Same caching rule as variant 0, but the ComposeTasks is built with tag
                        // 3.
                        nextSlot2 = new ComposeTasks(this.$callback, this.$valueState, 3);
                        composer2.h0(nextSlot2);
                    }
                    Function0 function02 = (Function0) nextSlot2;
                    composer2.q(false);
                    // Example: the value "123456" with no check running enables the button, while
                    // "12345", "1234567" or a running check disables it. The state must hold a
                    // non-null String, or the cast or the length call fails.
                    boolean enabled = !this.$isCheckingExchange && ((String) this.$valueState.getValue()).length() == 6;
                    d0.f1_2 buttonDefaults2 = t0.b0_2.a;
                    ScreenComposables.ScaleOnPressButton(function02, null, enabled, null, t0.b0_2.a(q1.n0_2.d(4290190364L), 0L, 0L, 0L, composer2, 14), null, f1.b_2.c(-453468487, new ButtonContent(this.$isCheckingExchange, 9), composer2), composer2, 805306368, 490);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
