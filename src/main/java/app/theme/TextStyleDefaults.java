/*
 * Shared default text style built once at load, with weight k_2.i, size 16 and line height 24
 * through s_2.D, and letter spacing 0.5 through s_2.C.
 */
package app.theme;

import k5.s_2;
import r2.k0_2;
import t0.g8_2;
import w2.k_2;

public abstract class TextStyleDefaults {

   public static final g8_2 defaultTextStyle;


   static {
      k_2 fontWeight = k_2.i;
      long fontSize = s_2.D(16);
      long lineHeight = s_2.D(24);
      long letterSpacing = s_2.C(0.5D);
      defaultTextStyle = new g8_2(new k0_2(0L, fontSize, fontWeight, letterSpacing, 0, lineHeight, 16645977), 32255);
   }
}
