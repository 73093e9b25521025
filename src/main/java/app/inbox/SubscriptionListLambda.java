/*
 * Captures every argument of MiscUtils.CategoryDrawer so the drawer can be drawn later as a
 * two-argument content callback. invoke passes the stored values in a fixed order with the
 * supplied composer. The changed value it passes is always x0.d_2.Z(1), whatever changedArg holds.
 */
package app.inbox;

import app.util2.MiscUtils;
import java.util.List;
import java.util.Map;

public final class SubscriptionListLambda implements ka.e_2 {

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        x0.p_2 composer = (x0.p_2) composerArg;
        int changed = x0.d_2.Z(1);
        MiscUtils.CategoryDrawer(this.attributes, this.items, this.sortOrder, this.maxCount, this.onSelect, this.onDismiss,
                this.onLoad, this.onRefresh, this.onOpen, this.onDelete, this.onArchive, this.onMove, this.onShare,
                this.selectedCount, composer, changed);
        return w9.z_2.a;
    }

    /**
     * Parameter order must match the order invoke passes them on. Many share the types ka.c_2 and
     * ka.a_2, so swapping them would still compile.
     */
    public SubscriptionListLambda(Map attributes, List items, EmailCategory sortOrder, Long maxCount, ka.c_2 onSelect, ka.c_2 onDismiss, ka.a_2 onLoad, ka.a_2 onRefresh, ka.a_2 onOpen, ka.a_2 onDelete, ka.a_2 onArchive, ka.a_2 onMove, ka.a_2 onShare, int selectedCount, int flags) {
        this.attributes = attributes;
        this.items = items;
        this.sortOrder = sortOrder;
        this.maxCount = maxCount;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onLoad = onLoad;
        this.onRefresh = onRefresh;
        this.onOpen = onOpen;
        this.onDelete = onDelete;
        this.onArchive = onArchive;
        this.onMove = onMove;
        this.onShare = onShare;
        this.selectedCount = selectedCount;
    }

    /**
     * All fields are final, so one instance draws one fixed drawer state, and new data needs a new
     * instance.
     */
    public final Map attributes;
    public final List items;
    public final EmailCategory sortOrder;
    public final Long maxCount;
    public final ka.c_2 onSelect;
    public final ka.c_2 onDismiss;
    public final ka.a_2 onLoad;
    public final ka.a_2 onRefresh;
    public final ka.a_2 onOpen;
    public final ka.a_2 onDelete;
    public final ka.a_2 onArchive;
    public final ka.a_2 onMove;
    public final ka.a_2 onShare;
    public final int selectedCount;
}
