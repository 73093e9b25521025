/*
 * Orders SenderSuggestion entries by handing their lastDate values to
 * ComparisonHelper.compareDates in swapped order; any other argument type fails the cast.
 */
package app.inbox;

import app.data.dao.SenderSuggestion;
import java.util.Comparator;
import ui.screens.ComparisonHelper;

public final class EntryComparator implements Comparator {
    // Descending by lastDate
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonHelper.compareDates(((SenderSuggestion) obj2).lastDate, ((SenderSuggestion) obj).lastDate);
    }
}
