/*
 * Wraps either ComposeHelpersKt.SectionContent (kind 0) or SettingsComponentsKt.showEditableField
 * (kind 1) as a two-argument callback that takes the composer first. The two constructors differ
 * in parameter order and each sets kind itself, so the constructor a caller chooses picks the
 * target.
 */
package app.inbox;

import dao.ComposeHelpersKt;
import app.settings.ui.SettingsComponentsKt;

public final class ComposableHelper implements ka.e_2 {
    public final int kind;
    public final String text;
    public final ka.c_2 onChange;
    public final ka.a_2 onClick;
    public final boolean flag;

    public ComposableHelper(String str, ka.c_2 valueCallback2, ka.a_2 function0, boolean z2, int changed) {
        this.kind = 0;
        this.text = str;
        this.onChange = valueCallback2;
        this.onClick = function0;
        this.flag = z2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // Both branches pass the Z(1) value first, then text, then onClick before onChange, then
        // the composer, and put the flag last, unlike either constructor's order.
        switch (this.kind) {
            case 0:
                ComposeHelpersKt.SectionContent(x0.d_2.Z(1), this.text, this.onClick, this.onChange, composer, this.flag);
                break;
            default:
                SettingsComponentsKt.showEditableField(x0.d_2.Z(1), this.text, this.onClick, this.onChange, composer, this.flag);
                break;
        }
        return w9.z_2.a;
    }

    public ComposableHelper(ka.a_2 function0, ka.c_2 valueCallback2, boolean z2, String str, int changed) {
        this.kind = 1;
        this.onClick = function0;
        this.onChange = valueCallback2;
        this.flag = z2;
        this.text = str;
    }
}
