/*
 * Holds five shared a_2 values created once when the class initializes, each built from a fixed
 * int, a body taken from ChatComposables2 or ButtonContent, and false.
 */
package app.chat;

import f1.a_2;

public abstract class IconSetA {
    public static final a_2 firstSymbol;
    public static final a_2 fourthSymbol;
    public static final a_2 secondSymbol;
    public static final a_2 thirdSymbol;
    /**
     * This initializer runs before the static block below because Java runs static initializers in
     * source order, so fifthSymbol is set before the other four.
     */
    public static final a_2 fifthSymbol = new a_2(196110798, ChatComposables2.fifthSymbolBody, false);

    static {
        firstSymbol = new a_2(392026086, ChatComposables2.firstSymbolBody, false);
        secondSymbol = new a_2(-1356597946, ButtonContent.secondSymbolBody, false);
        thirdSymbol = new a_2(-1017896259, ButtonContent.thirdSymbolBody, false);
        fourthSymbol = new a_2(-1147622761, ChatComposables2.fourthSymbolBody, false);
    }
}
