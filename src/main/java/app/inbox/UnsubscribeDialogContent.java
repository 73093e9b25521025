/*
 * Supplies the text pieces of an unsubscribe confirmation for one count, one piece per kind. Kind
 * 0 wraps a SettingsFlowCollector built with the same count in t0.w_2.a. Kind 1 shows the bare
 * number. Kind 2 shows the cannot-be-undone warning, kind 3 the last-chance question, and any
 * other kind the opening explanation. Every branch calls composer.R() instead when the low two
 * bits of changedArg equal 2 and composer.E() is true.
 */
package app.inbox;

import t0.c8_2;
import t0.g8_2;
import t0.h8_2;

public final class UnsubscribeDialogContent implements ka.e_2 {

    public final int kind;
    /**
     * Number of lists or senders; it appears in the text and decides singular or plural.
     */
    public final int count;

    public UnsubscribeDialogContent(int count, int kind) {
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    // The nested callback gets the same count, so the wrapped content matches the
                    // message text.
                    t0.w_2.a(null, 0L, 0L, f1.b_2.c(-2035851185, new SettingsFlowCollector(this.count), composer), composer, 3072);
                }
                return w9.z_2.a;
            }
            case 1: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Only the digits are shown, such as 12, with no words around them.
                String text = String.valueOf(this.count);
                j1.q_2 modifier = androidx.compose.foundation.layout.a_2.m(j1.n.a, 8, 4);
                r2.k0_2 textStyle = ((g8_2) composer.k(h8_2.a)).n;
                c8_2.b(text, modifier, 0L, 0L, null, w2.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 196656, 0, 65500);
                return w9.z_2.a;
            }
            case 2: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                int count = this.count;
                // An s is added only when count exceeds 1, so 3 reads senders while 1 reads
                // sender.
                String str = "Once completed, you will STOP receiving emails from these " + count + " sender" + (count > 1 ? "s" : "") + ".\n\nThis action CANNOT be undone. You would need to manually re-subscribe to each list if you change your mind.";
                c8_2.b(str, null, 0L, 0L, null, null, null, 0L, null, new c3.i_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130558);
                return w9.z_2.a;
            }
            case 3: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                int count = this.count;
                // The same plural rule applies: 2 reads mailing lists, 1 reads mailing list.
                String str2 = "Last chance! Are you ABSOLUTELY SURE you want to unsubscribe from all " + count + " selected mailing list" + (count > 1 ? "s" : "") + "?\n\nTap 'UNSUBSCRIBE ALL' to proceed.";
                c8_2.b(str2, null, 0L, 0L, null, w2.k_2.l, null, 0L, null, new c3.i_2(3), 0L, 0, false, 0, 0, null, composer, 196608, 0, 130526);
                return w9.z_2.a;
            }
            default: {
                x0.p_2 composer = (x0.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                int count = this.count;
                // The default branch covers every kind outside 0 to 3, including negative values.
                String message = "You are about to unsubscribe from " + count + " mailing list" + (count > 1 ? "s" : "") + ".\n\nThis will automatically visit each unsubscribe page and attempt to remove you from their mailing lists.";
                c8_2.b(message, null, 0L, 0L, null, null, null, 0L, null, new c3.i_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130558);
                return w9.z_2.a;
            }
        }
    }
}
