/*
 * Holds a locale and a string alongside two SimpleDateFormat instances built for that locale, one
 * with pattern "EEE" and one with "MMM d".
 */
package app.inbox;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    public final SimpleDateFormat dayFormat;
    public final Locale locale;
    public final String str;
    public final SimpleDateFormat weekdayFormat;

    public DateFormats(Locale locale, String str) {
        this.locale = locale;
        this.str = str;
        this.weekdayFormat = new SimpleDateFormat("EEE", locale);
        this.dayFormat = new SimpleDateFormat("MMM d", locale);
    }
}
