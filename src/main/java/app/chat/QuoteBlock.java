/*
 * Value type for a quote block that holds only its inline list; equality, hashing and text form
 * all delegate to that list.
 */
package app.chat;

import java.util.ArrayList;

public final class QuoteBlock extends Block {
    public final ArrayList inlines;

    public QuoteBlock(ArrayList inlines) {
        this.inlines = inlines;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the other object to be a QuoteBlock, so a ParagraphBlock with equal inlines is
        // not equal to it.
        return (other instanceof QuoteBlock) && this.inlines.equals(((QuoteBlock) other).inlines);
    }

    @Override
    public int hashCode() {
        return this.inlines.hashCode();
    }

    @Override
    public String toString() {
        return "Quote(inlines=" + this.inlines + ')';
    }
}
