/*
 * Calls loadData on the stored model when invoked, whatever the kind, and returns z_2.a.
 */
package app.newsletters;

import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel;

import w9.z_2;

import ka.a_2;

public final class UnsubscribeAction implements a_2 {
    public final int kind;
    public final UnsubscribeViewModel model;

    public UnsubscribeAction(UnsubscribeViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so kind has no effect on the result here.
        switch (kind) {
            case 0:
                this.model.loadData();
                return z_2.a;
            default:
                this.model.loadData();
                return z_2.a;
        }
    }
}
