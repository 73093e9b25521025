/*
 * Value type for a list block, holding whether it is ordered, the number it starts from and its
 * items; equality, hashing and text form are built from all three fields.
 */
package app.chat;

import java.util.ArrayList;

public final class ListBlock extends Block {
    public final ArrayList items;
    public final boolean ordered;

    public final int start;

    public ListBlock(boolean ordered, int start, ArrayList items) {
        this.ordered = ordered;
        this.start = start;
        this.items = items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ListBlock) && this.ordered == ((ListBlock) other).ordered && this.start == ((ListBlock) other).start && this.items.equals(((ListBlock) other).items);
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order ordered, start, items. For ordered=true, start=1 and an
        // empty item list: (1231*31 + 1)*31 + 1 = 1,183,023.
        return this.items.hashCode() + (Boolean.hashCode(this.ordered) * 31 + Integer.hashCode(this.start)) * 31;
    }

    @Override
    public String toString() {
        return "ListBlock(ordered=" + this.ordered + ", start=" + this.start + ", items=" + this.items + ')';
    }
}
