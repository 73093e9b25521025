/*
 * Composes content through a p_2 composer. The inboxScan instance (kind 0) passes
 * R.string.pending_scan_inbox and q0.a_2.k() to z2_2.b, and labelAll (any other kind) passes
 * R.string.label_all to c8_2.b.
 */
package app.pending;

import com.ixrovio.raiemail.R;

import t0.c8_2;
import t0.z2_2;

import w9.z_2;

import x0.p_2;

public final class PendingLabelContent implements ka.e_2 {
    public static final PendingLabelContent inboxScan = new PendingLabelContent(0);
    public static final PendingLabelContent labelAll = new PendingLabelContent(1);
    public final int kind;

    public PendingLabelContent(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) obj;
                // Output is skipped, with R() called instead, only when the low two bits of the
                // second argument equal 2 and E() is true; for example, 2 with E() true skips,
                // while 3 always composes.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.E()) {
                    z2_2.b(q0.a_2.k(), a.a_2.U(R.string.pending_scan_inbox, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.R();
                }
                return z_2.a;
            default:
                p_2 composer2 = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.E()) {
                    c8_2.b(a.a_2.U(R.string.label_all, composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.R();
                }
                return z_2.a;
        }
    }
}
