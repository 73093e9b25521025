/*
 * Holds one shared a_2, built once from a fixed integer, FragmentKeyHolder.content and false.
 */
package app.navigation;

import f1.a_2;

public abstract class NavigationKeys {
    public static final a_2 navigationKey = new a_2(127448943, FragmentKeyHolder.content, false);
}
