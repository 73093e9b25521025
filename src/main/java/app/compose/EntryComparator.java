/*
 * Compares by kind. Kind 0 compares Map.Entry values as Integers, and any other kind compares the
 * lastDate of SenderSuggestion objects. Both pass b before a to ComparisonHelper.compareValues,
 * which reverses the order that call gives.
 */
package app.compose;

import app.data.dao.SenderSuggestion;

import java.util.Comparator;
import java.util.Map;

import ui.screens.ComparisonHelper;

/** Descending comparator for map entry values or sender suggestion dates. */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        int d;
        if (kind != 0) {
            // Elements are cast according to kind, so mixing entries and suggestions in one sort
            // throws a ClassCastException.
            int d1 = ComparisonHelper.compareValues(((SenderSuggestion)b).lastDate, ((SenderSuggestion)a).lastDate);
            return d1;
        }
        d = ComparisonHelper.compareValues((Integer)((Map.Entry)b).getValue(), (Integer)((Map.Entry)a).getValue());
        return d;
    }
}
