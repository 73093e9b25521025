/*
 * Draws one of nine smart-box UI pieces, chosen by an index fixed at construction. The pieces are
 * the delete-box label, confirm text, delete action, add-rule text, name label, name placeholder,
 * match-any text, match-all text and delete title. The static block makes one shared instance per
 * index, and NorviNoKeys wraps those instances in a_2 values. invoke takes a composer and an int
 * flags value, branches on the index, and returns z_2.a in every case.
 */
package app.norvino;

import com.ixrovio.raiemail.R;

import k5.s_2;

import ka.e_2;

import t0.b1_2;
import t0.c8_2;
import t0.d1_2;
import t0.z2_2;

import w9.z_2;

import x0.p_2;

public final class NorviNoComposables implements e_2 {
    public static final NorviNoComposables addRuleContent;
    public static final NorviNoComposables deleteActionContent;
    public static final NorviNoComposables deleteBoxContent;
    public static final NorviNoComposables deleteConfirmContent;
    public static final NorviNoComposables deleteTitleContent;
    public static final NorviNoComposables matchAllContent;
    public static final NorviNoComposables matchAnyContent;
    public static final NorviNoComposables namePlaceholderContent;
    public static final NorviNoComposables nameLabelContent;
    /**
     * This index selects the branch in invoke. Values 0 to 7 have their own case, and any other
     * value, 8 included, falls to default and draws the delete-title text.
     */
    public final int index;

    static {
        // Each instance is created once and reused. Its index must match the case that draws what
        // its field name says; for example, deleteTitleContent gets 8, which reaches default.
        NorviNoComposables norviNoComposables = new NorviNoComposables(0);
        deleteBoxContent = norviNoComposables;
        NorviNoComposables norviNoComposables2 = new NorviNoComposables(1);
        deleteConfirmContent = norviNoComposables2;
        NorviNoComposables norviNoComposables3 = new NorviNoComposables(2);
        deleteActionContent = norviNoComposables3;
        NorviNoComposables norviNoComposables4 = new NorviNoComposables(3);
        addRuleContent = norviNoComposables4;
        NorviNoComposables norviNoComposables5 = new NorviNoComposables(4);
        nameLabelContent = norviNoComposables5;
        NorviNoComposables norviNoComposables6 = new NorviNoComposables(5);
        namePlaceholderContent = norviNoComposables6;
        NorviNoComposables norviNoComposables7 = new NorviNoComposables(6);
        matchAnyContent = norviNoComposables7;
        NorviNoComposables norviNoComposables8 = new NorviNoComposables(7);
        matchAllContent = norviNoComposables8;
        NorviNoComposables norviNoComposables9 = new NorviNoComposables(8);
        deleteTitleContent = norviNoComposables9;
    }

    public NorviNoComposables(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObject, Object flags) {
        switch (this.index) {
            case 0:
                p_2 composer = (p_2) composerObject;
                // Content is drawn when the low two bits of flags are not 2, or when composer.E()
                // is false. For example, flags 3 gives 3&3=3, so it draws. Flags 2 gives 2, so
                // drawing then depends on E() returning false.
                if ((((Number) flags).intValue() & 3) != 2 || !composer.E()) {
                    // This is the only branch that passes a literal string rather than a resource
                    // looked up through a.a_2.U.
                    z2_2.b(s_2.A(), "Delete box", null, 0L, composer, 48, 12);
                } else {
                    composer.R();
                }
                return z_2.a;
            case 1:
                p_2 composer2 = (p_2) composerObject;
                if ((((Number) flags).intValue() & 3) != 2 || !composer2.E()) {
                    // The same c8_2.b call is used here and in cases 3 to 7 and default. Only the
                    // string resource changes; every other argument keeps the same fixed value,
                    // ending in 131070.
                    c8_2.b(a.a_2.U(R.string.smart_box_delete_confirm_generic, composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.R();
                }
                return z_2.a;
            case 2:
                p_2 composer3 = (p_2) composerObject;
                if ((((Number) flags).intValue() & 3) != 2 || !composer3.E()) {
                    // Passes the resolved action_delete string and the w field read from
                    // composer3.k(d1_2.a). The last two arguments are 0 and 4, not the 48 and 12
                    // used in case 0.
                    z2_2.b(s_2.A(), a.a_2.U(R.string.action_delete, composer3), null, ((b1_2) composer3.k(d1_2.a)).w, composer3, 0, 4);
                } else {
                    composer3.R();
                }
                return z_2.a;
            case 3:
                p_2 composer4 = (p_2) composerObject;
                if ((((Number) flags).intValue() & 3) != 2 || !composer4.E()) {
                    // The add-rule text; it differs from its neighbours only in the resource ID
                    // passed to a.a_2.U together with the composer.
                    c8_2.b(a.a_2.U(R.string.smart_box_add_rule, composer4), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.R();
                }
                return z_2.a;
            case 4:
                p_2 composer5 = (p_2) composerObject;
                if ((((Number) flags).intValue() & 3) != 2 || !composer5.E()) {
                    c8_2.b(a.a_2.U(R.string.smart_box_name_label, composer5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    composer5.R();
                }
                return z_2.a;
            case 5:
                p_2 composer6 = (p_2) composerObject;
                if ((((Number) flags).intValue() & 3) != 2 || !composer6.E()) {
                    c8_2.b(a.a_2.U(R.string.smart_box_name_placeholder, composer6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                } else {
                    composer6.R();
                }
                return z_2.a;
            case 6:
                p_2 composer7 = (p_2) composerObject;
                if ((((Number) flags).intValue() & 3) != 2 || !composer7.E()) {
                    c8_2.b(a.a_2.U(R.string.smart_box_match_any, composer7), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                } else {
                    composer7.R();
                }
                return z_2.a;
            case 7:
                p_2 composer8 = (p_2) composerObject;
                if ((((Number) flags).intValue() & 3) != 2 || !composer8.E()) {
                    c8_2.b(a.a_2.U(R.string.smart_box_match_all, composer8), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 131070);
                } else {
                    composer8.R();
                }
                return z_2.a;
            // Reached for index 8 and for any index outside 0 to 7.
            default:
                p_2 composer9 = (p_2) composerObject;
                if ((((Number) flags).intValue() & 3) != 2 || !composer9.E()) {
                    c8_2.b(a.a_2.U(R.string.smart_box_delete_title, composer9), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 131070);
                } else {
                    composer9.R();
                }
                return z_2.a;
        }
    }
}
