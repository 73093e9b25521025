/*
 * Compares two NewsletterSender values by getEmailCount.
 */
package app.newsletters;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    // Orders senders by email count, highest first.
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped: counts 3 and 10 give compareValues(10, 3) > 0, so the sender
        // with 10 sorts first.
        return ComparisonsKt.compareValues(((NewsletterSender) second).getEmailCount(), ((NewsletterSender) first).getEmailCount());
    }
}
