/*
 * Handles dialog entries through the object b() returns. a() makes a DialogDestination for this
 * navigator. d() hands each k_2 in the list to b().f and ignores navigatorOptions. e() passes
 * itemRecord and flag to b().e, then passes every entry listed after itemRecord in b().f.f to
 * b().b.
 */
package app.navigation;

import f1.a_2;

import java.util.Iterator;
import java.util.List;

import v4.d0_2;
import v4.k_2;
import v4.m0_2;
import v4.n0_2;
import v4.v_2;

@m0_2("dialog")
public final class DialogNavigator extends n0_2 {
    @Override
    public final v_2 a() {
        a_2 content = DialogKeys.dialogKey;
        return new DialogDestination(this);
    }

    @Override
    public final void d(List list, d0_2 navigatorOptions) {
        // Entries go to b().f one at a time, in list order.
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            b().f((k_2) iter.next());
        }
    }

    @Override
    public final void e(k_2 itemRecord, boolean flag) {
        b().e(itemRecord, flag);
        // This is the position of itemRecord in the current list. For example, if it sits at 1 in
        // a four-entry list, the entries at 2 and 3 reach b().b. If the position is -1, every
        // entry does.
        int indexOf = x9.l_2.c0((Iterable) b().f.f.getValue(), itemRecord);
        int index = 0;
        for (Object next : (Iterable) b().f.f.getValue()) {
            int nextIndex = index + 1;
            // The index turns negative only if the counter overflows; in that case x9.m_2.F() is
            // called and a NullPointerException is thrown.
            if (index < 0) {
                x9.m_2.F();
                throw null;
            } else if (index > indexOf) {
                b().b((k_2) next);
            }
            index = nextIndex;
        }
    }
}
