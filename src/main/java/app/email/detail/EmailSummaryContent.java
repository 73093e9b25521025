/*
 * Draws one of two summary feedback icons, chosen by classId, and colours it by comparing the
 * stored SummaryState. Case 0 uses email_good_summary and a fixed colour when $status is POSITIVE.
 * Any other classId uses email_bad_summary, applies a 180-degree p6.h_2.b0 to the modifier, and
 * uses a different fixed colour when $status is NEGATIVE. An icon whose state does not match falls
 * back to the value from composer.k(t0.d1_2.a).q passed through q1.u_2.c with 0.6F.
 */
package app.email.detail;

import com.ixrovio.raiemail.R;

import t0.z2_2;

public final class EmailSummaryContent implements ka.e_2 {
    public final int classId;
    public final SummaryState $status;

    public EmailSummaryContent(SummaryState status, int classId) {
        this.classId = classId;
        this.$status = status;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (classId) {
            case 0:
                {
                    x0.p_2 composer = (x0.p_2) obj;
                    // Drawing is skipped in favour of composer.R() only when the low two bits of
                    // obj2 equal 2 and composer.E() is true. For example, obj2 of 6 has low bits 2
                    // and can be skipped, while 7 has low bits 3 and always draws.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                        composer.R();
                    } else {
                        w1.f_2 thumbUp = q0.b_2.v();
                        String stringResource = a.a_2.U(R.string.email_good_summary, composer);
                        j1.q_2 $this$align$iv$iv = androidx.compose.foundation.layout.c_2.l(j1.n.a, 14);
                        composer.X(-347114948);
                        // The comparison uses ==, so a null $status is allowed and simply gets the
                        // fallback value, as NEGATIVE does here.
                        long jC = $status == SummaryState.POSITIVE ? q1.n0_2.d(4283215696L)
                                : q1.u_2.c(0.6F, ((t0.b1_2) composer.k(t0.d1_2.a)).q);
                        composer.q(false);
                        z2_2.b(thumbUp, stringResource, $this$align$iv$iv, jC, composer, 384, 0);
                    }
                    return w9.z_2.a;
                }
            default:
                {
                    x0.p_2 composer2 = (x0.p_2) obj;
                    // This applies the same low-bits test as case 0: obj2 must give 2 after
                    // masking with 3, and E() must be true, for the drawing to be skipped.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer2.E()) {
                        composer2.R();
                    } else {
                        w1.f_2 thumbDown = q0.b_2.v();
                        String stringResource2 = a.a_2.U(R.string.email_bad_summary, composer2);
                        // The same icon, turned upside down
                        j1.q_2 $this$align$iv$iv2 = p6.h_2.b0(androidx.compose.foundation.layout.c_2.l(j1.n.a, 14),
                                180.0F);
                        composer2.X(-347084262);
                        // The test is reversed from case 0: only NEGATIVE gets the fixed value, so
                        // a POSITIVE status leaves this icon in the fallback colour.
                        long jC2 = $status == SummaryState.NEGATIVE ? q1.n0_2.d(4294198070L)
                                : q1.u_2.c(0.6F, ((t0.b1_2) composer2.k(t0.d1_2.a)).q);
                        composer2.q(false);
                        z2_2.b(thumbDown, stringResource2, $this$align$iv$iv2, jC2, composer2, 384, 0);
                    }
                    return w9.z_2.a;
                }
        }
    }
}
