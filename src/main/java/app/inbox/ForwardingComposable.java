/*
 * Captures every argument ComposeHelpersKt.EmailRow needs, so the row can be drawn later from a
 * callback that receives only the composer. invoke forwards the captured values in constructor
 * order and ignores its second argument.
 */
package app.inbox;

import dao.ComposeHelpersKt;

public final class ForwardingComposable implements ka.e_2 {
    public final EmailListItemData $item;
    public final String $text;
    public final boolean $flag;
    public final String $extraText1;
    /**
     * The three callbacks are forwarded as $onA, $onB, $onC in that order, so a change to
     * EmailRow's parameter order must be matched here.
     */
    public final ka.a_2 $onA;
    public final ka.a_2 $onB;
    public final ka.a_2 $onC;

    public ForwardingComposable(EmailListItemData emailListItemData, String str, boolean z2, String str2, ka.a_2 function0, ka.a_2 function02, ka.a_2 function03, int changed) {
        this.$item = emailListItemData;
        this.$text = str;
        this.$flag = z2;
        this.$extraText1 = str2;
        this.$onA = function0;
        this.$onB = function02;
        this.$onC = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        ComposeHelpersKt.EmailRow(this.$item, this.$text, this.$flag, this.$extraText1, this.$onA, this.$onB, this.$onC, composer, x0.d_2.Z(1));
        return w9.z_2.a;
    }
}
