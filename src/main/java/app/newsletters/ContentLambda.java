/*
 * Forwards its ten stored values, unchanged, to NorviNoScreensKt.UnsubscribeItem, along with the
 * composer given to invoke and a value from d_2.Z(1), then returns z_2.a.
 */
package app.newsletters;

import app.drafting.ActionResult2;

import ui.screens.NorviNoScreensKt;

import ka.a_2;
import ka.c_2;
import ka.e_2;

import w9.z_2;

import x0.p_2;
import x0.d_2;

public final class ContentLambda implements e_2 {
    public final NewsletterSender item;
    public final boolean enabled;
    public final boolean selected;
    public final boolean expanded;
    public final boolean visible;
    public final ActionResult2 shape;
    public final a_2 onClick;
    public final c_2 onLongClick;
    public final a_2 onDismiss;
    public final a_2 content;

    /**
     * The constructor takes visible before expanded, and invoke passes them to UnsubscribeItem in
     * that same order, even though the fields are declared the other way round.
     */
    public ContentLambda(NewsletterSender item, boolean enabled, boolean selected, boolean visible, boolean expanded, ActionResult2 shape, a_2 onClick, c_2 onLongClick, a_2 onDismiss, a_2 content, int mask) {
        this.item = item;
        this.enabled = enabled;
        this.selected = selected;
        this.visible = visible;
        this.expanded = expanded;
        this.shape = shape;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p_2 composer = (p_2) composerArg;
        ((Integer) changedArg).intValue();
        // The last argument to UnsubscribeItem comes from d_2.Z(1) on every call, not from
        // changedArg.
        int frameBits = d_2.Z(1);
        NorviNoScreensKt.UnsubscribeItem(this.item, this.enabled, this.selected, this.visible, this.expanded, this.shape, this.onClick, this.onLongClick, this.onDismiss, this.content, composer, frameBits);
        return z_2.a;
    }
}
