/*
 * Wraps either ComposeHelpersKt.ActionRow (kind 0) or LaunchHelper.launch (kind 1) as a callback
 * taking the composer, with the constructor fixing kind. $onReply is stored under one shared type
 * and cast back to ka.a_2 for ActionRow or to ka.c_2 for launch, matching what each constructor
 * accepts.
 */
package app.inbox;

import dao.ComposeHelpersKt;
import ui.screens.LaunchHelper;

public final class ConditionalComposable implements ka.e_2 {
    public final int kind;
    public final int $value;
    public final ka.a_2 $onAction;
    public final w9.e_2 $onReply;

    public ConditionalComposable(int value, int i3, ka.a_2 onAction, ka.a_2 onReply) {
        this.kind = 0;
        this.$value = value;
        this.$onAction = onAction;
        this.$onReply = onReply;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        switch (this.kind) {
            case 0:
                ComposeHelpersKt.ActionRow(this.$value, this.$onAction, (ka.a_2) this.$onReply, composer, x0.d_2.Z(1));
                break;
            default:
                // Only this branch folds $value into the Z argument by setting its low bit, so 4
                // becomes Z(5); kind 0 instead passes $value as ActionRow's first argument.
                LaunchHelper.launch(this.$onAction, (ka.c_2) this.$onReply, composer, x0.d_2.Z(this.$value | 1));
                break;
        }
        return w9.z_2.a;
    }

    public ConditionalComposable(ka.a_2 onAction, ka.c_2 onReply, int value) {
        this.kind = 1;
        this.$onAction = onAction;
        this.$onReply = onReply;
        this.$value = value;
    }
}
