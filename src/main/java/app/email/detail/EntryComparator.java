/*
 * Puts several orderings behind one Comparator, chosen by kind: inbox items by sortOrder, map
 * entries by their Integer value, received and sent emails by timestamp, and sender suggestions by
 * count. Each branch casts both arguments to the type it expects, so sorting a list of another
 * type throws ClassCastException.
 */
package app.email.detail;

import app.data.dao.SenderSuggestion;
import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity;
import java.util.Comparator;
import java.util.Map;

public final class EntryComparator implements Comparator {
    /**
     * 0 and 1 both use InboxItem sortOrder; 2 handles Map.Entry, 3 EmailEntity, 4 SentEmailEntity,
     * and any other value SenderSuggestion.
     */
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object object0, Object object1) {
        switch(kind) {
            case 0: {
                return q0.e_2.e(((InboxItem)object0).sortOrder(), ((InboxItem)object1).sortOrder());
            }
            case 1: {
                return q0.e_2.e(((InboxItem)object0).sortOrder(), ((InboxItem)object1).sortOrder());
            }
            case 2: {
                // descending by entry value
                return q0.e_2.e((Integer) ((Map.Entry)object1).getValue(), (Integer) ((Map.Entry)object0).getValue());
            }
            case 3: {
                return q0.e_2.e(((EmailEntity)object0).timestamp, ((EmailEntity)object1).timestamp);
            }
            case 4: {
                return q0.e_2.e(((SentEmailEntity)object0).timestamp, ((SentEmailEntity)object1).timestamp);
            }
            default: {
                // Like case 2, this passes object1 before object0, the reverse of the argument
                // order in the other branches.
                return q0.e_2.e(((SenderSuggestion)object1).count, ((SenderSuggestion)object0).count);
            }
        }
    }
}
