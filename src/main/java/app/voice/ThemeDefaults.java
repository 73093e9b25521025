/*
 * Holds one shared f1.a_2 built on class load from BillingPeriod.defaultStyleContent.
 */
package app.voice;

public abstract class ThemeDefaults {
    public static final f1.a_2 defaultStyle =
            new f1.a_2(-1197136239, BillingPeriod.defaultStyleContent, false);
}
