/*
 * Turns one of three composable calls into a two-argument callback that takes the composer first
 * and ignores the second. kind 0 calls ComposeHelpersKt.LabeledItem, kind 1 calls
 * SettingsComponentsKt.LabeledSetting, and any other kind calls BrowserComponents.BrowserContent.
 * In every branch the stored text, value, flag and onDismiss are passed through unchanged.
 */
package app.inbox;

import browser.BrowserComponents;
import com.ixrovio.raiemail.ui.browser.BrowserViewModel;
import dao.ComposeHelpersKt;
import app.settings.ui.SettingsComponentsKt;

public final class BrowserComposable implements ka.e_2 {
    public final int kind;
    public final String text;
    public final Object value;
    public final boolean flag;
    public final ka.a_2 onDismiss;

    public BrowserComposable(String text, String value, boolean flag, ka.a_2 onDismiss, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.value = value;
        this.flag = flag;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        int changed = x0.d_2.Z(1);
        switch (this.kind) {
            case 0:
                ComposeHelpersKt.LabeledItem(this.text, (String) this.value, this.flag, this.onDismiss, composer, changed);
                break;
            case 1:
                SettingsComponentsKt.LabeledSetting(this.text, (String) this.value, this.flag, this.onDismiss, composer, changed);
                break;
            default:
                // value holds a String in the other branches and a BrowserViewModel here, and it
                // is cast back to that type.
                BrowserComponents.BrowserContent(this.text, this.flag, (BrowserViewModel) this.value, this.onDismiss, composer, changed);
                break;
        }
        return w9.z_2.a;
    }

    /**
     * Fixes kind at 2 so invoke takes the browser branch, and takes flag before the view model to
     * match BrowserContent's argument order.
     */
    public BrowserComposable(String text, boolean flag, BrowserViewModel viewModel, ka.a_2 onDismiss, int changed) {
        this.kind = 2;
        this.text = text;
        this.flag = flag;
        this.value = viewModel;
        this.onDismiss = onDismiss;
    }
}
