/*
 * Composable content for a NorviNoEntity, with kind choosing what is drawn. Kinds 0 to 3 pass the
 * entity's name to c8_2.b; kind 4 passes an image vector from k5.s_2.B and a colour parsed from
 * the entity's color string to z2_2.b; any other kind passes the smart_box_delete_confirm string
 * with the name filled in to c8_2.b. Every branch first tests the second argument and the composer
 * and may call composer.R instead.
 */
package app.email.detail;

import android.graphics.Color;
import app.emailui.EmailUiKt;
import app.ui.screens.ScreenComposables;
import com.ixrovio.raiemail.R;
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import t0.c8_2;
import t0.z2_2;

public final class NorviNoComposable implements Function2 {
    /**
     * 0 through 3 run identical code; 4 is the colour branch, and every other value, negative
     * included, reaches the default confirmation branch.
     */
    public final int kind;
    public final NorviNoEntity norviNo;

    public NorviNoComposable(NorviNoEntity norviNo, int kind) {
        this.kind = kind;
        this.norviNo = norviNo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                x0.p_2 composer = (x0.p_2) obj;
                // Only the low two bits of the second argument are tested: 6 (binary 110) gives 2
                // and, if composer.E() is also true, takes the composer.R() path; 7 gives 3, so
                // E() is never called and the else path runs.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    c8_2.b(norviNo.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                x0.p_2 composer = (x0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    c8_2.b(norviNo.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                x0.p_2 composer = (x0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    c8_2.b(norviNo.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                x0.p_2 composer = (x0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    c8_2.b(norviNo.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                x0.p_2 composer = (x0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    w1.f_2 imageVector = k5.s_2.B();
                    long customColor;
                    try {
                        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of colour names; a
                        // null or malformed string makes it throw, and the catch below takes over.
                        customColor = q1.n0_2.c(Color.parseColor(this.norviNo.color));
                    } catch (Exception unused) {
                        // fall back to the current content color for invalid color strings
                        customColor = EmailUiKt.getContentColor(composer);
                    }
                    z2_2.b(imageVector, null, null, customColor, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            default: {
                x0.p_2 composer = (x0.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    // The text here comes from a string resource with the entity name as its only
                    // format argument, instead of the bare name used by kinds 0 to 3.
                    c8_2.b(ScreenComposables.stringResourceWithArgs(R.string.smart_box_delete_confirm,
                            new Object[]{this.norviNo.name}, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
