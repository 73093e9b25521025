/*
 * Holds one shared f1.a_2 built from a fixed int, DatabaseHolder.INSTANCE and false.
 */
package app.ui.tour;

public abstract class TourComposables {
    public static final f1.a_2 defaultTooltipStyle = new f1.a_2(-1280033167, DatabaseHolder.INSTANCE, false);
}
