/*
 * Layout policy that measures one tooltip child and places it near optional anchor bounds within a
 * margin of the layout edges. Without bounds it centers the tooltip. The chosen x and y go into an
 * AccountRecord for placement.
 */
package app.ui.tour;

import g2.h0_2;
import g2.i0_2;
import g2.j0_2;
import g2.k0_2;
import g2.s0_2;

import java.util.List;

import app.ui.compose2.u_2;

public final class TooltipMeasurePolicy implements i0_2 {
    public final p1.d_2 anchorBounds;
    public final float gap;
    public final float margin;

    public TooltipMeasurePolicy(p1.d_2 bounds, float gap, float margin) {
        this.anchorBounds = bounds;
        this.gap = gap;
        this.margin = margin;
    }

    @Override
    public final j0_2 g(k0_2 scope, List list, long constraints) {
        // The child is measured with constraints derived from the incoming ones by d3.a_2.a. Its f
        // and g are then used as width and height.
        s0_2 placeable = ((h0_2) x9.l_2.Z(list)).J(d3.a_2.a(constraints, 0, 0, 0, 0, 10));
        float maxWidth = d3.a_2.h(constraints);
        float maxHeight = d3.a_2.g(constraints);
        p1.d_2 bounds = this.anchorBounds;
        float x;
        float y;
        if (bounds == null) {
            // With no anchor the tooltip is centered. For example, maxWidth 400 and width 300 give
            // x = 50.
            x = (maxWidth - placeable.f) / 2.0f;
            y = (maxHeight - placeable.g) / 2.0f;
        } else {
            float gap = this.gap;
            float below = bounds.d + gap;
            float height = placeable.g;
            float above = (bounds.b - height) - gap;
            float margin = this.margin;
            // Prefer below the anchor, then above it, else center vertically
            y = below + height <= maxHeight - margin ? below : above >= margin ? above : (maxHeight - height) / 2.0f;
            float centerX = p1.c_2.d(bounds.b());
            float width = placeable.f;
            // When the tooltip is wider than the space inside the margins, maxX falls below
            // margin. It is then raised to margin so the bounds passed to dc.d_2.y never invert.
            float maxX = (maxWidth - width) - margin;
            x = dc.d_2.y(centerX - (width / 2.0f), margin, maxX < margin ? margin : maxX);
        }
        // The layout reports the full incoming maximum size and hands the placeable with its
        // chosen x and y to AccountRecord.
        return scope.g0(d3.a_2.h(constraints), d3.a_2.g(constraints), u_2.f, new AccountRecord(placeable, x, y));
    }
}
