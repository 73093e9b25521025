/*
 * Callback that runs a wrapped no-argument action unless a skip flag fixed at construction is
 * true, and returns Unit either way; both mode values behave the same.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function0;

public final class ConditionalInvoker implements Function0 {
    public final int mode;
    public final boolean skip;
    public final Function0 action;

    /**
     * Arguments come as mode, action, skip, unlike the field order, so callers must pass the
     * boolean last.
     */
    public ConditionalInvoker(int i, Function0 function0, boolean z) {
        this.mode = i;
        this.skip = z;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if (!this.skip) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (!this.skip) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
