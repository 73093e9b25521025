/*
 * Creates a v_2 destination tied to a DialogNavigator. Its key is always DialogKeys.dialogKey, and
 * its caption is a new t built from 1 and four true values, so every instance starts out the same.
 */
package app.navigation;

import f1.a_2;

import h3.t;

import v4.d_2;
import v4.v_2;

public final class DialogDestination extends v_2 implements d_2 {
    public final t caption;
    public final a_2 key;

    public DialogDestination(DialogNavigator navigator) {
        super(navigator);
        this.key = DialogKeys.dialogKey;
        this.caption = new t(1, true, true, true, true);
    }
}
