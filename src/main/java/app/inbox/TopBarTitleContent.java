/*
 * Draws one piece of a top bar title for a category, chosen by kind. Kind 0 shows the label text,
 * kind 1 shows the category icon with a layout modifier built from 18, and other kinds show the
 * icon with the category color passed in. Each branch calls composer.R() instead when the low two
 * bits of changedArg equal 2 and composer.E() is true.
 */
package app.inbox;

import app.data.dao.ComposeHelpersKt;
import t0.c8_2;
import t0.z2_2;

public final class TopBarTitleContent implements ka.e_2 {

    public final int kind;
    public final EmailCategory category;

    /**
     * The parameter is named categoryPalette, but it is the category whose label, icon and color
     * are read.
     */
    public TopBarTitleContent(EmailCategory categoryPalette, int kind) {
        this.kind = kind;
        this.category = categoryPalette;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    c8_2.b(ComposeHelpersKt.getCategoryLabel(this.category, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.R();
                }
                return w9.z_2.a;
            }
            case 1: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    z2_2.b(this.category.icon, null, androidx.compose.foundation.layout.c_2.l(j1.n.a, 18), 0L, composer, 432, 8);
                } else {
                    composer.R();
                }
                return w9.z_2.a;
            }
            default: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    // Unlike kind 1, this passes no modifier but does pass the category color.
                    z2_2.b(this.category.icon, null, null, this.category.color, composer, 48, 4);
                } else {
                    composer.R();
                }
                return w9.z_2.a;
            }
        }
    }
}
