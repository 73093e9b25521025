/*
 * Value type for a heading block, made of a level and its list of inline elements; equality,
 * hashing and text form are all built from both fields.
 */
package app.chat;

import java.util.ArrayList;

public final class HeadingBlock extends Block {
    public final ArrayList inlines;

    public final int level;

    public HeadingBlock(int level, ArrayList inlines) {
        this.level = level;
        this.inlines = inlines;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof HeadingBlock) && this.level == ((HeadingBlock) other).level && this.inlines.equals(((HeadingBlock) other).inlines);
    }

    @Override
    public int hashCode() {
        // Adds the inlines hash to 31 times the level hash; for level 2 with an empty list this
        // gives 1 + 62 = 63.
        return this.inlines.hashCode() + (Integer.hashCode(this.level) * 31);
    }

    @Override
    public String toString() {
        return "Heading(level=" + this.level + ", inlines=" + this.inlines + ')';
    }
}
