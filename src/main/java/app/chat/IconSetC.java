/*
 * Three shared a_2 values made once at class initialization; symbolA and symbolC take their bodies
 * from ChatComposables2, and symbolB takes its body from ButtonContent.
 */
package app.chat;

import f1.a_2;

public abstract class IconSetC {
    public static final a_2 symbolA;
    public static final a_2 symbolB;
    public static final a_2 symbolC;

    static {
        symbolA = new a_2(-181943231, ChatComposables2.symbolABody, false);
        symbolB = new a_2(-631900284, ButtonContent.symbolBBody, false);
        symbolC = new a_2(1729763124, ChatComposables2.symbolCBody, false);
    }
}
