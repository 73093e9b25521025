/*
 * Backs three uses with one ArrayList. Drawing calls such as moveTo, cubicTo and close append w1
 * command objects in call order. pushHeapValue and popHeapValue keep ints as an array max-heap.
 * The x.n constructor fills the list with x.z_2 objects that get reads back. The heap methods cast
 * every entry they touch to Number, so they only work on a list that holds numbers.
 */
package app.mail;

import java.util.ArrayList;
import java.util.Iterator;

public final class PathData implements x9.w_2, x.o_2 {
    public final ArrayList commands;

    /**
     * The caller's list is stored as is, so changes made on either side are seen by the other.
     */
    public PathData(ArrayList list) {
        this.commands = list;
    }

    public PathData(int kind) {
        // Kinds 3 and 4 start with the default ArrayList capacity; any other kind, such as 0,
        // preallocates room for 32 entries.
        switch (kind) {
            case 3:
            case 4:
                this.commands = new ArrayList();
                return;
            default:
                this.commands = new ArrayList(32);
                return;
        }
    }

    @Override
    public Iterator b() {
        return this.commands.iterator();
    }

    // Adds a value to the max-heap kept in the list, skipping it if it equals the first or last entry.
    public void pushHeapValue(int i) {
        ArrayList arrayList = this.commands;
        // Only the first and last entries are checked, so a value equal to one in the middle is
        // still added.
        if ((!arrayList.isEmpty()) && (((Number) arrayList.get(0)).intValue() == i || ((Number) arrayList.get(arrayList.size() - 1)).intValue() == i)) {
            return;
        }
        int size = arrayList.size();
        // The new value goes at the end and climbs while it exceeds its parent at (size+1)/2-1,
        // which moves down into its slot. For [9,5,7] and 8: the parent of index 3 is index 1,
        // whose 5 moves down; the parent of index 1 is index 0, whose 9 stops the climb. The
        // result is [9,8,7,5].
        arrayList.add(Integer.valueOf(i));
        while (size > 0) {
            int half = (size + 1) >>> 1;
            int parent = half - 1;
            int parentValue = ((Number) arrayList.get(parent)).intValue();
            if (i <= parentValue) {
                break;
            }
            arrayList.set(size, Integer.valueOf(parentValue));
            size = parent;
        }
        arrayList.set(size, Integer.valueOf(i));
    }

    // Removes every copy of the largest value from the heap and returns it.
    public int popHeapValue() {
        ArrayList arrayList = this.commands;
        int size = arrayList.size();
        if (size > 0) {
            int maxValue = ((Number) arrayList.get(0)).intValue();
            // The loop repeats while the root still equals the old maximum, so every copy of it is
            // removed before it is returned.
            while (!arrayList.isEmpty() && ((Number) arrayList.get(0)).intValue() == maxValue) {
                // The root is overwritten with x9.l_2.g0 of the list and the last slot is dropped
                // before sifting down.
                arrayList.set(0, x9.l_2.g0(arrayList));
                arrayList.remove(arrayList.size() - 1);
                int size2 = arrayList.size();
                int half = size2 >>> 1;
                int index = 0;
                while (index < half) {
                    int value = ((Number) arrayList.get(index)).intValue();
                    int right = (index + 1) * 2;
                    int left = right - 1;
                    int leftValue = ((Number) arrayList.get(left)).intValue();
                    // Children of index i sit at 2i+1 and 2i+2, so the root's children are 1 and
                    // 2. A missing right child counts as Integer.MIN_VALUE, so the left child is
                    // chosen.
                    int rightValue = right < size2 ? ((Number) arrayList.get(right)).intValue() : Integer.MIN_VALUE;
                    if (rightValue <= leftValue || rightValue <= value) {
                        if (leftValue <= value) {
                            break;
                        }
                        arrayList.set(index, Integer.valueOf(leftValue));
                        arrayList.set(left, Integer.valueOf(value));
                        index = left;
                    } else {
                        arrayList.set(index, Integer.valueOf(rightValue));
                        arrayList.set(right, Integer.valueOf(value));
                        index = right;
                    }
                }
            }
            return maxValue;
        }
        // An empty list has no maximum, so the method ends by throwing instead of returning.
        x0.d_2.y("Set is empty");
        throw null;
    }

    /**
     * Each drawing call below appends one command object, so list order matches call order.
     */
    public void moveTo(float f, float f2) {
        this.commands.add(new w1.m_2(f, f2));
    }

    public void rMoveTo(float f, float f2) {
        this.commands.add(new w1.u_2(f, f2));
    }

    public void lineTo(float f) {
        this.commands.add(new w1.l_2(f));
    }

    public void rLineTo(float f) {
        this.commands.add(new w1.t(f));
    }

    public void horizontalTo(float f) {
        this.commands.add(new w1.a0_2(f));
    }

    public void verticalTo(float f) {
        this.commands.add(new w1.z_2(f));
    }

    public void cubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        this.commands.add(new w1.k_2(f, f2, f3, f4, f5, f6));
    }

    public void rCubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        this.commands.add(new w1.s_2(f, f2, f3, f4, f5, f6));
    }

    public void quadTo(float f, float f2) {
        this.commands.add(new w1.n(f, f2));
    }

    public void rQuadTo(float f, float f2, float f3, float f4) {
        this.commands.add(new w1.p_2(f, f2, f3, f4));
    }

    public void arcTo(float f, float f2, float f3, float f4) {
        this.commands.add(new w1.x_2(f, f2, f3, f4));
    }

    public void close() {
        // Appends the shared w1.j_2.c object rather than a new instance.
        this.commands.add(w1.j_2.c);
    }

    @Override
    public Object a(Object obj) {
        return (String) obj;
    }

    @Override
    public x.y_2 get(int i) {
        return (x.z_2) this.commands.get(i);
    }

    public PathData(float f, float f2, x.n i) {
        // One x.z_2 is built for each value the range from dc.d_2.b0 yields, from f, f2 and i.a of
        // that value.
        pa.b_2 range = dc.d_2.b0(0, i.b());
        ArrayList monoPath = new ArrayList(x9.n.G(range, 10));
        pa.c_2 row = range.iterator();
        while (row.h) {
            monoPath.add(new x.z_2(f, f2, i.a(row.nextInt())));
        }
        ArrayList commands = monoPath;
        this.commands = commands;
    }
}
