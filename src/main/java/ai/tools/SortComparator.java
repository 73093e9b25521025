/*
 * Compares by mode: 0 and 1 by EmailEntity timestamp, 2 by OrderedItem position, 3 and 4 by the g
 * field of j_2 cast to Float with operands swapped between them, and any other value by
 * DomainCount count with b before a. Each branch delegates to e_2.e.
 */
package ai.tools;

import com.ixrovio.raiemail.data.local.entity.EmailEntity;

import java.util.Comparator;

import app.mail.DomainCount;
import model.OrderedItem;
import ui.screens.e_2;
import w9.j_2;

// Several sort orders in one class; mode selects which key is compared
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.mode) {
            case 0:
            case 1:
                return e_2.e(((EmailEntity) a).timestamp, ((EmailEntity) b).timestamp);
            case 2:
                return e_2.e(((OrderedItem) a).position, ((OrderedItem) b).position);
            case 3:
                return e_2.e((Float) ((j_2) a).g, (Float) ((j_2) b).g);
            case 4:
                return e_2.e((Float) ((j_2) b).g, (Float) ((j_2) a).g);
            default:
                // Every mode outside 0 to 4, negatives included, lands here and casts both
                // operands to DomainCount.
                return e_2.e(((DomainCount) b).count, ((DomainCount) a).count);
        }
    }
}
