/*
 * Holds one shared a_2, built once from a fixed integer, DialogKeyHolder.content and false.
 */
package app.navigation;

import f1.a_2;

public abstract class DialogKeys {
    public static final a_2 dialogKey = new a_2(-1092249270, DialogKeyHolder.content, false);
}
