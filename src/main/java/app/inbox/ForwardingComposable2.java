/*
 * Captures the eleven arguments of ComposeHelpersKt.InboxItem and replays them when invoked with a
 * composer, ignoring the second argument. Field names do not follow constructor positions: z2 goes
 * to $flag2, z3 to $flag and z4 to $flag1, and invoke passes them back in that same positional
 * order.
 */
package app.inbox;

import dao.ComposeHelpersKt;

public final class ForwardingComposable2 implements ka.e_2 {
    public final EmailListItemData $viewModel;
    public final String $sublabel;
    public final boolean $flag2;
    public final boolean $flag;
    public final boolean $flag1;
    public final ka.a_2 $template;
    public final j1.q_2 $typeStyle;
    public final j1.q_2 $sizeStyle;
    public final ka.a_2 $onAction;
    public final ka.a_2 $trigger;
    public final ka.a_2 $tooltip;

    public ForwardingComposable2(EmailListItemData emailListItemData, String str, boolean z2, boolean z3, boolean z4, ka.a_2 function0, j1.q_2 modifier, j1.q_2 modifier2, ka.a_2 function02, ka.a_2 function03, ka.a_2 function04, int changed) {
        this.$viewModel = emailListItemData;
        this.$sublabel = str;
        this.$flag2 = z2;
        this.$flag = z3;
        this.$flag1 = z4;
        this.$template = function0;
        this.$typeStyle = modifier;
        this.$sizeStyle = modifier2;
        this.$onAction = function02;
        this.$trigger = function03;
        this.$tooltip = function04;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // This wrapper passes the fixed value 196609 to Z rather than 1, and that value does not
        // depend on the constructor's changed argument.
        ComposeHelpersKt.InboxItem(this.$viewModel, this.$sublabel, this.$flag2, this.$flag, this.$flag1, this.$template, this.$typeStyle, this.$sizeStyle, this.$onAction, this.$trigger, this.$tooltip, composer, x0.d_2.Z(196609));
        return w9.z_2.a;
    }
}
