/*
 * Draws parts of a drawer entry for one category, the part fixed by kind. Kind 0 shows the
 * category label. Kind 1 shows the new-item count in the category color. Any other kind wraps a
 * kind 1 instance in a rounded surface, but only when the count is positive. In every branch, if
 * the low two bits of changedArg equal 2 and composer.E() returns true, composer.R() is called and
 * nothing else is drawn.
 */
package app.inbox;

import app.data.dao.ComposeHelpersKt;
import app.ui.screens.ScreenComposables;
import com.ixrovio.raiemail.R;
import t0.c8_2;
import t0.g8_2;
import t0.h8_2;
import t0.o7_2;

public final class DrawerBadgeContent implements ka.e_2 {

    public final int kind;
    /**
     * Despite the name this holds the category, whose label and color are read.
     */
    public final EmailCategory count;
    /**
     * The new-item count: it picks the label style, the badge text and whether a badge is drawn.
     */
    public final int colors;

    public DrawerBadgeContent(int colors, EmailCategory category, int kind) {
        this.kind = kind;
        this.colors = colors;
        this.count = category;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    c8_2.b(ComposeHelpersKt.getCategoryLabel(this.count, composer), null, 0L, 0L, null, this.colors > 0 ? w2.k_2.k : w2.k_2.i, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131038);
                }
                return w9.z_2.a;
            }
            case 1: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    composer.X(-1770828912);
                    // Counts above 99 show the literal 99+, so 150 gives 99+, while 5 is formatted
                    // through the drawer_new_count string resource.
                    String label = this.colors > 99 ? "99+" : ScreenComposables.stringResourceWithArgs(R.string.drawer_new_count, new Object[]{Integer.valueOf(this.colors)}, composer);
                    composer.q(false);
                    r2.k0_2 textStyle = ((g8_2) composer.k(h8_2.a)).o;
                    c8_2.b(label, androidx.compose.foundation.layout.a_2.m(j1.n.a, 8, 2), this.count.color, 0L, null, w2.k_2.l, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 196656, 0, 65496);
                }
                return w9.z_2.a;
            }
            default: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // A count of zero or below draws no badge.
                if (this.colors > 0) {
                    long background = q1.u_2.c(0.15f, this.count.color);
                    // The inner content is a new instance with kind 1 and the same count and
                    // category, so the surface shows the case 1 text.
                    o7_2.a(null, j0.e_2.a(12), background, 0L, 0.0f, 0.0f, null, f1.b_2.c(286774558, new DrawerBadgeContent(this.colors, this.count, 1), composer), composer, 12582912, 121);
                }
                return w9.z_2.a;
            }
        }
    }

    /**
     * Fixes kind 0, so only the category label is drawn.
     */
    public DrawerBadgeContent(EmailCategory count, int colors) {
        this.kind = 0;
        this.count = count;
        this.colors = colors;
    }
}
