/*
 * Holds the tour's observable state: one w_2 instance plus three a1_2 values for zoom, selected
 * index and offset. All three are created through d_2.N with o0_2.k.
 */
package app.ui.tour;

import h1.w_2;

import p1.c_2;

import x0.a1_2;
import x0.d_2;
import x0.o0_2;

import app.ui.compose2.t;

public final class TourState {
    public final w_2 state = new w_2();
    public final a1_2 zoom;
    public final a1_2 selectedIndex;
    public final a1_2 offset;

    public TourState() {
        o0_2 k = o0_2.k;
        this.zoom = d_2.N(t.f, k);
        // The selected index starts at -1, so getSelectedIndex returns -1 until the value is
        // changed.
        this.selectedIndex = d_2.N(-1, k);
        this.offset = d_2.N(new c_2(0L), k);
    }

    public final int getSelectedIndex() {
        // The stored value is read as a Number and unboxed to int.
        return ((Number) this.selectedIndex.getValue()).intValue();
    }
}
