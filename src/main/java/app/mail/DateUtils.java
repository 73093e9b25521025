/*
 * Static date helpers. The year helper subtracts a fixed 365 days, so across a leap day it lands
 * one day after the same calendar date; each formatter call builds a new US-locale formatter.
 */
package app.mail;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class DateUtils {
   public static LocalDate oneYearAgo(LocalDate date) {
      return date.minusDays(365L);
   }

   public static DateTimeFormatter dateFormatter() {
      DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);
      return formatter;
   }

   public static LocalDate yesterday(LocalDate date) {
      return date.minusDays(1L);
   }
}
