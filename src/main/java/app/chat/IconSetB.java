/*
 * Sixteen shared a_2 values built in one static block when the class is first initialized, each
 * from a distinct fixed int, a body field of ChatComposables2 or ButtonContent, and false.
 */
package app.chat;

import f1.a_2;

public abstract class IconSetB {
    public static final a_2 symbol01;
    public static final a_2 symbol02;
    public static final a_2 symbol03;
    public static final a_2 symbol04;
    public static final a_2 symbol05;
    public static final a_2 symbol06;
    public static final a_2 symbol07;
    public static final a_2 symbol08;
    public static final a_2 symbol09;
    public static final a_2 symbol10;
    public static final a_2 symbol11;
    public static final a_2 symbol12;
    public static final a_2 symbol13;
    public static final a_2 symbol14;
    public static final a_2 symbol15;
    public static final a_2 symbol16;

    static {
        // Reading fields of ChatComposables2 and ButtonContent here starts those classes'
        // initialization if it has not already happened, and each stored value is whatever that
        // field holds at this moment.
        symbol01 = new a_2(2019483473, ChatComposables2.symbol01Body, false);
        symbol02 = new a_2(-222900536, ChatComposables2.symbol02Body, false);
        symbol03 = new a_2(1371654538, ChatComposables2.symbol03Body, false);
        // The body source switches in runs that do not follow the numbering: 01 to 03 come from
        // ChatComposables2, 04 to 07 from ButtonContent, 08 to 10 from ChatComposables2, 11 to 12
        // from ButtonContent, 13 to 14 from ChatComposables2, and 15 to 16 from ButtonContent.
        symbol04 = new a_2(-1655765105, ButtonContent.symbol04Body, false);
        symbol05 = new a_2(-888380517, ButtonContent.symbol05Body, false);
        symbol06 = new a_2(1010382916, ButtonContent.symbol06Body, false);
        symbol07 = new a_2(-37281642, ButtonContent.symbol07Body, false);
        symbol08 = new a_2(1908941898, ChatComposables2.symbol08Body, false);
        symbol09 = new a_2(-1170606076, ChatComposables2.symbol09Body, false);
        symbol10 = new a_2(-982956483, ChatComposables2.symbol10Body, false);
        symbol11 = new a_2(-983328297, ButtonContent.symbol11Body, false);
        symbol12 = new a_2(-556773799, ButtonContent.symbol12Body, false);
        symbol13 = new a_2(-306962709, ChatComposables2.symbol13Body, false);
        symbol14 = new a_2(-1282144411, ChatComposables2.symbol14Body, false);
        symbol15 = new a_2(995857416, ButtonContent.symbol15Body, false);
        symbol16 = new a_2(463689035, ButtonContent.symbol16Body, false);
    }
}
