/*
 * Value type for a paragraph block that holds only its inline list; equality, hashing and text
 * form all delegate to that list.
 */
package app.chat;

import java.util.ArrayList;

public final class ParagraphBlock extends Block {
    public final ArrayList inlines;

    public ParagraphBlock(ArrayList inlines) {
        this.inlines = inlines;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ParagraphBlock) && this.inlines.equals(((ParagraphBlock) other).inlines);
    }

    @Override
    public int hashCode() {
        // Equal to the list's own hash, so a paragraph and a QuoteBlock over the same list hash
        // the same but are still unequal because their types differ.
        return this.inlines.hashCode();
    }

    @Override
    public String toString() {
        return "Paragraph(inlines=" + this.inlines + ')';
    }
}
