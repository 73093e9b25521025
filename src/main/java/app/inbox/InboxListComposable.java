/*
 * Holds the inputs of ComposeHelpersKt.CategorySelector and calls it when invoked with a composer.
 * These inputs are the current category, the saved list, the search text, the pending-id map, the
 * sections, the id being edited and their callbacks. Values are fixed at construction, so calling
 * with changed data needs a new instance.
 */
package app.inbox;

import dao.ComposeHelpersKt;

import java.util.List;
import java.util.Map;

public final class InboxListComposable implements ka.e_2 {
    public final EmailCategory $currentAccount;
    public final ka.c_2 $onAccountSelected;
    public final List $savedAccounts;
    public final String $text;
    public final ka.c_2 $onSearchQueryChange;
    public final Map $pendingIds;
    public final List $sections;
    /**
     * Stored as a boxed Long with no null check, so a null id reaches CategorySelector unchanged.
     */
    public final Long $editingId;
    public final ka.c_2 $onEditSelected;
    public final ka.a_2 $onDismissSearch;
    public final j1.q_2 $pairOffset;

    public InboxListComposable(EmailCategory emailCategory, ka.c_2 valueCallback2, List list, String str, ka.c_2 valueCallback22, Map map, List list2, Long l, ka.c_2 valueCallback23, ka.a_2 function0, j1.q_2 modifier, int changed) {
        this.$currentAccount = emailCategory;
        this.$onAccountSelected = valueCallback2;
        this.$savedAccounts = list;
        this.$text = str;
        this.$onSearchQueryChange = valueCallback22;
        this.$pendingIds = map;
        this.$sections = list2;
        this.$editingId = l;
        this.$onEditSelected = valueCallback23;
        this.$onDismissSearch = function0;
        this.$pairOffset = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // Arguments go out in constructor order with the composer and Z(1) last; the second invoke
        // argument is ignored.
        ComposeHelpersKt.CategorySelector(this.$currentAccount, this.$onAccountSelected, this.$savedAccounts, this.$text, this.$onSearchQueryChange, this.$pendingIds, this.$sections, this.$editingId, this.$onEditSelected, this.$onDismissSearch, this.$pairOffset, composer, x0.d_2.Z(1));
        return w9.z_2.a;
    }
}
