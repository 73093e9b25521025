/*
 * A break block with no fields, exposed as the shared INSTANCE; it keeps Object's identity-based
 * equality.
 */
package app.chat;

public final class ThematicBreakBlock extends Block {
    public static final ThematicBreakBlock INSTANCE = new ThematicBreakBlock();
}
